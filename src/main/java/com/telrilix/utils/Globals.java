/*
 * Keeps two app-wide static lists of loaded native ads; both stay null until init runs, and each
 * init call replaces them with empty lists.
 */
package com.telrilix.utils;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;

import java.util.ArrayList;

public class Globals {
    public static ArrayList<UnifiedNativeAd> admobNativeAdsList;
    public static ArrayList<NativeAdDetails> nativeAdsList;

    public static void init() {
        admobNativeAdsList = new ArrayList<UnifiedNativeAd>();
        nativeAdsList = new ArrayList<NativeAdDetails>();
    }
}
