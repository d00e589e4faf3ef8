/* Stand-in for MPAndroidChart's BarDataSet (not served here): bar entries with a label and colours. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet implements IBarDataSet {

    private final List<BarEntry> entries;
    private final String label;
    private int[] colors = {Color.rgb(140, 234, 255)};
    private int barShadowColor;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    /**
     * The library keeps colours as a List of Integer, and getColors returns that list, not an
     * array.
     */
    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public void setBarShadowColor(int color) {
        this.barShadowColor = color;
    }

    @Override
    public List<BarEntry> getEntries() {
        return entries;
    }

    @Override
    public int[] getColors() {
        return colors;
    }

    @Override
    public String getLabel() {
        return label;
    }
}
