/* Stand-in for the Google Mobile Ads SDK's AdSize (not served here); the placeholder views ignore it. */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    public AdSize(int width, int height) {
    }
}
