/* Stand-in for the StartApp SDK's StartAppAd (not served here): every load makes it ready; showing
   reports displayed, then hidden. Callbacks run on the main looper. */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class StartAppAd implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public enum AdMode {
        AUTOMATIC
    }

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public static void disableAutoInterstitial() {
    }

    public static void showAd(Context context) {
    }

    public void loadAd() {
        loadAd(AdMode.AUTOMATIC);
    }

    /**
     * Here every load makes the ad ready one main-looper turn later; the SDK fetches an ad and can
     * fail.
     */
    public void loadAd(AdMode mode) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Shows no ad and just reports displayed then hidden, unlike the SDK.
     */
    public void showAd(final AdDisplayListener listener) {
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.adDisplayed(StartAppAd.this);
                listener.adHidden(StartAppAd.this);
            }
        });
    }

    public void close() {
    }
}
