/*
 * Gathers the app's shared helpers for ads, stored settings, asset content, question parsing,
 * toolbar styling, animations and dialogs. Every ad path first checks the remove-ads flag that
 * ifRemoveAdsPurchased reads through getFromPref, and Admob ads fall back to StartApp when they
 * fail or have no unit id. Static fields keep the last Toast, rating dialog and updates dialog so
 * later calls and shutDown can reach them. The singleton returned by getInstance holds the
 * interstitial objects, so initAds must run on it before showFullScreenAd can show anything.
 * Content lists and search read asset folders under "data/Topics" and tell files from folders only
 * by their name's extension.
 */
package com.telrilix.utils;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telrilix.dialogs.RatingDialog;
import com.telrilix.dialogs.Updates;
import com.telrilix.easyenglish.FreeAppsFragment;
import com.telrilix.easyenglish.R;
import com.telrilix.easyenglish.Splash;
import com.telrilix.objects.HomeObject;
import com.telrilix.objects.Question;
import com.common.inapp_purchase.utils.Logger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.material.snackbar.Snackbar;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static members work without an instance; the instance members keep the interstitial state and
 * are reached through getInstance.
 */
public class Common {

    private static final String TAG = Common.class.getSimpleName();

    /**
     * Points at the "myPref" file loaded by showUpdates, which is a different file from the
     * "customer_pref" file used by getFromPref and saveToPreferences.
     */
    private static SharedPreferences customSharedPreference;
    /**
     * Set by showUpdateMessage so that the Snackbar action and shutDown can reach the same dialog.
     */
    private static Updates updateDialog;

    /**
     * Created on the first getInstance call and then reused, so interstitial state survives
     * between screens.
     */
    private static Common instance;
    /**
     * Holds the last dialog that showRatingDialog opened. It is returned again when a call does
     * not show a new one, and shutDown clears it.
     */
    private static RatingDialog ratingDialog;

    /**
     * Created by initAdmobInterstitials. showFSAds uses it first when it reports a loaded ad.
     */
    private InterstitialAd mAdmobInterstitial;

    /**
     * Only its getter and setter touch this flag; nothing in this class sets it to true by itself.
     */
    private Boolean appBrainInterstitialLoaded = false;

    /**
     * Holds the most recent Toast from showToast so that the next call, or hideToast, can cancel
     * it before a new one appears.
     */
    private static Toast mToast;
    /**
     * Created and loaded by initStartApp. showFSAds checks it only when no Admob interstitial is
     * loaded.
     */
    private StartAppAd startAppAd;

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private Common() {
    }

    public static Common getInstance() {
        if (instance == null) {
            instance = new Common();
        }
        return instance;
    }


