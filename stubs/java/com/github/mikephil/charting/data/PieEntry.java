// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here): only the members the app calls.
package com.github.mikephil.charting.data;

public class PieEntry {
    private float y;

    public PieEntry(float value) { this.y = value; }

    public float getY() { return y; }

    public void setY(float y) { this.y = y; }
}
