/* Stand-in for MPAndroidChart's XAxis (not served here): keeps the x axis settings. */
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public class XAxis {

    public enum XAxisPosition { BOTTOM }

    private XAxisPosition position;
    private Typeface typeface;
    private boolean drawGridLines = true;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }
}
