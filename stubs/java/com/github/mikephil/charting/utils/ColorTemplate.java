/* Stand-in for MPAndroidChart's ColorTemplate (not served here): a set of five pastel colours. */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(190, 230, 160), Color.rgb(255, 245, 160), Color.rgb(255, 210, 150),
            Color.rgb(150, 215, 245), Color.rgb(255, 170, 170)
    };
}
