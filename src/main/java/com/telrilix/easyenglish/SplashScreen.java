/*
 * Builds the same title-and-tagline splash view as Splash but returns it to the calling Activity
 * instead of setting it as content. The title zooms in 500 ms after the call, then the Typewriter
 * types the tag line with a per-character delay sized to about one second. The Typewriter's
 * completion handler does nothing and returns false, so no navigation follows the animation.
 */
package com.telrilix.easyenglish;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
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

public class SplashScreen {

    private Intent homeIntent;
    private long time;
    private Handler handler;
    private int tagLineLength;
    private String appTagLine;
    private ArrayList<HomeObject> parentFolders;
    private Handler animationCompleteCallBack;

    /**
     * Must be called on a thread with a Looper, since the no-argument Handler constructor binds to
     * the current thread's looper.
     */
    public View getSplashScreenView(final Activity activity) {

        handler = new Handler();
        appTagLine = activity.getString(R.string.app_tag_line).toUpperCase(Locale.ENGLISH);
        tagLineLength = appTagLine.length();
        // About one second for the whole tag line, e.g. 25 characters give 1000 / 25 = 40 ms; the
        // tag line must be non-empty for this division.
        time = (1 * 1000) / tagLineLength;
        // Completion messages from the Typewriter are accepted and ignored here.
        animationCompleteCallBack = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                return false;
            }
        });

        Common.changeStatusBarColorForSplash(activity, R.color.action_bar_color1);

        final TextView titleView;
        final Typewriter taglineView;

        // Unlike Splash, the tag line gets MATCH_PARENT height as well as width, with a 30 px top
        // margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 30, 0, 0);

        LayoutTransition transition = new LayoutTransition();
        // CHANGING animates the layout when the tag line becomes visible; the type exists only
        // from API 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            transition.enableTransitionType(LayoutTransition.CHANGING);
        }

        LinearLayout layout = new LinearLayout(activity);
        layout.setLayoutTransition(transition);
        layout.setGravity(Gravity.CENTER);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        layout.setBackgroundColor(ContextCompat.getColor(activity, R.color.action_bar_color1));

        titleView = new TextView(activity);
        titleView.setTypeface(null, Typeface.BOLD);
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(35.0f);
        titleView.setLineSpacing(1, 1);

        titleView.setText(activity.getString(R.string.app_splash_title).toUpperCase(Locale.ENGLISH).replaceAll(" ", "\n"));

        layout.addView(titleView);
        // INVISIBLE reserves the title's space before it appears; the tag line stays GONE until
        // the zoom ends.
        titleView.setVisibility(View.INVISIBLE);

        taglineView = new Typewriter(activity, animationCompleteCallBack);
        taglineView.setTextColor(Color.WHITE);
        taglineView.setGravity(Gravity.CENTER);
        taglineView.setPadding(0, 40, 0, 0);
        taglineView.setTextSize(16.0f);
        taglineView.setVisibility(View.GONE);

        layout.addView(taglineView, params);


        // The zoom starts 500 ms after this call, so the returned view needs to be attached by
        // then for the animation to be seen.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                Animation animation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.zoom_out);
                animation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        titleView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        taglineView.setVisibility(View.VISIBLE);

                        try {
                            // Tag lines over 1000 characters make the delay 0, which falls back to
                            // 2000 ms per character.
                            taglineView.setCharacterDelay(time == 0 ? 2000 : time);
                        } catch (Exception ignored) {
                        }

                        taglineView.animateText(appTagLine);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                // Demo mode runs the zoom with zero duration.
                animation.setDuration(Constants.isDemoMode ? 0 : activity.getResources().
                        getInteger(R.integer.splash_title_anim_duration));
                titleView.startAnimation(animation);
            }
        }, 500);

        Logger.DEBUG = Constants.isDemoMode;

        // The view is not yet attached; the caller is responsible for adding it to its hierarchy.
        return layout;
    }
}
