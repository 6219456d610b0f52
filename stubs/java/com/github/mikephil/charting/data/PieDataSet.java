// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here): only the members the app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Slice space is always 0 and setDrawValues is never read, so no value labels are drawn, whereas
 * the library draws them by default.
 */
public class PieDataSet implements IPieDataSet {
    private final List<PieEntry> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>(Collections.singletonList(Color.rgb(140, 234, 255)));
    private boolean drawValues = true;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setDrawValues(boolean enabled) { drawValues = enabled; }

    public void setColor(int color) { colors = new ArrayList<>(Collections.singletonList(color)); }

    public void setColors(List<Integer> colors) { this.colors = colors; }

    @Override
    public int getEntryCount() { return entries.size(); }

    @Override
    public PieEntry getEntryForIndex(int index) { return entries.get(index); }

    /** Colours repeat when there are fewer colours than entries. */
    @Override
    public int getColor(int index) { return colors.get(index % colors.size()); }

    @Override
    public float getSliceSpace() { return 0f; }
}
