/*
 * Gates a practice folder behind a rewarded video. On creation it starts loading an AdMob rewarded
 * video and a StartApp ad while a spinner runs, and the AdMob load callbacks stop the spinner.
 * Tapping OK disables the button and plays whichever ad is ready, trying AdMob first. A finished
 * AdMob video or a closed StartApp ad leads to unlock, which records the folder path in
 * preferences, opens PracticeChoice, broadcasts a refresh and closes this screen. The folder path
 * comes from the launching intent and reaches every step through the fullPath field.
 */
package com.telrilix.easyenglish;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telrilix.utils.Common;
import com.telrilix.utils.Constants;
import com.common.inapp_purchase.utils.Logger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.ldoublem.loadingviewlib.LVCircularCD;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class UnlockPracticeActivity extends AppCompatActivity implements View.OnClickListener, RewardedVideoAdListener {

    private static final String TAG = UnlockPracticeActivity.class.getSimpleName();
    /**
     * Read from the intent extra in onCreate and left null when the intent has no extras; unlock
     * passes it both to saveToPreferences and to the next page.
     */
    private String fullPath;
    /**
     * Created when the field is initialised and set to null in onDestroy, so every later use
     * checks it for null first.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    private TextView tvLoading;
    private LVCircularCD lvCircularCD;
    /**
     * Shared by hideLoading and the banner; onCreate creates it before any ad load begins.
     */
    private Handler handler;
    private RewardedVideoAd mAd;
    private Boolean appBrainInterstitialLoaded = false;

    private void unlock() {
        Handler handler = new Handler();
        // Posting to a Handler on the calling thread's looper runs the save, navigation and finish
        // only after the current ad callback has returned.
        handler.post(new Runnable() {
            public void run() {
                Common.saveToPreferences(UnlockPracticeActivity.this, fullPath, "video_completed");

                Bundle b = new Bundle();
                b.putString(getString(R.string.param_folder_name), fullPath);
                Common.getInstance().goToNextPage(UnlockPracticeActivity.this, b, PracticeChoice.class,
                        findViewById(R.id.OK));

                Intent intent = new Intent("com.telrilix.refresh_rewards");
                LocalBroadcastManager.getInstance(UnlockPracticeActivity.this).sendBroadcast(intent);
                finish();
            }
        });
    }

    /**
     * Prefers the AdMob video and falls back to StartApp. If neither is ready, only a snackbar is
     * shown, and the OK button is enabled again for a later try.
     */
    public void playUnlockAd() {
        // isLoaded stays false until onRewardedVideoAdLoaded has fired, so a tap during loading
        // falls through to StartApp or to the message.
        if (mAd != null && mAd.isLoaded()) {
            mAd.show();
        } else if (startAppAd != null && startAppAd.isReady()) {
            showStartAppAd();
        } else {
            Common.showSnackBarMessage(this, "No videos available now.");
            findViewById(R.id.OK).setEnabled(true);
        }
    }

    private void showStartAppAd() {
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {
                // For StartApp, the ad being hidden is the event that unlocks the folder.
                unlock();
                Logger.logInfo(TAG, "adHidden");
            }

            @Override
            public void adDisplayed(Ad ad) {
                Logger.logInfo(TAG, "adDisplayed");
            }

            @Override
            public void adClicked(Ad ad) {
                Logger.logInfo(TAG, "adClicked");
            }

            @Override
            public void adNotDisplayed(Ad ad) {
                // Nothing is unlocked here, and OK is enabled again for a later try.
                findViewById(R.id.OK).setEnabled(true);
                Logger.logInfo(TAG, "adNotDisplayed");
            }
        });
    }

    private void loadStartAppVideoAds() {
        // AUTOMATIC lets StartApp choose the ad format; readiness is checked later with isReady
        // instead of a load listener.
        startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
    }

    private void loadAdMobRewardedVideo() {
        mAd = MobileAds.getRewardedVideoAdInstance(this);
        mAd.setRewardedVideoAdListener(this);
        // Demo mode selects the demo ad unit ID. The listener is set before loadAd so that the
        // load result reaches this activity.
        mAd.loadAd(getString(Constants.isDemoMode ? R.string.demo_admob_rewarded_video_id : R.string.admob_rewarded_video_ad_id), new AdRequest.Builder().build());
    }

    /**
     * Runs on both AdMob load success and failure, so the spinner always stops. The text says the
     * video loaded; after a failure the caller replaces it. The message hides after 3000 ms, which
     * is 3 seconds.
     */
    public void hideLoading() {
        lvCircularCD.stopAnim();
        lvCircularCD.setVisibility(View.GONE);
        tvLoading.setText("Video loaded successfully.\nTap Unlock to watch the small video.");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvLoading.setVisibility(View.GONE);
            }
        }, 3000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.unlock_practice);

        TextView message = (TextView) findViewById(R.id.message);
        Button ok = (Button) findViewById(R.id.OK);
        Button cancel = (Button) findViewById(R.id.Cancel);

        tvLoading = (TextView) findViewById(R.id.tvLoading);
        lvCircularCD = (LVCircularCD) findViewById(R.id.pbLoading);
        lvCircularCD.setVisibility(View.VISIBLE);
        lvCircularCD.setViewColor(AppInit.primaryColor1);
        lvCircularCD.startAnim();

        // Created before the ad loads start because hideLoading, called from the AdMob load
        // callbacks, posts to this handler.
        handler = new Handler();

        loadAdMobRewardedVideo();
        loadStartAppVideoAds();

        Common.changeStatusBarColor(this, AppInit.whiteColor);

        Bundle b = getIntent().getExtras();
        if (b != null) {
            fullPath = b.getString(getString(R.string.param_folder_name));
        }

        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
        message.setText(Common.getHTMLBody(getString(R.string.unlock_message)));

        Common.setUserFont(this, message, 18);
        Common.setUserFont(this, ok, 18);
        Common.setUserFont(this, cancel, 18);
        Common.setUserFont(this, tvLoading, 18);

        Common.addBanner(this, (RelativeLayout) findViewById(R.id.rel_adView),
                !Constants.HIDE_BANNER_AD, !Constants.PREFER_APPBRAIN_BANNER_AD, handler);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onClick disables the tapped button, so both buttons are turned back on whenever the user
        // returns to this screen, for example after an ad.
        findViewById(R.id.OK).setEnabled(true);
        findViewById(R.id.Cancel).setEnabled(true);
        // The AdMob rewarded ad is paused and resumed along with this activity.
        if (mAd != null)
            mAd.resume(this);
    }


    @Override
    public void onPause() {
        if (mAd != null) {
            mAd.pause(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the field after close makes playUnlockAd and the load-failure callback skip
        // StartApp from then on.
        if (startAppAd != null) {
            startAppAd.close();
            startAppAd = null;
        }
        if (mAd != null) {
            mAd.destroy(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Disabling the tapped button stops a double tap from starting two ads; playUnlockAd,
        // adNotDisplayed and onResume turn OK back on.
        v.setEnabled(false);
        if (v.getId() == R.id.OK) {
            playUnlockAd();
        } else {
            finish();
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        hideLoading();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        hideLoading();
        // Example: if AdMob fails but StartApp is ready, the loaded text stays because OK can
        // still show the StartApp ad; if StartApp is not ready or already released, the no-videos
        // text replaces it.
        if (startAppAd == null || !startAppAd.isReady()) tvLoading.setText("No videos available now.");
    }

    @Override
    public void onRewardedVideoCompleted() {
        // The unlock is tied to the video finishing, not to onRewarded, which stays empty.
        unlock();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
    }

    /**
     * Closing the AdMob video without completing it unlocks nothing.
     */
    @Override
    public void onRewardedVideoAdClosed() {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }


}
