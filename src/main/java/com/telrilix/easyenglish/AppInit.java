/*
 * Runs once at process start to prepare shared state: it initialises PreferenceManager, installs a
 * Picasso singleton, caches theme colours and the BlackPool typeface in static fields and sets
 * Toasty's text colour. Any exception in these steps is swallowed, so fields after the failing
 * step keep their defaults, 0 for colours and null for the font. Globals.init runs afterwards
 * whether or not they succeeded.
 */
package com.telrilix.easyenglish;

import android.app.Application;
import android.graphics.Color;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;

import com.telrilix.utils.Globals;
import com.telrilix.utils.PreferenceManager;
import com.squareup.picasso.Picasso;

import es.dmoral.toasty.Toasty;

public class AppInit extends Application {

    /**
     * Static caches read by other classes; they hold real values only after onCreate has run.
     */
    public static int primaryColor1, primaryColor2, whiteColor, tabUnselectedTextColor, tealColor60, tealColor100;
    public static Typeface blackPoolFont;

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            PreferenceManager.init(getApplicationContext());
            Picasso picasso = new Picasso.Builder(this).build();
            // Picasso allows the singleton to be set once; a second call throws
            // IllegalStateException, which the catch below would swallow.
            Picasso.setSingletonInstance(picasso);

            primaryColor1 = ContextCompat.getColor(this, R.color.action_bar_color1);
            primaryColor2 = ContextCompat.getColor(this, R.color.action_bar_color2);
            whiteColor = ContextCompat.getColor(this, android.R.color.white);
            tabUnselectedTextColor = ContextCompat.getColor(this, R.color.action_bar_color_tab_color3);
            tealColor60 = ContextCompat.getColor(this, R.color.teal60);
            tealColor100 = ContextCompat.getColor(this, R.color.teal100);
            // Loaded from the app's assets; a missing file throws and leaves this field null.
            blackPoolFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/BlackPool.ttf");
            Toasty.Config.getInstance()
                    .setTextColor(Color.WHITE)
                    .apply();
        } catch (Exception e) {
            // Initialisation failures are ignored
        }
        // Outside the try block, so Globals is initialised even if an earlier step failed.
        Globals.init();
    }
}
