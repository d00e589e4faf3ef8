/*
 * Shows native ad details as app rows with a title, a description, a one-decimal rating, an icon
 * bitmap and an install button. getView inflates a row and sets its rating colour, fonts and
 * button listener only once, then reuses it through the ViewHolder tag. The ad's data is bound
 * directly in getView on each call, with no posted task. Each bind registers both the whole row
 * and its install button with that ad for interaction.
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

import androidx.core.content.ContextCompat;

import com.telrilix.easyenglish.R;
import com.telrilix.utils.Common;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;

import java.util.ArrayList;

public class FreeAppsListAdapter extends BaseAdapter {
    private final ArrayList<NativeAdDetails> list;
    private final LayoutInflater inflater;
    private final Activity context;
    private Handler handler;

    public FreeAppsListAdapter(Activity context, ArrayList<NativeAdDetails> list) {
        this.context = context;
        this.list = list;
        inflater = context.getLayoutInflater();
        handler = new Handler();
    }

    @Override
    public int getCount() {
        // Both a null list and an empty list count as zero rows.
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

    /**
     * Keeps the row's five child views so a reused row needs no lookups.
     */
    static class ViewHolder {
        protected TextView appName;
        protected TextView appDesc;
        protected TextView appRating;
        protected ImageView appThumb;
        protected Button btnInstall;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
// reuse views
        if (view == null) {
            view = inflater.inflate(R.layout.free_app_list_layout, null);
            // configure view holder
            viewHolder = new ViewHolder();
            viewHolder.appName = (TextView) view.findViewById(R.id.app_name);
            viewHolder.appDesc = (TextView) view.findViewById(R.id.app_desc);
            viewHolder.appRating = (TextView) view.findViewById(R.id.app_rating);
            viewHolder.appThumb = (ImageView) view.findViewById(R.id.app_icon);
            viewHolder.btnInstall = (Button) view.findViewById(R.id.install);
            // The rating colour is set once at inflation, and reused rows keep it.
            viewHolder.appRating.setTextColor(ContextCompat.getColor(context, R.color.material_green));
            view.setTag(viewHolder);
            // One listener per inflated row reads the button's tag, which each bind resets, so a
            // recycled button resolves the ad its row now shows.
            viewHolder.btnInstall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    list.get(Integer.parseInt(view.getTag().toString())).getCampaignAction();
                }
            });
            Common.setUserFont(context, viewHolder.appName, 16);
            Common.setFont(context, new View[]{viewHolder.appDesc, viewHolder.appRating, viewHolder.btnInstall}, handler, 14);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        if (list != null) {
            NativeAdDetails app = list.get(position);
            // fill data
            viewHolder.btnInstall.setTag(position);
            viewHolder.appName.setText(app.getTitle());
            viewHolder.appDesc.setText(app.getDescription());
            // %.1f rounds to one decimal in the default locale, so a rating of 4 shows as "Rating
            // : 4.0".
            viewHolder.appRating.setText("Rating : " + String.format("%.1f", app.getRating()));
            viewHolder.appThumb.setImageBitmap(app.getImageBitmap());
            // The row and the button are registered with this position's ad on each bind,
            // including after reuse.
            app.registerViewForInteraction(view);
            app.registerViewForInteraction(viewHolder.btnInstall);
        }

        return view;
    }

}
