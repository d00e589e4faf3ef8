/* Stand-in for the StartApp SDK's NativeAdPreferences (not served here): only the ad count is used. */
package com.startapp.android.publish.ads.nativead;

public class NativeAdPreferences {
    int adsNumber;

    public enum NativeAdBitmapSize {
        SIZE150X150
    }

    public void setKeywords(String keywords) {
    }

    public void setAdsNumber(int adsNumber) {
        this.adsNumber = adsNumber;
    }

    public void setAutoBitmapDownload(boolean autoBitmapDownload) {
    }

    public void setImageSize(NativeAdBitmapSize size) {
    }
}
