// Stand-in for com.github.mikephil.charting.charts.PieChart (MPAndroidChart, not served here): a view
// that keeps its data and draws one slice an entry, in proportion to its value and in its colour.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

public class PieChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private PieData data;
    private boolean drawEntryLabels = true, rotationEnabled = true;
    private float holeRadius = 50f;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public PieData getData() {
        return data;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    /** The hole in the middle, in percent of the radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    /** Slices run clockwise from the top, in the largest circle the view holds. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null)
            return;
        PieDataSet dataSet = data.getDataSet();
        float total = 0;
        for (int i = 0; i < dataSet.getEntryCount(); i++)
            total += dataSet.getEntryForIndex(i).getValue();
        if (total <= 0)
            return;
        float size = Math.min(getWidth(), getHeight());
        oval.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        float angle = -90;
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            float sweep = 360 * dataSet.getEntryForIndex(i).getValue() / total;
            paint.setColor(dataSet.getColor(i));
            // Unlike MPAndroidChart, no hole, entry labels, legend or description are drawn; those
            // settings are only kept.
            canvas.drawArc(oval, angle, sweep, true, paint);
            angle += sweep;
        }
    }
}
