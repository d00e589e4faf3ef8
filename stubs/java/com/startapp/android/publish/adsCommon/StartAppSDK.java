/* Stand-in for the StartApp SDK's StartAppSDK (not served here): nothing to set up. */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;

public class StartAppSDK {
    public static void init(Activity activity, String appId, boolean returnAds) {
    }
}
