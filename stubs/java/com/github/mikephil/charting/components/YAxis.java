/* Stand-in for MPAndroidChart's YAxis (not served here): keeps the y axis settings. */
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public class YAxis {

    private Typeface typeface;
    private int labelCount = 6;
    private boolean forceLabels;
    private float spaceTop = 10f;

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setLabelCount(int count, boolean force) {
        this.labelCount = count;
        this.forceLabels = force;
    }

    /** Headroom above the tallest bar, in percent of the y range. */
    public void setSpaceTop(float percent) {
        this.spaceTop = percent;
    }

    public float getSpaceTop() {
        return spaceTop;
    }
}
