/* Stand-in for the StartApp SDK's Ad type (not served here): what its listeners are given. */
package com.startapp.android.publish.adsCommon;

public interface Ad {
}
