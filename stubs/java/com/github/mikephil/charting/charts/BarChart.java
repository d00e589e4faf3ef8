/* Stand-in for MPAndroidChart's BarChart (not served here): a view that draws one bar per entry, scaled
   to 0..max of the data plus the left axis' headroom, and under the bars a legend line per data set:
   a square in its colour and its label. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends View {

    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private boolean drawGridBackground = true;
    private boolean fitBars;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    public void setFitBars(boolean fitBars) {
        this.fitBars = fitBars;
    }

    /**
     * Unlike the library, which grows the bars over the given milliseconds, this stub only redraws
     * at once.
     */
    public void animateY(int durationMillis) {
        invalidate();
    }

    /**
     * Only bars and the legend are drawn here; the library also draws axes, grid lines, value
     * labels and the description, and honours the grid-background and fit-bars settings.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // The library shows a no-data message when data is null; this stub draws nothing.
        if (data == null) {
            return;
        }
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = 0;
        for (IBarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (minX > maxX) {
            return;
        }
        float half = data.getBarWidth() / 2;
        float top = maxY * (1 + axisLeft.getSpaceTop() / 100);
        if (top <= 0) {
            top = 1;
        }
        float textSize = 12 * getResources().getDisplayMetrics().scaledDensity;
        float bottom = getHeight() - 1.5f * textSize * data.getDataSets().size();
        float sx = getWidth() / (maxX - minX + 2 * half);
        float sy = bottom / top;
        float line = bottom;
        for (IBarDataSet set : data.getDataSets()) {
            int[] colors = set.getColors();
            int i = 0;
            for (BarEntry e : set.getEntries()) {
                paint.setColor(colors[i++ % colors.length]);
                float left = (e.getX() - minX) * sx;
                canvas.drawRect(left, bottom - e.getY() * sy, left + 2 * half * sx, bottom, paint);
            }
            line += 1.5f * textSize;
            paint.setColor(colors[0]);
            canvas.drawRect(textSize / 2, line - textSize, textSize * 1.5f, line, paint);
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(textSize);
            canvas.drawText(set.getLabel(), textSize * 2, line - textSize / 8, paint);
        }
    }
}