    /**
     * The request uses SHOW_IMPLICIT, so the system may decline to show the keyboard. The EditText
     * normally needs focus first.
     */
    public static void openKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }


    public static Intent newFacebookIntent(PackageManager pm, String url) {
        Uri uri = Uri.parse(url);
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo("com.facebook.katana", 0);
            if (applicationInfo.enabled) {
                uri = Uri.parse("fb://facewebmodal/f?href=" + url);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return new Intent(Intent.ACTION_VIEW, uri);
    }


    /**
     * Fills parentView with a banner. The work is posted to the handler with no delay, so it runs
     * after the current message on the handler's thread. Demo mode, a purchased ad removal, or
     * hideBanner each empty the container. An empty Admob unit id leaves the choice to a coin flip
     * between a StartApp banner and no change. Otherwise an Admob smart banner is requested and
     * only added once it loads; if it fails, StartApp takes its place.
     */
    public static void addBanner(final Context context,
                                 final RelativeLayout parentView,
                                 final boolean hideBanner, final boolean addBanner,
                                 final Handler handler) {

        // With no handler nothing is posted, and the container keeps whatever it already shows.
        if (handler == null) return;

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Checked inside the Runnable, because the container may be gone by the time the
                // posted work runs.
                if (parentView == null) return;

                // The three early exits are tried in this order, and each clears the container
                // rather than leaving an old banner in place.
                if (Constants.isDemoMode) {
                    parentView.removeAllViews();
                    return;
                }

                boolean premium = ifRemoveAdsPurchased(context);

                if (premium) {
                    parentView.removeAllViews();
                    return;
                }

                if (hideBanner) {
                    parentView.removeAllViews(); // hide completely
                    return;
                }

                // Gives the slot a white background while the ad request is pending.
                parentView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));

                final String MY_AD_UNIT_ID = context.getString(R.string.admob_banner_id);
                // No Admob id configured: on a true draw a StartApp banner replaces the children;
                // on a false draw the method returns without touching the container.
                if (MY_AD_UNIT_ID == null || TextUtils.isEmpty(MY_AD_UNIT_ID)) {
                    if (new Random().nextBoolean()) {
                        addStartAppBanner(context, parentView);
                    }
                    return;
                }

                final AdView adView = new AdView(context);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(MY_AD_UNIT_ID);
                adView.loadAd(getAdRequest());

                // The AdView joins the container only on success, so a failed request never leaves
                // an empty Admob view on screen.
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        Logger.logInfo(context.getClass().getSimpleName(), "Admob AdLoaded");
                        // Clears first so that a reload replaces the earlier banner instead of
                        // stacking a second one.
                        parentView.removeAllViews();
                        parentView.addView(adView);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Logger.logError(context.getClass().getSimpleName(), "Admob onAdFailedToLoad");
                        // On an Admob failure the StartApp banner takes the same slot.
                        addStartAppBanner(context, parentView);
                    }
                });
            }
        }, 0);

    }


    /**
     * The context must be an Activity, because the cast throws otherwise. The listener callbacks
     * only log; the banner is added straight away, whether or not StartApp later delivers an ad.
     */
    private static void addStartAppBanner(final Context context, final RelativeLayout parentView) {
        Banner startAppBanner = new Banner((Activity) context, new BannerListener() {
            @Override
            public void onReceiveAd(View arg0) {
                Logger.logInfo(context.getClass().getSimpleName(), "StartApp onReceiveAd");
            }

            @Override
            public void onFailedToReceiveAd(View arg0) {
                Logger.logInfo(context.getClass().getSimpleName(), "StartApp onFailedToReceiveAd");
            }

            @Override
            public void onClick(View arg0) {
                Logger.logInfo(context.getClass().getSimpleName(), "StartApp onClick");
            }
        });

        RelativeLayout.LayoutParams bannerParameters = getLayoutParams();
        parentView.removeAllViews();
        parentView.addView(startAppBanner, bannerParameters);
    }

    /**
     * Full width and wrap-content height, centred horizontally and pinned to the top of the
     * RelativeLayout.
     */
    private static RelativeLayout.LayoutParams getLayoutParams() {
        RelativeLayout.LayoutParams bannerParameters =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        return bannerParameters;
    }

    public static Boolean canEditLetter(String letter) {
        return false;
    }

    /**
     * Adds a FreeAppsFragment asking for 20 ads into R.id.content_frame. Each call uses add rather
     * than replace, so repeated calls stack fragments. Any failure, including a context that is
     * not an AppCompatActivity, is only logged.
     */
    private static void showStartAppNativeAdList(Context context) {
        try {
            final FragmentManager fragmentManager = ((AppCompatActivity) context).
                    getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            FreeAppsFragment f = new FreeAppsFragment(false);
            Bundle bundle = new Bundle();
            bundle.putInt("NumberOfAds", 20);
            f.setArguments(bundle);

            transaction.
                    add(R.id.content_frame, f, null).
                    commit();
        } catch (Exception ex) {
            Logger.logError(TAG, "StartApp Load ad list error " + ex);
        }
    }

    /**
     * Returns null when ads are removed. Otherwise it returns the NativeExpressAdView at once
     * while its ad loads in the background, sized by the width and height passed in. On load,
     * parentView is shown and its children are replaced by the ad. On failure, parentView is shown
     * empty and the StartApp list fragment is added to the content frame instead.
     */
    public static NativeExpressAdView getNativeAd(final Context context,
                                                  final String TEST_AD_UNIT_ID,
                                                  int width, int height, final ViewGroup parentView) {
        boolean premium = ifRemoveAdsPurchased(context);
        if (premium) return null;

        final NativeExpressAdView mNativeExpressAdView = new NativeExpressAdView(context);
        mNativeExpressAdView.setAdSize(new AdSize(width, height));
        // The ad unit comes from the TEST_AD_UNIT_ID argument as given.
        mNativeExpressAdView.setAdUnitId(TEST_AD_UNIT_ID);

        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest admobRequest = builder.build();
        mNativeExpressAdView.loadAd(admobRequest);
        mNativeExpressAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                parentView.setVisibility(View.VISIBLE);
                parentView.removeAllViews();
                if (mNativeExpressAdView != null) {
                    parentView.addView(mNativeExpressAdView);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                parentView.setVisibility(View.VISIBLE);
                parentView.removeAllViews();
                // Fall back to the StartApp ad list
                showStartAppNativeAdList(context);
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }
        });
        return mNativeExpressAdView;
    }

    /**
     * Configures a WebView for local, cache-first pages and returns its settings so the caller can
     * adjust them further. It sets 2-pixel padding on every side, hides the vertical scrollbar,
     * uses UTF-8 as the default text encoding, and enables DOM storage and the app cache.
     */
    public static WebSettings setWebViewSettings(WebView mWebView) {
        WebSettings settings = mWebView.getSettings();
        mWebView.setPadding(2, 2, 2, 2);
        mWebView.setVerticalScrollBarEnabled(false);

        // Render priority is only applied on API 16 and below.
        if (Build.VERSION.SDK_INT <= 16) {
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        }

        settings.setDefaultTextEncodingName("utf-8");
        // LOAD_CACHE_ELSE_NETWORK serves any cached copy, even an expired one, and goes to the
        // network only when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(false);
        return settings;
    }

    /**
     * Shows the rating strip only when a draw from 0 to RANDOM_MAX - 1 exceeds
     * RATING_DIALOG_COUNT, so RANDOM_MAX - 1 - RATING_DIALOG_COUNT of every RANDOM_MAX calls
     * qualify. The context must be an Activity whose layout contains ratingLayout.
     */
    public static void addRatingLayout(Context context) {
        int randomInt = new Random().nextInt(Constants.RANDOM_MAX);
        if (randomInt > Constants.RATING_DIALOG_COUNT) {
            LinearLayout llRating = ((Activity) context).findViewById(R.id.ratingLayout);
            RatingView rv = new RatingView(context, llRating);
            llRating.addView(rv.getView());
        }
    }

    /**
     * SRC_ATOP colours only the drawable's non-transparent pixels and keeps its alpha, so the
     * shape of the arrow is preserved. colorId is a colour resource id, not a colour value.
     */
    public static void setThemeArrowDrawable(Context context, int resId, ImageView imageView, int colorId) {
        Drawable d = ContextCompat.getDrawable(context, resId);
        imageView.setColorFilter(ContextCompat.getColor(context, colorId), PorterDuff.Mode.SRC_ATOP);
        imageView.setImageDrawable(d);
    }

    /**
     * Index 0 maps to "color1" and index n to "color(n+1)", with no wrap-around. The index must
     * name an existing colorN resource, because getIdentifier returns 0 for a missing name and
     * getColor then throws.
     */
    public static void setRandomThemeArrowDrawable(Context ctx, int resId, ImageView imageView, int index) {

        String drawable = "color" + (index + 1);
        int colorId = ctx.getResources().getIdentifier(drawable, "color", ctx.getPackageName());
        imageView.setColorFilter(ContextCompat.getColor(ctx, colorId), PorterDuff.Mode.SRC_ATOP);
        imageView.setImageResource(resId);
    }

    public static void setLetterViewColor(Context context, ImageView iv, int index) {
        // cycle through the 14 list colours, as ListAdapter does
        if (index >= 14) {
            // For example, index 17 becomes 3, which looks up "color4".
            index = index % 14;
        }

        String drawable = "color" + (index + 1);
        int colorId = context.getResources().getIdentifier(drawable, "color", context.getPackageName());
        iv.setBackgroundColor(ContextCompat.getColor(context, colorId));
    }

    /**
     * Vibrates for 150 ms when the enable_vib setting is stored as "true". getFromPref returns "0"
     * for a missing key, and parseBoolean("0") is false, so vibration stays off until the setting
     * is saved. On API 26 and up the one-shot uses amplitude 10 out of 255. Any exception, such as
     * a missing vibrate permission, is swallowed.
     */
    public static void vibrate(Context ctx) {
        try {
            boolean enableVib = Boolean.parseBoolean(getFromPref(ctx, ctx.getString(R.string.enable_vib)));
            if (enableVib) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    ((Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE)).
                            vibrate(VibrationEffect.createOneShot(150, 10));
                } else {
                    ((Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE)).
                            vibrate(150);
                }
            }

        } catch (Exception ex) {
        }
    }

    /**
     * Needs an Activity context. If the layout has no avatar_li view, the random colour is looked
     * up but not applied.
     */
    public static void setAvatarBackground(final Context ctx) {
        // randomInt is 1..14, each of the 14 colours alike.
        int randomInt = new Random().nextInt(14) + 1;
        String drawable = "color" + randomInt;
        int colorId = ctx.getResources().getIdentifier(drawable, "color", ctx.getPackageName());
        RelativeLayout llBackground = ((Activity) ctx).findViewById(R.id.avatar_li);
        if (llBackground != null) {
            llBackground.setBackgroundColor(ContextCompat.getColor(ctx, colorId));
        }
    }

    /**
     * Plays the tv_scale_anim1 animation resource once on the view; the animation is loaded fresh
     * on each call.
     */
    public static void fadeView(final Context c, View v) {
        Animation myFadeInAnimation = AnimationUtils.loadAnimation(c, R.anim.tv_scale_anim1);
        v.startAnimation(myFadeInAnimation); //Set animation to your VIEW
    }

    /**
     * The handler receives what=ADMOB_NATIVE_AD_FAILURE when no native unit id or size is
     * configured, and again when the ad fails to load. In both cases the view is hidden first. The
     * handler must be non-null whenever the ad is not suppressed.
     */
    public static void initNativeAd1(final Context ctx, final NativeExpressAdView adView, final Handler handler) {

        // When ads are removed the method returns before anything else, so the view keeps its
        // state and the handler gets no message.
        boolean premium = ifRemoveAdsPurchased(ctx);
        if (premium) return;

        String admobUnitId = ctx.getString(R.string.admob_native_ad_id).trim();
        String admobUnitSize = ctx.getString(R.string.admob_native_ad_size).trim();

        if (admobUnitId == null || TextUtils.isEmpty(admobUnitId) || admobUnitSize == null
                || TextUtils.isEmpty(admobUnitSize)) {
            if (adView != null) adView.setVisibility(View.GONE);
            // obtainMessage binds the message to this handler, so sendMessage delivers it on the
            // handler's thread.
            Message message = handler.obtainMessage();
            message.what = Constants.ADMOB_NATIVE_AD_FAILURE;
            handler.sendMessage(message);
            return;
        }

        AdRequest admobRequest = getAdRequest();
        // Only a successful load makes the view visible; until then it keeps whatever visibility
        // the caller gave it.
        adView.loadAd(admobRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (adView != null) adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (adView != null) adView.setVisibility(View.GONE);
                Message message = handler.obtainMessage();
                message.what = Constants.ADMOB_NATIVE_AD_FAILURE;
                handler.sendMessage(message);
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }
        });
    }


    public static RatingDialog showRatingDialog(final Context context) {
        // A context that is not an AppCompatActivity throws on the cast. The exception is
        // swallowed, and the earlier dialog, if any, is returned.
        Random random = new Random();
        try {
            // Draws above RATING_DIALOG_COUNT (45) and below RANDOM_MAX (50) are 46..49, so the
            // dialog shows on about 4 calls in 50. When it is not shown, the previous static
            // dialog, possibly null, is returned.
            if (random.nextInt(Constants.RANDOM_MAX) > Constants.RATING_DIALOG_COUNT) {
                FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
                if (fm == null) return ratingDialog;
                ratingDialog = new RatingDialog();
                // A retained instance keeps the same fragment object across configuration changes,
                // so the static reference stays valid after rotation.
                ratingDialog.setRetainInstance(true);
                ratingDialog.show(fm, "rating_dialog");
            }
        } catch (Exception ex) {
        }
        return ratingDialog;
    }

    /**
     * Builds a fresh request on each call. Devices on the test list receive test ads instead of
     * live ones.
     */
    private static AdRequest getAdRequest() {
        AdRequest admobRequest = new AdRequest.Builder().
                addTestDevice("09EBAB8C9E2B1EAFA777F21530EEB02D").
                addTestDevice("45342120C01CEB9FCCB98B8B4EB856CF").
                addTestDevice("D626E94CF10692E9CAA8679F8B82B3E1").
                addTestDevice("475C69AC6687EDC4C749CB85082D1A57a")
                .build();
        return admobRequest;
    }


    public static Boolean allowContentSharing() {
        return true;
    }

    public static Boolean isNotEducationalApp() {
        return false;
    }

    /**
     * Takes a colour resource id and resolves it through ContextCompat. Below API 21 it does
     * nothing, and a context that is not an Activity throws an exception that is swallowed.
     */
    public static void changeStatusBarColorForSplash(final Context context, int colorId) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = ((Activity) context).getWindow();

                // clear FLAG_TRANSLUCENT_STATUS flag:
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                // Status bar colouring takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                // set and translucency cleared, which is why those two flag calls come first.
                window.setStatusBarColor(ContextCompat.getColor(context, colorId));
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Same steps as changeStatusBarColorForSplash, but colorId here is used directly as an ARGB
     * colour value, such as Color.RED, not a resource id.
     */
    public static void changeStatusBarColor(final Context context, int colorId) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = ((Activity) context).getWindow();

                // clear FLAG_TRANSLUCENT_STATUS flag:
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                window.setStatusBarColor(colorId);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * A marquee only scrolls while its TextView is selected or focused, so the view is made
     * focusable and takes focus. A repeat limit of -1 makes it scroll forever.
     */
    private static void marqueeActionBarTitle(final TextView mTitleTextView) {
        mTitleTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        mTitleTextView.setMarqueeRepeatLimit(-1);
        mTitleTextView.setFocusable(true);
        mTitleTextView.setSingleLine(true);
        mTitleTextView.setFocusableInTouchMode(true);
        mTitleTextView.requestFocus();
    }

    /**
     * Null-safe public form of the same marquee setup, for any TextView.
     */
    public static void marqueeTv(TextView mTitleTextView) {
        if (mTitleTextView == null) {
            return;
        }
        mTitleTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        mTitleTextView.setMarqueeRepeatLimit(-1);
        mTitleTextView.setFocusable(true);
        // MARQUEE ellipsizing only scrolls single-line text.
        mTitleTextView.setSingleLine(true);
        mTitleTextView.setFocusableInTouchMode(true);
        mTitleTextView.requestFocus();
    }

    // Changes the fonts of the Action Bar Title dynamically.
    public static void setFontForActionBarTitle(final Context context, boolean bold, Handler handler) {

        // The handler must be non-null. Posting lets the toolbar exist before it is styled. The
        // title turns white, gets the user's font at the size from action_bar_title_font_size
        // through setUserFont, and then scrolls. Any exception inside the Runnable leaves the
        // title as it was.
        handler.post(new Runnable() {
            @Override
            public void run() {

                try {
                    Toolbar toolBar = ((AppCompatActivity) context).findViewById(R.id.toolbar);
                    if (toolBar != null) {
                        TextView toolBarText = toolBar.findViewById(R.id.toolbar_title);
                        toolBarText.setTextColor(Color.WHITE);
                        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
                        if (toolBarText != null) {
                            setUserFont(context, toolBarText, context.getResources().
                                    getInteger(R.integer.action_bar_title_font_size));
                        }
                        marqueeActionBarTitle(toolBarText);
                    }
                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * Finds the TextView that Toolbar creates for its own title. It takes the title from the
     * action bar, or from the toolbar when that is empty, and returns the first direct child
     * TextView that shows the same text and has no id. For example, a title "Home" with children
     * [ImageButton, TextView "Home" without id] returns that TextView. With no title, or no match,
     * it returns null.
     */
    private static TextView getToolbarTitleView(AppCompatActivity activity, Toolbar toolbar) {
        CharSequence title = null;
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            title = actionBar.getTitle();
        }
        if (TextUtils.isEmpty(title)) {
            title = toolbar.getTitle();
        }
        if (TextUtils.isEmpty(title)) {
            return null;
        }
        int childCount = toolbar.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childV = toolbar.getChildAt(i);
            if (childV != null && childV instanceof TextView) {
                TextView tv = (TextView) childV;
                CharSequence tvTxt = tv.getText();
                // The NO_ID test skips TextViews declared in layouts with an id, such as
                // toolbar_title, and keeps only the toolbar's generated title view.
                if (!TextUtils.isEmpty(tvTxt) && title.equals(tvTxt) && tv.getId() == View.NO_ID) {
                    return tv;
                }
            }
        }
        return null;
    }


    /**
     * Sets up the ad networks in this order. initStartApp casts the context to Activity, so the
     * context passed here must be one.
     */
    public void initAds(Context context) {
        initAppBrain(context);
        initAdmobInterstitials(context);
        initStartApp(context);
    }

    public Boolean getAppBrainInterstitialLoaded() {
        return appBrainInterstitialLoaded;
    }

    public void setAppBrainInterstitialLoaded(Boolean appBrainInterstitialLoaded) {
        this.appBrainInterstitialLoaded = appBrainInterstitialLoaded;
    }

    public void initAppBrain(Context context) {
    }

    /**
     * @param forced - whether force to show full screen ad or not
     */
    public void showFullScreenAd(Context context, Boolean forced) {
        if (forced) {
            if (!ifRemoveAdsPurchased(context)) {
                showFSAds(context);
            }
            return;
        }

        if (!ifRemoveAdsPurchased(context)) {
            int randomInt = new Random().nextInt(Constants.RANDOM_MAX);
            if (randomInt > Constants.RANDOM_LIMIT) {
                showFSAds(context);
            }
        }
    }

    /**
     * Shows the Admob interstitial if it is loaded, otherwise a StartApp ad if the loaded
     * StartAppAd reports ready. If neither is available nothing is shown, and no new request is
     * made here.
     */
    private void showFSAds(Context context) {
        if ((mAdmobInterstitial != null && mAdmobInterstitial.isLoaded())) {
            mAdmobInterstitial.show();
            return;
        }

        if (!(startAppAd == null || !startAppAd.isReady())) {
            // The startAppAd field is only used to check readiness; the static showAd call is what
            // displays the ad.
            StartAppAd.showAd(context);
            return;
        }
    }

    /**
     * The context must be an Activity. The StartApp splash and automatic interstitials are turned
     * off, so StartApp full-screen ads appear only through showFSAds. An ad is preloaded right
     * away.
     */
    public void initStartApp(Context context) {
        StartAppSDK.init((Activity) context, context.getString(R.string.startapp_app_id), false);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();

        startAppAd = new StartAppAd(context);
        startAppAd.loadAd();
    }

    /**
     * Schedules a repeating broadcast to AppOpenReminder with the notification title, icon, text
     * and the class to open.
     */
    public void startService(Context context) {

        // Set the alarm here.
        Intent intent = new Intent(context, AppOpenReminder.class);
        intent.putExtra("NotificationTitle", context.getString(R.string.app_name));
        intent.putExtra("NotificationIcon", R.drawable.icon);
        intent.putExtra("NotificationText", context.getString(R.string.not_text));
        // The receiver opens this class, the launch screen, when the notification is tapped.
        intent.putExtra("Class", Splash.class.getName());

        // Request code 0 with flags 0 returns the existing PendingIntent when an equal one already
        // exists. Extras are ignored when comparing and the old ones are kept. Because
        // setRepeating cancels any alarm with the same PendingIntent, calling this again replaces
        // the schedule instead of adding a second alarm.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);

        // We want the alarm to go off every 24 hrs.
        long firstTime = SystemClock.elapsedRealtime();
        // The first fire is one day after now on the elapsed-time clock, which keeps counting
        // through sleep.
        firstTime += Constants.APP_UPDATE_INTERVAL; // add 24 hrs to the current time

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The elapsed-time wakeup alarm wakes the device to deliver the broadcast. Since API 19,
        // setRepeating may shift the exact firing time.
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime,
                Constants.APP_UPDATE_INTERVAL, sender); // but Every 24 hrs it will fire up

        Logger.logInfo(TAG, "Checking App used time...");

    }

    /**
     * Each load uses a fresh request from getAdRequest.
     */
    private void requestNewInterstitial(InterstitialAd interstitial) {
        AdRequest adRequest = getAdRequest();
        interstitial.loadAd(adRequest);
    }

    /**
     * Admob Interstitial ad. Responsible for full screen Ads
     */
    public InterstitialAd initAdmobInterstitials(Context context) {
        mAdmobInterstitial = new InterstitialAd(context);
        mAdmobInterstitial.setAdUnitId(context.getString(R.string.admob_interstitial_id));

        // A shown interstitial cannot be shown again, so closing it starts the next load, which
        // keeps an ad ready for the next showFSAds.
        mAdmobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial(mAdmobInterstitial);
            }
        });
        // Request for Interstitial Ad
        requestNewInterstitial(mAdmobInterstitial);
        // Returns the same object now held in mAdmobInterstitial.
        return mAdmobInterstitial;
    }

    // Sets the Action Bar Title text and makes it scroll.
    public void setToolbarTitle(Toolbar toolbar, AppCompatActivity context, String title) {

        TextView toolBarText = getToolbarTitleView(context, toolbar);
        // getToolbarTitleView returns null when the toolbar has no title yet; the toolbar then
        // takes the title itself, unscrolled.
        if (toolBarText == null) {
            toolbar.setTitle(title);
            return;
        }
        toolBarText.setText(title);
        marqueeActionBarTitle(toolBarText);
    }


    /**
     * Starts the given activity with the extras. On API 21 and up the new screen scales up from
     * the bounds of view, which must be non-null there; on older versions it opens with the
     * default transition.
     */
    public void goToNextPage(Context context, Bundle extras, Class actvityName, View view) {
        Intent intent = new Intent(context, actvityName);
        intent.putExtras(extras);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            context.startActivity(intent, ActivityOptions.
                    makeScaleUpAnimation(view,
                            0, 0,
                            view.getWidth(), view.getHeight()).toBundle());
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Parses an array of sections, each with a heading "Mainhd" and a "Sub" array of questions.
     * Each question has "quetn", "Answr" as a numeric string, optional "explanation", and "optns",
     * a comma-separated list of keys whose values are the choice texts. For example, optns "a,b"
     * with a:"go", b:"went" gives choices [a, b] and texts [go, went]. Any exception stops parsing
     * and returns the questions read so far.
     */
    public ArrayList<Question> getQuestions(String data) {
        ArrayList<Question> questions = new ArrayList<>();
        try {
            JSONArray mainArray = new JSONArray(data);
            // An empty top-level array returns the empty list at once.
            if (mainArray.length() == 0) return questions;

            for (int i = 0; i < mainArray.length(); i++) {

                JSONObject json_data = mainArray.getJSONObject(i);
                String mainhd = json_data.getString("Mainhd");
                // Sub is turned into text and parsed again, so it works whether it is a nested
                // array or a string holding array text.
                String sub = json_data.get("Sub").toString().trim();
                JSONArray subArray = new JSONArray(sub);
                for (int j = 0; j < subArray.length(); j++) {

                    JSONObject json_data1 = subArray.getJSONObject(j);
                    String explanation = json_data1.has("explanation") ? json_data1.getString("explanation") : "";
                    String options = json_data1.getString("optns");

                    String choiceString = options.trim();
                    // The split does not trim, so "a, b" looks up the key " b". That lookup
                    // throws, which stops the whole parse.
                    String[] choices = choiceString.split(",");
                    ArrayList<String> choicesList = new ArrayList<String>();
                    for (String choice : choices) {
                        String ch = json_data1.getString(choice);
                        choicesList.add(ch);
                    }

                    // Keeps both the option keys and their texts, in the order given by optns.
                    Question question = new Question(json_data1.getString("quetn"),
                            Integer.parseInt(json_data1.getString("Answr")),
                            choices,
                            choicesList, mainhd, false, false, -1, "", "", explanation);

                    questions.add(question);
                }
            }

        } catch (Exception e) {
            Logger.logError("Error", e.getMessage() + "practice questions parse error >> " + e.getCause());
        }
        return questions;
    }

    /**
     * Same shape as getQuestions but without options, so each Question gets null choices. The same
     * rule applies on failure: parsing stops and the questions read so far are returned.
     */
    public ArrayList<Question> getFillUpQuestions(String data) {
        ArrayList<Question> questions = new ArrayList<>();
        try {
            JSONArray mainArray = new JSONArray(data);
            for (int i = 0; i < mainArray.length(); i++) {

                JSONObject json_data = mainArray.getJSONObject(i);
                String mainhd = json_data.getString("Mainhd");
                String sub = json_data.get("Sub").toString().trim();
                JSONArray subArray = new JSONArray(sub);
                for (int j = 0; j < subArray.length(); j++) {
                    JSONObject json_data1 = subArray.getJSONObject(j);
                    String explanation = json_data1.has("explanation") ? json_data1.getString("explanation") : "";
                    Question question = new Question(json_data1.getString("quetn"),
                            Integer.parseInt(json_data1.getString("Answr")), null, null,
                            mainhd, false, false, -1, "", "", explanation);
                    questions.add(question);
                }
            }

        } catch (Exception e) {
            Logger.logError("Error", e.getMessage() + "practice fill up questions parse error >> " + e.getCause());
        }
        return questions;
    }


    /**
     * Plays push_left_in once on the view.
     */
    public void animateView3(Context c, View view) {
        Animation anim = AnimationUtils.loadAnimation(c, R.anim.push_left_in);
        view.startAnimation(anim);
    }

    /**
     * Plays abc_slide_in_top once on the view.
     */
    public void splashAnimation(Context ctx, View view) {
        Animation anim = AnimationUtils.loadAnimation(ctx, R.anim.abc_slide_in_top);
        view.startAnimation(anim);
    }

    /**
     * Plays push_up_in once on the view.
     */
    public void splashAnimation2(Context ctx, View view) {
        Animation anim = AnimationUtils.loadAnimation(ctx, R.anim.push_up_in);
        view.startAnimation(anim);
    }

    /**
     * Loads the shake animation fresh on each call, so a repeated call restarts it.
     */
    public void shakeView(Context context, View view) {
        Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
        view.startAnimation(shake); // your view
    }

    /**
     * Shows a cleaned title on the toolbar and returns it. The last "/" segment is kept,
     * file_extension1 is removed if present and file_extension2 otherwise, all dots are dropped,
     * and the text is uppercased with English rules. For example, "data/Topics/Noun" plus
     * file_extension1 returns "Noun" and shows "NOUN". With no toolbar the input is returned
     * unchanged; with an empty title the method returns "Practice" and leaves the toolbar as it
     * is.
     */
    public String setPageTitle(Context context, String title) {

        Toolbar toolBar = ((AppCompatActivity) context).findViewById(R.id.toolbar);
        if (toolBar != null) {
            TextView toolBarText = toolBar.findViewById(R.id.toolbar_title);
            if (title.length() > 0 || title == null) {
                String[] stringArray = null;
                stringArray = title.split("/");
                if (stringArray != null && stringArray.length > 0) {
                    title = stringArray[stringArray.length - 1];
                    if (title != null) {
                        if (title.contains(context.getString(R.string.file_extension1))) {
                            title = title.replace(context.getString(R.string.file_extension1), "").trim();
                        } else {
                            title = title.replace(context.getString(R.string.file_extension2), "").trim();
                        }
                    }
                }
                // Removes every remaining dot, so "Mr. Smith" becomes "Mr Smith".
                title = title.replaceAll("\\.", "");
                // Locale.ENGLISH keeps uppercasing independent of the device language.
                toolBarText.setText(title.toUpperCase(Locale.ENGLISH));
            } else {
                return "Practice";
            }
        }
        return title;
    }

    /**
     * Keeps the text after the last separator and strips one known extension. A string without a
     * separator gives lastIndexOf -1, so the whole string is kept. A null input is returned as
     * null.
     */
    public String removeSlashes(Context context, String strTitle) {

        if (strTitle != null) {
            String contentname = strTitle.substring(strTitle.lastIndexOf(File.separator) + 1, strTitle.length());
            if (contentname != null) {
                if (contentname.contains(context.getString(R.string.file_extension1))) {
                    contentname = contentname.replace(context.getString(R.string.file_extension1), "").trim();
                } else {
                    contentname = contentname.replace(context.getString(R.string.file_extension2), "").trim();
                }
            }
            strTitle = contentname;
        }
        return strTitle;
    }

    /**
     * Builds the four fixed home entries in display order. Only the first two point at asset
     * folders.
     */
    public ArrayList<HomeObject> parentContentsList(Context context) {
        ArrayList<HomeObject> hos = new ArrayList<>();
        try {

            // Folder entries point to asset folders under "data"; the two app lists are neither
            // folders nor files.
            HomeObject ho = new HomeObject(null, "Topics",
                    "data" + File.separator + "Topics", Constants.TYPE_FOLDER);
            hos.add(ho);

            HomeObject ho2 = new HomeObject(null, "FAVORITES",
                    "data" + File.separator + "Favorites", Constants.TYPE_FOLDER);
            hos.add(ho2);

            HomeObject ho3 = new HomeObject(null, "Our Apps",
                    "Our Apps", Constants.TYPE_NONE);
            hos.add(ho3);

            HomeObject ho4 = new HomeObject(null, "Free Apps",
                    "Free Apps", Constants.TYPE_NONE);
            hos.add(ho4);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return hos;
    }

    /**
     * Width of the default display in physical pixels, or 0 if anything fails.
     */
    public int getDeviceWidth(Activity context) {
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics.widthPixels;
        } catch (Exception ex) {
            return 0;
        }
    }


    /**
     * Any stored value other than "0", ignoring case, counts as purchased, so "1" or "true" both
     * return true. A missing key reads as "0", meaning not purchased.
     */
    public static boolean ifRemoveAdsPurchased(Context ctx) {
        return !getFromPref(ctx, ctx.getString(R.string.in_app_remove_ads_purchased))
                .equalsIgnoreCase("0");
    }

    /**
     * Returns a random ordering of 0 to n - 1; for example, n = 3 might give [2, 0, 1]. When n is
     * 0 or less, the list is empty.
     */
    public static List<Integer> generateRand(int n) {
        List<Integer> wordIndex = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            wordIndex.add(i);
        }
        Collections.shuffle(wordIndex);
        return wordIndex;
    }

    /**
     * Builds HTML share text with Play Store links for this app and for the publisher's apps, plus
     * an App Store link for all apps. The App Store line for this app appears only when itunes_url
     * is not empty.
     */
    public static String getAppShareString(Context context) {
        String appName = context.getString(R.string.app_name);
        String itunes_path = context.getString(R.string.itunes_url);
        String playstore_path = context.getString(R.string.share_app_path) + context.getPackageName();
        String itunes_all_apps_path = context.getString(R.string.itunes_all_apps_url);
        String play_more_apps = context.getString(R.string.our_apps_url) + context.getString(R.string.company_name);
        String appShareString = "";

        String desc = (!TextUtils.isEmpty(itunes_path)) ?
                "<br /><br />Get the " + appName + " Free App from the <b>AppStore</b> - <br /><a href='" + itunes_path + "'>" + itunes_path + "</a>" : "";

        appShareString = "<br />" +
                "Get the " + appName + " Free App from the <b>Play Store</b> - <br /><a href='" + playstore_path + "'>" +
                playstore_path + "</a>" + desc +
                "<br /><br />Get our Free apps from <b>Play Store</b> - <br /><a href='" + play_more_apps + "'>" + play_more_apps + "</a>" +
                "<br /><br />Get our Free apps from <b>AppStore</b> - <br /><a href='" + itunes_all_apps_path + "'>" + itunes_all_apps_path + "</a>" +
                "<br /><br />";

        return appShareString;
    }

    public static void animateView(Context c, View view) {
        Animation anim = AnimationUtils.loadAnimation(c, R.anim.push_up_in);
        view.startAnimation(anim);
    }

    public static void animateView2(Context c, View view) {
        Animation anim = AnimationUtils.loadAnimation(c, R.anim.abc_slide_in_top);
        view.startAnimation(anim);
    }


    /**
     * Shows the updates dialog unless "myPref" already holds the key "update_read" followed by the
     * version name; this method only reads that key and never writes it. If the version lookup
     * fails, the version is null and the key becomes "update_readnull". The dialog is returned
     * either way.
     */
    public static Updates showUpdates(Context context) {

        customSharedPreference = context.
                getSharedPreferences("myPref", Context.MODE_PRIVATE);
        String version = null;
        try {
            PackageInfo pInfo = context.
                    getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Updates updates = new Updates(context);
        if (customSharedPreference.contains("update_read" + version)) {
            String str = customSharedPreference.getString("update_read" + version, null);
            if (str == null) {
                updates.show();
            }
        } else {
            updates.show();
        }

        return updates;
    }


    /**
     * Cancels the previous toast first, so quick repeated messages replace each other instead of
     * queuing.
     */
    public static void showToast(Context context, String message, int duration) {
        hideToast(context);

        mToast = Toast.makeText(context, message, duration);
        mToast.show();
    }

    public static void hideToast(Context context) {
        if (mToast != null) mToast.cancel();
    }

    /**
     * Shows the message as a long Toast and ignores any failure.
     */
    public static void showSnackBarMessage(Context context, String message) {

        try {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
        }
    }

    public static Boolean canShowShareOnHomeScreen() {
        return false;
    }

    /**
     * All four preference helpers use the same "customer_pref" file. apply updates memory at once
     * and writes to disk in the background.
     */
    public static void saveToPreferences(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences("customer_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * A missing key returns "0", which callers treat as "no value". A key written with saveBoolean
     * cannot be read here, because getString then throws ClassCastException.
     */
    public static String getFromPref(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("customer_pref", Context.MODE_PRIVATE);
        String storedObject = sp.getString(key, "0");
        return storedObject;
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences("customer_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * A missing key returns false.
     */
    public static boolean getBoolean(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("customer_pref", Context.MODE_PRIVATE);
        boolean storedObject = sp.getBoolean(key, false);
        return storedObject;
    }


    /**
     * Only a title that ends with a known extension is reduced to its last "/" segment without
     * that extension. Folder paths come back unchanged. For example, "data/Topics/Noun" plus
     * file_extension1 gives "Noun".
     */
    public static String getTitleForList(Context context, String title) {
        String[] stringArray = title.split("/");

        if (title != null && stringArray != null && stringArray.length > 0) {
            if (title.endsWith(context.getString(R.string.file_extension1))) {
                title = stringArray[stringArray.length - 1].
                        replace(context.getString(R.string.file_extension1), "").trim();
            }
            // Runs on the already reduced title, so a name that ended with file_extension1 is
            // checked again against file_extension2.
            if (title.endsWith(context.getString(R.string.file_extension2))) {
                title = stringArray[stringArray.length - 1].
                        replace(context.getString(R.string.file_extension2), "").trim();
            }
        }
        return title;
    }


    /**
     * Removes every occurrence of file_extension1 if the string contains it, otherwise every
     * occurrence of file_extension2, and then trims the result.
     */
    public static String removeExtension(Context context, String listTitle) {
        if (listTitle.contains(context.getString(R.string.file_extension1))) {
            listTitle = listTitle.replace(context.getString(R.string.file_extension1), "").trim();
        } else {
            listTitle = listTitle.replace(context.getString(R.string.file_extension2), "").trim();
        }

        listTitle.replaceAll("\\.", "");
        listTitle.replaceAll(" ", "");
        return listTitle;
    }


    /**
     * Reads a whole asset into one buffer sized by available() and decodes it with the platform
     * default charset. An exception before the decode leaves the result as "".
     */
    public static String readFile(Context context, String filepath) {
        String fileData = "";
        try {
            InputStream is = context.getAssets().open(filepath);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            fileData = new String(buffer);
            is.close();
        } catch (Exception ex) {
        }
        return fileData;
    }

    /**
     * Applies the font chosen in settings, or Andalus when none is stored, along with the text
     * size. If that fails, Andalus is tried, then Andika. The last attempt is not caught, so a
     * view that is not a TextView fails all three and the final exception reaches the caller.
     */
    public static void setUserFont(Context context, View view, int textSize) {
        String s = getFromPref(context, context.getString(R.string.fontname));
        if (s.equalsIgnoreCase("0")) {
            s = "Andalus";
        }
        Typeface typeface;
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + s + ".ttf");
            ((TextView) view).setTextSize(textSize);
            ((TextView) view).setTypeface(typeface);
        } catch (Exception e) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + "Andalus" + ".ttf");
                ((TextView) view).setTextSize(textSize);
                ((TextView) view).setTypeface(typeface);
            } catch (Exception e2) {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + "Andika" + ".ttf");
                ((TextView) view).setTextSize(textSize);
                ((TextView) view).setTypeface(typeface);
            }
        }
    }


    /**
     * The body is HTML text, converted to styled text by getHTMLBody. When no app can handle the
     * Intent, nothing happens.
     */
    public static void sendMail(Context context, int which, String title, String emailBody) {

        String to = context.getString(R.string.to_email);
        String chooserTitle = "";

        // which: SHARE shares as plain text without a recipient; FEEDBACK and SUGGESTION send mail.
        // Any other value sends mail with an empty chooser title.
        if (which == Constants.SHARE) {
            chooserTitle = "Share App...";
            to = "";
        } else if (which == Constants.FEEDBACK) {
            chooserTitle = "My Feedback...";
        } else if (which == Constants.SUGGESTION) {
            chooserTitle = "My Suggestion";
        }

        // Starts as a mailto send. A share replaces it with a plain text send that has only a
        // subject.
        Intent intent = new Intent(Intent.ACTION_SENDTO);

        if (which == Constants.SHARE) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        } else {
            intent.setType("text/html");
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        intent.putExtra(Intent.EXTRA_TEXT, getHTMLBody(emailBody));

        // Checking for a handler first avoids ActivityNotFoundException when no app accepts the
        // Intent.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(intent, chooserTitle));
        }

    }

    /**
     * From API 24, compact mode separates block elements with a single line break; older versions
     * use the legacy one-argument parser.
     */
    public static Spanned getHTMLBody(String mailBody) {

        // Get the text to be displayed in the mail!!
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(mailBody, Html.FROM_HTML_MODE_COMPACT);
        }

        return Html.fromHtml(mailBody);
    }

    /**
     * There is no check for a handler, so a URL that no app accepts throws
     * ActivityNotFoundException.
     */
    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static int getBackDrawable() {
        return R.drawable.abc_ic_ab_back_material;
    }

    /**
     * Fully opaque, with each of red, green and blue drawn from 0 to 255.
     */
    public static int getRandomColor() {
        Random rnd = new Random();
        int color = Color.argb(0xff, rnd.nextInt(0x100), rnd.nextInt(0x100), rnd.nextInt(0x100));
        return color;
    }

    /**
     * The list order sets the indexes used by getIndexForPractice: Practice 0, Fill Up Exercises
     * 1, Rewarded Practice 2.
     */
    public static ArrayList<HomeObject> getPracticeFolders() {

        ArrayList<HomeObject> list = new ArrayList<>();
        list.add(new HomeObject(null, "Practice", "data/Topics/Practice", Constants.TYPE_FOLDER));
        list.add(new HomeObject(null, "Fill Up Exercises", "data/Topics/Fill Up Exercises", Constants.TYPE_FOLDER));
        list.add(new HomeObject(null, "Rewarded Practice", "data/Topics/Rewarded Practice", Constants.TYPE_FOLDER));
        return list;
    }

    /**
     * Position of the folder among getPracticeFolders, 0 when it is not one of them.
     */
    public static int getIndexForPractice(String folder) {
        ArrayList<HomeObject> folders = getPracticeFolders();
        for (int i = 0; i < folders.size(); i++) {
            // The comparison is exact and case-sensitive. "data/Topics/Rewarded Practice" gives 2,
            // while an unknown folder also gives 0, the same as Practice.
            if (folders.get(i).getDirectory().equals(folder)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Decided only from the name; no asset is looked up.
     */
    public static boolean isDir(Context context, String title) {
        return !title.endsWith(context.getString(R.string.file_extension1)) &&
                !title.endsWith(context.getString(R.string.file_extension2));
    }


    /**
     * Chooses file names by the folder's last path segment, matched ignoring case. Five folders
     * use fixed lists in teaching order. "Practice Tenses" and "Rewarded Practice" use only the
     * count of their assets to build numbered names. Every other folder lists its assets as they
     * are. Each name becomes a TYPE_FILE entry with the full folder path.
     */
    public static ArrayList<HomeObject> getFiles(Context context, String folder) {

        ArrayList<HomeObject> list = new ArrayList<>();
        String[] files = null;
        // File.separator is used as the split pattern; on Android it is "/".
        String[] split = folder.split(File.separator);
        String folderToFetch = split[split.length - 1];

        Logger.logInfo("getFiles", folderToFetch + ", Folder = " + folder);

        if (folderToFetch.equalsIgnoreCase("Tenses in Tables")) {

            files = new String[]{"Present Simple.html",
                    "Present Continuous.html",
                    "Present Perfect Tense.html",
                    "Present Perfect Continuous Tense.html",
                    "Simple Past 2.html",
                    "Past Continuous.html",
                    "Past Perfect Tense.html",
                    "Past perfect Continuous Tense.html",
                    "Simple Future 2.html",
                    "Future Simple Continuous Tense.html",
                    "Future Perfect Simple Tense.html",
                    "Future Perfect Continuous Tense.html"
            };

        } else if (folderToFetch.equalsIgnoreCase("Practice Tenses")) {
            try {
                files = context.getAssets().list(folder);
                int index = 0;
                if (files != null) {
                    String[] m = new String[files.length];
                    for (String file : files) {
                        // The pre-increment makes names start at 1, stored from m[0]. For example,
                        // three assets become "Tenses Practice 1", "2" and "3", each followed by
                        // file_extension1, whatever the real asset names are.
                        String file1 = "Tenses Practice " + ++index + context.getString(R.string.file_extension1);
                        m[index - 1] = file1;
                    }
                    files = m;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (folderToFetch.equalsIgnoreCase("Fill Up Practice")) {

            files = new String[]{"Simple Tenses 1.html",
                    "Simple Tenses 2.html",
                    "Present Continuous.html",
                    "Past Tenses.html",
                    "Future Tenses.html",
                    "Future Perfect Tenses.html",
                    "Future Perfect Continuous 1.html",
                    "Future Perfect Continuous 2.html",
            };

        } else if (folderToFetch.equalsIgnoreCase("Rewarded Practice")) {
            try {
                files = context.getAssets().list(folder);
                int index = 0;
                if (files != null) {
                    String[] m = new String[files.length];
                    for (String file : files) {
                        // Same renaming with the prefix "Practice ", so the first entry is
                        // "Practice 1" plus file_extension1.
                        String file1 = "Practice " + ++index + context.getString(R.string.file_extension1);
                        m[index - 1] = file1;
                    }
                    files = m;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (folderToFetch.equalsIgnoreCase("Active Passive Tense Chart")) {
            files = new String[]{"Simple Present and Simple Past.html",
                    "Present and Past Continuous.html",
                    "Present Perfect, Past Perfect and Future Perfect.html",
                    "Present and Future Modals.html",
                    "Past Modals.html",
                    "Future Tenses.html"
            };
        } else if (folderToFetch.equalsIgnoreCase("Parts Of Speech")) {
            files = new String[]{"Introduction.html",
                    "Noun.html",
                    "Adjective.html",
                    "Pronoun.html",
                    "Adverb.html",
                    "Preposition.html",
                    "Conjunction.html",
                    "Interjection.html",
                    "Verb.html"
            };

        } else {

            try {
                // Folders without a special case list their asset names as they are. On an
                // IOException, files stays null and the list comes back empty.
                files = context.getAssets().list(folder);
            } catch (IOException e) {
                Logger.logError(TAG, "Exception : " + e.getMessage());
                e.printStackTrace();
            }
        }

        // A listing failure or an empty folder yields an empty list. Every entry is TYPE_FILE and
        // keeps the folder as its path.
        if (files != null && files.length > 0) {
            for (final String file : files) {
                HomeObject ho = new HomeObject(null, file, folder, Constants.TYPE_FILE);
                list.add(ho);
            }
        }
        return list;
    }

    /**
     * Formats the current time as year-month-day and 24-hour time using the device's default
     * locale and time zone.
     */
    public static String getCurrentTimeStamp() {
        String currentTimeStamp = null;
        try {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date();
            currentTimeStamp = dateFormat.format(date).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return currentTimeStamp;
    }

    /**
     * Descends into anything without a known file extension. A file matches when its lowercased
     * name contains the trimmed, lowercased query. Errors stop only the current folder.
     */
    static void recursiveFolderSearch(Context context, String path, String what, ArrayList<HomeObject> objs) {

        Logger.logInfo(TAG, "recursiveFolderSearch ]] Searching >> " + path);
        String[] list;
        try {
            list = context.getAssets().list(path);
            // Listing a file rather than a folder gives an empty array, so a name without a known
            // extension that is really a file ends the recursion here.
            if (list.length > 0) {
                Logger.logInfo(TAG, "Number of Files : " + list.length);

                for (int i = 0; i < list.length; i++) {
                    if (!list[i].endsWith(context.getString(R.string.file_extension1)) &&
                            !list[i].endsWith(context.getString(R.string.file_extension2))
                    ) {
                        recursiveFolderSearch(context, path + File.separator + list[i], what, objs);
                    } else {
                        // The match includes the extension, but the entry's title has the
                        // extension removed. For example, under "data/Topics" the query " noun "
                        // matches "Noun" plus file_extension1; the entry gets the title "Noun" and
                        // the full path as its directory.
                        if (list[i].toLowerCase().contains(what.trim().toLowerCase())) {
                            String fp = path + File.separator + list[i];
                            String[] split = fp.split(File.separator);
                            String name = split[split.length - 1];
                            HomeObject ho = new HomeObject(null, Common.removeExtension(context, name), fp,
                                    Constants.TYPE_FILE);
                            objs.add(ho);
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Returns an empty list for a null or empty query. Otherwise it walks every search root in
     * turn on the calling thread and returns the matches in traversal order.
     */
    public static ArrayList<HomeObject> startSearch(final Context context, String what) {
        final ArrayList<HomeObject> objs = new ArrayList<>();
        if (what == null || TextUtils.isEmpty(what)) return objs;
        String[] toSearchFolders = getToSearchFolders();
        if (toSearchFolders == null) return objs;

        for (final String folder : toSearchFolders) {
            Common.recursiveFolderSearch(context, folder, what, objs);
        }
        return objs;
    }


    /**
     * Currently the only search root is "data/Topics".
     */
    public static String[] getToSearchFolders() {
        String[] folders = new String[]{"data/Topics"};

        return folders;
    }

    /**
     * Posted to the handler, which must be non-null. It animates the bar's progress from its
     * current value to progressTo over 300 ms, slowing at the end, and ignores failures.
     */
    public static void setProgressAnimate(final ProgressBar pb, final int progressTo, Handler handler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    ObjectAnimator animation = ObjectAnimator.ofInt(pb, "progress", pb.getProgress(), progressTo);
                    animation.setDuration(300);
                    animation.setInterpolator(new DecelerateInterpolator());
                    animation.start();
                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * Shows the update Snackbar once. After the first call sets the flag through
     * PreferenceManager, later calls return at once. The VIEW action dismisses the Snackbar and
     * opens the updates dialog. The flag is set as soon as the Snackbar shows, whether or not the
     * action is tapped. The context must be an Activity.
     */
    public static void showUpdateMessage(Context context, String title) {

        boolean loadedFirstTime = PreferenceManager.isLoadedFirstTime();

        if (loadedFirstTime) {
            return;
        }

        updateDialog = new Updates(context);
        final Snackbar snackbar = Snackbar.make(((Activity) context).findViewById(android.R.id.content), title, Snackbar.LENGTH_LONG);
        snackbar.getView().setPadding(20, 10, 20, 10);
        snackbar.setAction("VIEW", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
                updateDialog.show();
            }
        });
        snackbar.show();
        PreferenceManager.setLoadedFirstTime(true);
    }

    /**
     * Dismisses the updates and rating dialogs if they are on screen and clears each reference
     * only when it was dismissed. The toast is not touched.
     */
    public static void shutDown() {

        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
            updateDialog = null;
        }

        if (ratingDialog != null && ratingDialog.isAdded()) {
            ratingDialog.dismiss();
            ratingDialog = null;
        }
    }


    /**
     * Returns early for a null or empty view array or a null handler. Otherwise it posts work that
     * loads the chosen font, or Andalus when none is stored, and applies it and the size to each
     * non-null text view. The try covers only the post, not the work that runs later.
     */
    public static void setFont(final Context context, final View[] views, Handler handler, final int size) {

        if (views == null) return;
        if (views.length == 0) return;

        if (handler == null) return;
        try {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    String fontname = getFromPref(context, context.getString(R.string.fontname));
                    if (fontname.equalsIgnoreCase("0")) {
                        fontname = "Andalus";
                    }

                    Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontname + ".ttf");
                    if (tf == null) return;
                    for (View view : views) {
                        if (view != null) {
                            // Button and EditText both extend TextView, so they already get the
                            // font and size in this branch.
                            if (view instanceof TextView) {
                                ((TextView) view).setTypeface(tf);
                                ((TextView) view).setTextSize(size);
                            }

                            if (view instanceof Button) {
                                ((Button) view).setTypeface(tf);
                                ((Button) view).setTextSize(size);
                            }

                            if (view instanceof EditText) {
                                ((EditText) view).setTypeface(tf);
                                ((EditText) view).setTextSize(size);
                            }
                        }
                    }
                }
            });
        } catch (Exception ex) {
        }
    }
}
