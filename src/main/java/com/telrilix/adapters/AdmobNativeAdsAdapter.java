/*
 * Shows a list of Google Mobile Ads unified native ads, one ad view per row. getView returns a
 * freshly inflated view at once and posts a task to the handler. That task later fills the view's
 * image and headline, registers the image, headline and call-to-action button with the ad view,
 * binds the ad and applies fonts. The list given to the constructor is held as passed, so later
 * changes to it show up in getCount and getView.
 */
package com.telrilix.adapters;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrilix.easyenglish.R;
import com.telrilix.utils.Common;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.Random;

public class AdmobNativeAdsAdapter extends BaseAdapter {

    private final ArrayList<UnifiedNativeAd> list;
    private final LayoutInflater inflater;
    private final Activity context;
    private Handler handler;
    private Random r;

    public AdmobNativeAdsAdapter(Activity context, ArrayList<UnifiedNativeAd> list) {
        this.context = context;
        this.list = list;
        inflater = context.getLayoutInflater();
        // A Handler made with no Looper argument uses the constructing thread's looper, so every
        // posted row task runs on that thread.
        handler = new Handler();
        r = new Random();
    }

    @Override
    public int getCount() {

        // A null list reports zero rows instead of failing on size().
        if (list == null || list.isEmpty()) {
            return 0;
        } else {
            return list.size();
        }

    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // The passed-in view is never reused, so each call inflates a new ad view with no parent.
        final UnifiedNativeAdView adView = (UnifiedNativeAdView) inflater.inflate(R.layout.admob_native_ad, null);

        handler.post(new Runnable() {
            public void run() {
                // The position is read when the task runs, not when getView returns, so the list
                // must still hold that index then.
                UnifiedNativeAd unifiedNativeAd = list.get(position);
                ImageView img = adView.findViewById(R.id.adImage);
                int imgSize = unifiedNativeAd.getImages().size();
                // show one of the ad's images at random, if it has any
                if (imgSize > 0) {
                    // With three images, nextInt(3) picks index 0, 1 or 2, so binding the same row
                    // again can show a different image.
                    int rdm = r.nextInt(imgSize);
                    img.setImageDrawable(unifiedNativeAd.getImages().get(rdm).getDrawable());
                }
                adView.setImageView(img);
                TextView title = adView.findViewById(R.id.adHeadLine);
                title.setText(unifiedNativeAd.getHeadline());
                adView.setHeadlineView(title);
                Button cta = adView.findViewById(R.id.adClickBtn);
                adView.setCallToActionView(cta);

                // Tells the Google Mobile Ads SDK that the native ad view is populated with this ad.
                adView.setNativeAd(unifiedNativeAd);

                // The headline and button are styled last, after the ad is bound, through
                // Common.setFont with this adapter's handler.
                Common.setFont(context, new View[]{
                        title, cta
                }, handler, 20);
            }
        });


        return adView;
    }

}
