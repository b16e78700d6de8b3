// Stand-in for com.github.mikephil.charting.data.PieDataSet (MPAndroidChart, not served here): the
// slices of a pie with their colours.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PieDataSet {
    private final List<PieEntry> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>(Collections.singletonList(Color.GRAY));
    private final List<Integer> valueColors = new ArrayList<>();
    private float sliceSpace, selectionShift;

    public PieDataSet(List<PieEntry> yVals, String label) {
        entries = yVals;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public PieEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    /**
     * Only kept; MPAndroidChart caps the space at 20 dp and draws it between slices.
     */
    public void setSliceSpace(float spaceDp) {
        sliceSpace = spaceDp;
    }

    public void setSelectionShift(float shift) {
        selectionShift = shift;
    }

    public List<Integer> getValueColors() {
        return valueColors;
    }

    /** One colour a slice, in order; with fewer colours than slices they repeat. */
    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public int getColor(int index) {
        return colors.get(index % colors.size());
    }
}
