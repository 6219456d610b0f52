// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here): only the members the app calls.
package com.github.mikephil.charting.utils;

public final class Utils {
    public static final float FLOAT_EPSILON = Float.intBitsToFloat(1);

    private Utils() {}
}
