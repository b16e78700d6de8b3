// Stand-in for com.github.mikephil.charting.components.Description (MPAndroidChart, not served here):
// the chart's description setting.
package com.github.mikephil.charting.components;

public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
