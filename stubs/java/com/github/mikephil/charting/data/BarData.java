/* Stand-in for MPAndroidChart's BarData (not served here): the data sets of a bar chart. */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData {

    private final List<IBarDataSet> dataSets;
    private float barWidth = 0.85f;
    private Typeface valueTypeface;
    private int valueTextColor = Color.BLACK;

    public BarData(List<IBarDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public List<IBarDataSet> getDataSets() {
        return dataSets;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public float getBarWidth() {
        return barWidth;
    }

    /**
     * Kept but unused here; the library passes the typeface and colour on to each data set.
     */
    public void setValueTypeface(Typeface typeface) {
        this.valueTypeface = typeface;
    }

    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }
}
