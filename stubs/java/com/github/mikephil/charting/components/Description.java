/* Stand-in for MPAndroidChart's Description (not served here): keeps whether the chart description shows. */
package com.github.mikephil.charting.components;

public class Description {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
