/*
 * Renders each pie data set as one path per slice: an outer arc and, when a hole is drawn over the
 * slices, a semicircular cap at each end joined by an inner arc along the hole edge, so each slice
 * reads as a rounded band. drawDataSet first counts the non-zero entries to decide whether slice
 * spacing applies. It then walks the entries in order, accumulating currentAngle so each slice
 * starts where the previous one ended. Every path is painted onto the inherited bitmap canvas with
 * the inherited paint.
 */
package app.chart.pie;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.charts.PieChart;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.renderer.PieChartRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class RoundedPieChartRenderer extends PieChartRenderer {

    public RoundedPieChartRenderer(PieChart chart, ChartAnimator animator,
            ViewPortHandler viewPortHandler) {
        super( chart, animator, viewPortHandler);

       // Turns on the chart's rounded-slice flag for every chart this renderer is built with, so
       // callers need not set it separately.
       chart.setDrawRoundedSlices(true);

    }

    // Draws the slices of the data set with rounded ends
    @Override
    public void drawDataSet(Canvas canvas, IPieDataSet dataSet) {

        float angle = mChart.getRotationAngle();

        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();

        final RectF circleBox = mChart.getCircleBox();

        final int entryCount = dataSet.getEntryCount();
        final float[] drawAngles = mChart.getDrawAngles();
        final MPPointF center = mChart.getCenterCircleBox();
        final float radius = mChart.getRadius();

        // Half the ring thickness, used as the cap radius so a cap spans the ring; e.g. radius 100
        // and hole 50 percent give (100 - 50) / 2 = 25.
        final float roundedRadius = (radius - (radius * mChart.getHoleRadius() / 100))/2;
        float holeRadiusPercent = mChart.getHoleRadius() / 100.f;
        float holeRadius = 0.0f;
        RectF roundedCircleBox = new RectF();

        // Caps are drawn only when the hole is visible and slices do not pass under it; otherwise
        // holeRadius stays 0 and the plain wedge branch below is used.
        boolean drawRoundedSlices = (mChart.isDrawHoleEnabled() && !mChart.isDrawSlicesUnderHoleEnabled());

        if (drawRoundedSlices) {
            holeRadius = radius * holeRadiusPercent;

        }


        // Counts entries whose absolute value exceeds FLOAT_EPSILON; zero slices are neither
        // counted here nor drawn below.
        int visibleAngleCount = 0;
        for (int j = 0; j < entryCount; j++) {
            // draw only if the value is greater than zero
            if ((Math.abs(dataSet.getEntryForIndex(j).getY()) > Utils.FLOAT_EPSILON)) {
                visibleAngleCount++;
            }
        }

        // With zero or one visible slice there is no neighbour to separate from, so spacing is
        // dropped and a lone slice shows no gap against itself.
        boolean hasOnlyOneNotZeroChartEntry = visibleAngleCount <= 1;
        float sliceSpaceAngleInner = hasOnlyOneNotZeroChartEntry? 0 : getSliceSpace(dataSet);

        Path path = new Path();
        RectF innerRectBuffer = new RectF();

        float currentAngle = 0f;
        for (int j = 0; j < entryCount; j++) {

            float sweepAngle = drawAngles[j];
            float sliceAngle = sweepAngle;



            // Skips zero-valued entries and, when caps are off, entries that need highlighting;
            // both still advance currentAngle in the else branch.
            if ((Math.abs(dataSet.getEntryForIndex(j).getY()) > Utils.FLOAT_EPSILON) && !(mChart.needsHighlight(j) && !drawRoundedSlices)) {


                // Spacing geometry from calculateMinimumRadiusForSpacedSlice is used only for
                // slices of at most 180 degrees.
                final boolean accountForSliceSpacing = sliceSpaceAngleInner > 0.f && sweepAngle <= 180.f;

                mRenderPaint.setColor(dataSet.getColor(j));

                //If has only one index do not calculate offset
                float angleOffset = hasOnlyOneNotZeroChartEntry? 0 : sliceSpaceAngleInner / (0.017453292F * radius);
                // angleOffset turns the spacing length into degrees at the outer radius, s /
                // (radius * pi / 180); e.g. spacing 5 at radius 100 gives about 2.86 degrees, half
                // placed before the slice and half after it.
                float startAngleOuter2Use = angle + (currentAngle + angleOffset / 2.f) * phaseY;
                float sweepAngleOuter = sweepAngle - angleOffset;
                sweepAngleOuter *= phaseY;
                // Clamped so a slice thinner than the spacing collapses to nothing instead of
                // sweeping backwards.
                if (sweepAngleOuter < 0.f) {
                    sweepAngleOuter = 0.f;
                }

                path.reset();

                // Outer start point, passed on to calculateMinimumRadiusForSpacedSlice.
                float xStart = center.x + radius * (float) Math.cos(startAngleOuter2Use * 0.017453292F);
                float yStart = center.y + radius * (float) Math.sin(startAngleOuter2Use * 0.017453292F);

                // A whole-turn sweep becomes a clockwise circle; the inner circle added later runs
                // counter-clockwise so the two together form a ring.
                if(sweepAngleOuter >= 360f && sweepAngleOuter % 360f <= Utils.FLOAT_EPSILON) {
                    // Android is doing "mod 360"
                    path.addCircle(center.x, center.y, radius, Path.Direction.CW);
                } else {

                    if (drawRoundedSlices) {
                        // Start cap: a circle of roundedRadius centred on the ring's midline at
                        // the start angle. Sweeping 180 degrees from start - 180 runs from the
                        // hole edge around the side before the slice and ends on the outer edge,
                        // where the outer arc begins.
                        float xRounded = center.x + (radius - roundedRadius) * (float) Math.cos(startAngleOuter2Use * 0.017453292F);
                        float yRounded =  center.y + (radius - roundedRadius) * (float) Math.sin(startAngleOuter2Use * 0.017453292F);
                        roundedCircleBox.set(xRounded - roundedRadius, yRounded - roundedRadius, xRounded + roundedRadius, yRounded + roundedRadius);
                        path.arcTo(roundedCircleBox, startAngleOuter2Use - 180, 180);
                    }

                    // The outer arc continues from the cap's end point along the chart's circle
                    // box.
                    path.arcTo(circleBox, startAngleOuter2Use, sweepAngleOuter);
                }

                // Square bounding the hole; it is degenerate when holeRadius is 0.
                innerRectBuffer.set(center.x - holeRadius,
                        center.y - holeRadius,
                        center.x + holeRadius,
                        center.y + holeRadius);

                if (drawRoundedSlices) {

                    // When neither a hole nor spacing applies, the else branch closes the slice
                    // through the centre instead.
                    if (holeRadius > 0.f || accountForSliceSpacing){
                        // The enlarged inner radius applies to this slice only
                        float innerRadius = holeRadius;
                        if(accountForSliceSpacing) {
                            // The spaced radius is made positive and replaces the hole radius only
                            // if it pushes the inner edge further out.
                            float minSpacedRadius = calculateMinimumRadiusForSpacedSlice(center, radius, sliceAngle * phaseY, xStart, yStart, startAngleOuter2Use, sweepAngleOuter);
                            if (minSpacedRadius < 0.f)
                                minSpacedRadius = -minSpacedRadius;
                            innerRadius = Math.max(holeRadius, minSpacedRadius);
                        }

                        // The same spacing-to-degrees conversion, but at innerRadius, so the angle
                        // is larger there: spacing 5 at radius 50 gives about 5.73 degrees. A zero
                        // radius skips the division.
                        float sliceSpaceAngleInnerOffset = hasOnlyOneNotZeroChartEntry || innerRadius == 0 ? 0
                                : sliceSpaceAngleInner / (0.017453292F * innerRadius);

                        float sliceSpaceOffset = sliceSpaceAngleInnerOffset / 2.f;
                        float startAngleInner2Use = angle + (currentAngle + sliceSpaceOffset) * phaseY;
                        float sweepAngleInner = sweepAngle - sliceSpaceAngleInnerOffset;
                        sweepAngleInner *= phaseY;
                        if (sweepAngleInner < 0.f) {
                            sweepAngleInner = 0.f;
                        }

                        // Angle where the inner edge ends; the end cap and the inner arc both
                        // start from it.
                        float endAngleInner = startAngleInner2Use + sweepAngleInner;

                        // Counter-clockwise against the clockwise outer circle, so the hole is cut
                        // out of the filled ring.
                        if (sweepAngleOuter >= 360f && sweepAngleOuter % 360f <= Utils.FLOAT_EPSILON) {
                            // Android is doing "mod 360"
                            path.addCircle(center.x, center.y, innerRadius, Path.Direction.CCW);
                        }else {

                            // End cap centred on the midline at endAngleInner; sweeping 180
                            // degrees from that angle runs from the outer edge past the slice's
                            // end to the hole edge.
                            float xRounded = center.x + (radius - roundedRadius) * (float) Math.cos(endAngleInner * 0.017453292F);
                            float yRounded =  center.y + (radius - roundedRadius) * (float) Math.sin(endAngleInner * 0.017453292F);
                            roundedCircleBox.set(xRounded - roundedRadius, yRounded - roundedRadius, xRounded + roundedRadius, yRounded + roundedRadius);
                            path.arcTo(roundedCircleBox, endAngleInner, 180);

                            // The inner arc runs backwards along the hole edge to the slice start,
                            // where close() joins it to the start cap.
                            path.arcTo(innerRectBuffer, endAngleInner, -sweepAngleInner);
                        }

                    }
                    else {
                        if (sweepAngleOuter % 360f > Utils.FLOAT_EPSILON){
                            if(accountForSliceSpacing){

                                float minSpacedRadius = calculateMinimumRadiusForSpacedSlice(center, radius, sliceAngle * phaseY, xStart, yStart, startAngleOuter2Use, sweepAngleOuter);

                                float angleMiddle = startAngleOuter2Use + sweepAngleOuter / 2.f;

                                float xInner = center.x + minSpacedRadius * (float) Math.cos(angleMiddle * 0.017453292F);
                                float yInner = center.y + minSpacedRadius * (float) Math.sin(angleMiddle * 0.017453292F);
                                path.lineTo(xInner, yInner);
                            }else {
                                // Without a hole or spacing, the wedge closes through the centre.
                                path.lineTo(center.x, center.y);
                            }
                        }

                    }

                }else {
                    //standard slices
                    if (sweepAngleOuter % 360f > Utils.FLOAT_EPSILON){
                        // Spaced wedges end at the minimum spaced radius on the slice's middle
                        // angle, so neighbours keep their gap down to that point; other wedges
                        // meet at the centre.
                        if(accountForSliceSpacing){

                            float minSpacedRadius = calculateMinimumRadiusForSpacedSlice(center, radius, sliceAngle * phaseY, xStart, yStart, startAngleOuter2Use, sweepAngleOuter);

                            float angleMiddle = startAngleOuter2Use + sweepAngleOuter / 2.f;

                            float xInner = center.x + minSpacedRadius * (float) Math.cos(angleMiddle * 0.017453292F);
                            float yInner = center.y + minSpacedRadius * (float) Math.sin(angleMiddle * 0.017453292F);
                            path.lineTo(xInner, yInner);
                        }else {
                            path.lineTo(center.x, center.y);
                        }
                    }

                }

                // close() joins the last point back to the start, and the slice goes to the
                // off-screen bitmap canvas, not the canvas passed in.
                path.close();
                mBitmapCanvas.drawPath(path, mRenderPaint);


                // Advances by the full slice angle scaled by phaseX, while the start angles above
                // are scaled by phaseY.
                currentAngle = sliceAngle*phaseX + currentAngle;


            }else {
                // Skipped slices still advance the angle, so later slices keep their positions.
                currentAngle = sliceAngle*phaseX + currentAngle;
            }
        }

        // Returns the centre point to MPPointF's pool; it must not be used after this.
        MPPointF.recycleInstance(center);
    }


}
