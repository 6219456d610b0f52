// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here): only the members the app calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class PieChartRenderer {
    protected PieChart mChart;
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;
    protected Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Canvas mBitmapCanvas;

    public PieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        this.mChart = chart;
        this.mAnimator = animator;
        this.mViewPortHandler = viewPortHandler;
        mRenderPaint.setStyle(Paint.Style.FILL);
    }

    public void drawData(Canvas canvas) {
        mBitmapCanvas = canvas;
        drawDataSet(canvas, mChart.getData().getDataSet());
    }

    /** Draws each slice as a plain wedge of the chart's circle. */
    public void drawDataSet(Canvas canvas, IPieDataSet dataSet) {
        float angle = mChart.getRotationAngle();
        float[] drawAngles = mChart.getDrawAngles();
        for (int j = 0; j < dataSet.getEntryCount() && j < drawAngles.length; j++) {
            mRenderPaint.setColor(dataSet.getColor(j));
            mBitmapCanvas.drawArc(mChart.getCircleBox(), angle, drawAngles[j] * mAnimator.getPhaseY(), true, mRenderPaint);
            angle += drawAngles[j] * mAnimator.getPhaseX();
        }
    }

    protected float getSliceSpace(IPieDataSet dataSet) {
        return dataSet.getSliceSpace();
    }

    /**
     * The radius, from the center, of the middle of the chord that joins a slice's two outer
     * corners: an inner edge there keeps spaced slices from meeting.
     */
    protected float calculateMinimumRadiusForSpacedSlice(MPPointF center, float radius, float angle,
            float arcStartPointX, float arcStartPointY, float startAngle, float sweepAngle) {
        double end = Math.toRadians(startAngle + sweepAngle);
        float arcEndPointX = center.x + radius * (float) Math.cos(end);
        float arcEndPointY = center.y + radius * (float) Math.sin(end);
        float midX = (arcStartPointX + arcEndPointX) / 2f - center.x;
        float midY = (arcStartPointY + arcEndPointY) / 2f - center.y;
        return (float) Math.sqrt(midX * midX + midY * midY);
    }
}
