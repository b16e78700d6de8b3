// Stand-in for com.github.mikephil.charting.components.Legend (MPAndroidChart, not served here): the
// chart's legend settings.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class Legend {
    private LegendForm form = LegendForm.SQUARE;
    private int textColor = Color.BLACK;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public enum LegendForm {
        SQUARE, CIRCLE
    }
}
