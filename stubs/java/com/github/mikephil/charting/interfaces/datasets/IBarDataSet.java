/* Stand-in for MPAndroidChart's IBarDataSet (not served here): what the chart reads from a bar data set. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public interface IBarDataSet {

    List<BarEntry> getEntries();

    int[] getColors();

    String getLabel();
}
