/* Stand-in for the Google Mobile Ads SDK's RewardItem (not served here): carries nothing. */
package com.google.android.gms.ads.reward;

public class RewardItem {
}
