/* Stand-in for the StartApp SDK's NativeAdDetails (not served here): an ad with empty texts, rating
   0 and a plain grey image; interactions do nothing. */
package com.startapp.android.publish.ads.nativead;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

public class NativeAdDetails {
    private final Bitmap image = Bitmap.createBitmap(new int[]{Color.LTGRAY}, 1, 1, Bitmap.Config.ARGB_8888);

    NativeAdDetails() {
    }

    public String getTitle() {
        return "";
    }

    public String getDescription() {
        return "";
    }

    public float getRating() {
        return 0f;
    }

    public Bitmap getImageBitmap() {
        return image;
    }

    public void registerViewForInteraction(View view) {
    }

    public void getCampaignAction() {
    }
}
