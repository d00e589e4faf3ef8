/*
 * Lists App entries as rows showing a name, a description and an icon that Picasso loads from a
 * URL. getView reuses a row through its ViewHolder tag and sets fonts only when the row is first
 * inflated. Text and image are bound in a task posted to the handler, so they appear on a later
 * pass of its looper. Each position is its own view type, so a reused row was built for that same
 * position.
 */
package com.telrilix.adapters;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrilix.easyenglish.R;
import com.telrilix.objects.App;
import com.telrilix.utils.Common;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AllAppsListAdapter extends ArrayAdapter<App> {
    private final ArrayList<App> list;
    private final LayoutInflater inflater;
    private final Activity context;

    private Handler handler;

    public AllAppsListAdapter(Activity context, ArrayList<App> list) {
        super(context, R.layout.app_list_layout, list);
        this.context = context;
        this.list = list;
        inflater = context.getLayoutInflater();
        handler = new Handler();
    }

    /**
     * One view type per item means convertView is only ever a view previously built for the same
     * position; an empty list still reports the one type a list view needs.
     */
    @Override
    public int getViewTypeCount() {
        // For example, 5 apps give 5 view types, numbered 0 to 4 by getItemViewType.
        return Math.max(1, list.size());
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Keeps the row's three child views, so a reused row needs no findViewById lookups.
     */
    static class ViewHolder {
        protected TextView appName;
        protected TextView appDesc;
        protected ImageView appThumb;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // reuse views
        if (view == null) {
            view = inflater.inflate(R.layout.app_list_layout, null);
            // configure view holder
            viewHolder = new ViewHolder();
            viewHolder.appName = (TextView) view.findViewById(R.id.app_name);
            viewHolder.appDesc = (TextView) view.findViewById(R.id.app_desc);
            viewHolder.appThumb = (ImageView) view.findViewById(R.id.app_icon);
            // Fonts are applied once per inflated row, and reused rows keep them.
            Common.setUserFont(context, viewHolder.appName, 16);
            Common.setUserFont(context, viewHolder.appDesc, 14);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        App app = list.get(position);

        // An effectively final copy lets the anonymous Runnable capture the holder.
        ViewHolder finalViewHolder = viewHolder;
        handler.post(new Runnable() {
            public void run() {

                // A null App leaves the row's text and icon as they were.
                if (app != null) {

                    // fill data
                    finalViewHolder.appName.setText(app.getAppName());
                    finalViewHolder.appDesc.setText(app.getAppDescription());
                    // The icon is scaled to fit inside 150 by 150 pixels with its aspect ratio
                    // kept, and stays transparent until it loads.
                    Picasso.get()
                            .load(app.getAppIconUrl())
                            .resize(150, 150)
                            .centerInside()
                            .placeholder(android.R.color.transparent)
                            .into(finalViewHolder.appThumb);
                }

            }
        });


        return view;
    }


}
