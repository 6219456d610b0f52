// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here): only the members the app calls.
// A plain View that lays the slices out on a circle and hands the drawing to its PieChartRenderer.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.renderer.PieChartRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Unlike the library's chart, this plain View draws only the wedges and the hole, never values,
 * labels, legend, description or a transparent circle, and it handles no touches.
 */
public class PieChart extends View {
    private final ChartAnimator animator = new ChartAnimator();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final RectF circleBox = new RectF();
    /**
     * Until setHoleColor is called, the hole is drawn in Paint's default black, whereas the
     * library's hole is white by default.
     */
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PieChartRenderer renderer = new PieChartRenderer(this, animator, viewPortHandler);
    private PieData data;
    private float[] drawAngles = new float[0];
    /**
     * Stored by its setter but never read, as are drawRoundedSlices, rotationEnabled, touchEnabled
     * and transparentCircleRadius, while the library uses them when drawing and on touch.
     */
    private boolean usePercentValues;
    private boolean drawHole = true;
    private boolean drawRoundedSlices;
    private boolean rotationEnabled = true;
    private boolean touchEnabled = true;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private float rotationAngle = 270f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public PieData getData() { return data; }

    /** Recomputes each slice's angle from its share of the sum of the values. */
    public void notifyDataSetChanged() {
        if (data == null) {
            drawAngles = new float[0];
            return;
        }
        int count = data.getDataSet().getEntryCount();
        float sum = data.getYValueSum();
        drawAngles = new float[count];
        for (int i = 0; i < count; i++) {
            drawAngles[i] = sum == 0f ? 0f : Math.abs(data.getDataSet().getEntryForIndex(i).getY()) / sum * 360f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float radius = getRadius();
        MPPointF center = getCenterCircleBox();
        circleBox.set(center.x - radius, center.y - radius, center.x + radius, center.y + radius);
        renderer.drawData(canvas);
        if (drawHole && holeRadius > 0f) {
            canvas.drawCircle(center.x, center.y, radius * holeRadius / 100f, holePaint);
        }
    }

    public void setRenderer(PieChartRenderer renderer) { this.renderer = renderer; }

    public ChartAnimator getAnimator() { return animator; }

    public ViewPortHandler getViewPortHandler() { return viewPortHandler; }

    public Description getDescription() { return description; }

    public Legend getLegend() { return legend; }

    public void setUsePercentValues(boolean enabled) { usePercentValues = enabled; }

    public void setDrawHoleEnabled(boolean enabled) { drawHole = enabled; }

    public boolean isDrawHoleEnabled() { return drawHole; }

    /** Slices are always drawn as rings here, never under the hole. */
    public boolean isDrawSlicesUnderHoleEnabled() { return false; }

    public void setDrawRoundedSlices(boolean enabled) { drawRoundedSlices = enabled; }

    public void setHoleColor(int color) { holePaint.setColor(color); }

    public void setHoleRadius(float percent) { holeRadius = percent; }

    public float getHoleRadius() { return holeRadius; }

    public void setTransparentCircleRadius(float percent) { transparentCircleRadius = percent; }

    public void setRotationEnabled(boolean enabled) { rotationEnabled = enabled; }

    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }

    public float getRotationAngle() { return rotationAngle; }

    public RectF getCircleBox() { return circleBox; }

    public float[] getDrawAngles() { return drawAngles; }

    public float getRadius() {
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    public MPPointF getCenterCircleBox() {
        return MPPointF.getInstance(getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f,
                getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f);
    }

    /** Nothing is highlighted: the chart takes no touches in this stand-in. */
    public boolean needsHighlight(int index) { return false; }
}
