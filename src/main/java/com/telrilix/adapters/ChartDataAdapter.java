/*
 * Shows each BarData item as a BarChart row, with a banner ad slot under some rows. getView reuses
 * rows through a ViewHolder tag, clears the banner container and may fill it at once. Chart
 * styling and data binding are posted to the handler, so the chart is set up on a later pass of
 * its looper. Two Roboto typefaces are loaded from assets once per adapter, and only mTfLight is
 * applied.
 */
package com.telrilix.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.telrilix.easyenglish.R;
import com.telrilix.utils.Common;
import com.telrilix.utils.Constants;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;

import java.util.List;

public class ChartDataAdapter extends ArrayAdapter<BarData> {

    protected Typeface mTfLight;
    protected Typeface mTfRegular;
    private Handler handler;
    private final LayoutInflater inflater;


    public ChartDataAdapter(Context context, List<BarData> objects) {
        super(context, 0, objects);

        // mTfRegular gets Roboto-Medium and mTfLight gets Roboto-Regular.
        mTfRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
        mTfLight = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        handler = new Handler();
        // getContext returns the context passed to super, so rows inflate with that same context.
        inflater = LayoutInflater.from(getContext());

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        View view = convertView;

        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.list_item_barchart, null);
            holder.chart = (BarChart) view.findViewById(R.id.chart);
            holder.adView = (RelativeLayout) view.findViewById(R.id.rel_adView);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A banner goes under the rows at position 3, 6, 9..., also in a recycled row view.
        holder.adView.removeAllViews();
        // Position 0 also gives 0 for position % 3 and is kept out by the first test.
        if (position > 0 && position % 3 == 0) {
            // Whether a banner is shown, and which kind, is left to Common.addBanner and the
            // Constants flags.
            Common.addBanner(getContext(), holder.adView, !Constants.HIDE_BANNER_AD, Constants.PREFER_APPBRAIN_BANNER_AD, handler);
        }


        handler.post(new Runnable() {
            public void run() {

                try {

                    // The final position is captured, and the item is read only when the task
                    // runs.
                    BarData list = getItem(position);
                    // Typeface and colour are set on the BarData itself, so any chart showing this
                    // same object later shows them too.
                    list.setValueTypeface(mTfLight);
                    list.setValueTextColor(Color.BLACK);

                    holder.chart.getDescription().setEnabled(false);
                    holder.chart.setDrawGridBackground(false);

                    XAxis xAxis = holder.chart.getXAxis();
                    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                    xAxis.setTypeface(mTfLight);
                    xAxis.setDrawGridLines(false);

                    YAxis leftAxis = holder.chart.getAxisLeft();
                    leftAxis.setTypeface(mTfLight);
                    // Five axis labels are suggested but not forced, and 15 percent of the axis
                    // range is left above the tallest bar.
                    leftAxis.setLabelCount(5, false);
                    leftAxis.setSpaceTop(15f);

                    YAxis rightAxis = holder.chart.getAxisRight();
                    rightAxis.setTypeface(mTfLight);
                    rightAxis.setLabelCount(5, false);
                    rightAxis.setSpaceTop(15f);

                    // set data
                    holder.chart.setData(list);
                    // setFitBars pads the x-axis so the outer bars are drawn in full; the 700 ms
                    // rise animation replays each time the row is bound.
                    holder.chart.setFitBars(true);
                    holder.chart.animateY(700);
                } catch (Exception e) {
                }
            }
        });

        return view;
    }

    /**
     * Chart and banner container of one row, stored as that row's view tag.
     */
    private class ViewHolder {
        BarChart chart;
        RelativeLayout adView;

    }
}
