/*
 * Launch activity that builds its splash layout in code and then opens HomePage. 500 ms after
 * onCreate the upper-cased title zooms in; when that animation ends, the Typewriter types the tag
 * line at a per-character delay sized to take about two seconds. The Typewriter gets
 * animationCompleteCallBack, and any message on that handler calls moveToHomePage, which starts
 * the home intent prepared in onCreate with the parent contents list as the "List" extra.
 */
package com.telrilix.easyenglish;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telrilix.objects.HomeObject;
import com.telrilix.utils.Common;
import com.telrilix.utils.Constants;
import com.telrilix.utils.Typewriter;
import com.common.inapp_purchase.utils.Logger;

import java.util.ArrayList;
import java.util.Locale;

public class Splash extends Activity {

    private Intent homeIntent;
    /**
     * Per-character typing delay in ms, e.g. a 20-character tag line gives 2000 / 20 = 100.
     */
    private long time;
    private Handler handler;
    private int tagLineLength;
    private String appTagLine;
    private ArrayList<HomeObject> parentFolders;
    private Handler animationCompleteCallBack;

    @Override
    public void onNewIntent(Intent intent) {
        // Keeps the newest intent so later getIntent calls return it instead of the launching one.
        setIntent(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        handler = new Handler();
        appTagLine = getString(R.string.app_tag_line).toUpperCase(Locale.ENGLISH);
        tagLineLength = appTagLine.length();
        // Integer division; the tag line must be non-empty, and lines over 2000 characters give 0,
        // which is replaced at the typing step.
        time = (2 * 1000) / tagLineLength;
        animationCompleteCallBack = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                // Any message delivered to this handler leads to HomePage; returning false also
                // lets the handler's own handleMessage run.
                moveToHomePage();
                return false;
            }
        });

        Common.changeStatusBarColorForSplash(Splash.this, R.color.action_bar_color1);

        final TextView titleView;
        final Typewriter taglineView;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 30, 0, 0);

        LayoutTransition transition = new LayoutTransition();
        // CHANGING animates the layout when the tag line switches from GONE to VISIBLE; that
        // transition type exists only from API 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            transition.enableTransitionType(LayoutTransition.CHANGING);
        }

        LinearLayout layout = new LinearLayout(this);
        layout.setLayoutTransition(transition);
        layout.setGravity(Gravity.CENTER);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.setBackgroundColor(ContextCompat.getColor(this, R.color.action_bar_color1));

        titleView = new TextView(this);
        titleView.setTypeface(null, Typeface.BOLD);
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(35.0f);
        titleView.setLineSpacing(1, 1);

        // Each space becomes a line break, so each word of the title sits on its own line.
        titleView.setText(getString(R.string.app_splash_title).toUpperCase(Locale.ENGLISH).replaceAll(" ", "\n"));

        layout.addView(titleView);
        // INVISIBLE keeps the title's space reserved, while the GONE tag line takes none until it
        // is shown.
        titleView.setVisibility(View.INVISIBLE);

        taglineView = new Typewriter(this, animationCompleteCallBack);
        taglineView.setTextColor(Color.WHITE);
        taglineView.setGravity(Gravity.CENTER);
        taglineView.setPadding(0, 40, 0, 0);
        taglineView.setTextSize(16.0f);
        taglineView.setVisibility(View.GONE);

        layout.addView(taglineView, params);
        setContentView(layout);

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out);
                animation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        titleView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        taglineView.setVisibility(View.VISIBLE);

                        try {
                            // A zero delay from the division above falls back to 2000 ms per
                            // character.
                            taglineView.setCharacterDelay(time == 0 ? 2000 : time);
                        } catch (Exception ignored) {
                        }

                        taglineView.animateText(appTagLine);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                // Demo mode skips the zoom by giving it zero duration; otherwise the length comes
                // from the splash_title_anim_duration resource.
                animation.setDuration(Constants.isDemoMode ? 0 : getResources().
                        getInteger(R.integer.splash_title_anim_duration));
                titleView.startAnimation(animation);
            }
        }, 500);

        homeIntent = new Intent(this, HomePage.class);

        // The list is loaded up front so moveToHomePage only has to start the intent.
        parentFolders = Common.getInstance().parentContentsList(this);
        homeIntent.putParcelableArrayListExtra("List", parentFolders);
        Logger.DEBUG = Constants.isDemoMode;
    }

    void moveToHomePage() {
        startActivity(homeIntent);
        // Passing 0 for both animations switches with no transition; finish removes the splash
        // from the back stack.
        overridePendingTransition(0, 0);
        finish();
    }
}
