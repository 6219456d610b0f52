package app.chart.pie;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.charts.PieChart;

import l.e.a.a.a.a;
import l.e.a.a.i.g;
import l.e.a.a.j.c;
import l.e.a.a.j.e;
import l.e.a.a.j.f;

/**
 * Pie renderer that can close each slice with half-circle caps at both ends instead of straight
 * edges.
 */
public class RoundedPieChartRenderer extends g {

    public RoundedPieChartRenderer(PieChart chart, a animator,
            f viewPortHandler) {
        super( chart, animator, viewPortHandler);

       // Every chart given to this renderer has rounded slices switched on.
       chart.setDrawRoundedSlices(true);

    }

    // Draws the slices of the data set with rounded ends
    @Override
    public void f(Canvas canvas, l.e.a.a.g.a.f dataSet) {

        float angle = this.f_3.getRotationAngle();

        float phaseX = b.b;
        float phaseY = b.a;

        final RectF circleBox = this.f_3.getCircleBox();

        final int entryCount = dataSet.c0();
        final float[] drawAngles = this.f_3.getDrawAngles();
        final c center = this.f_3.getCenterCircleBox();
        final float radius = this.f_3.getRadius();

        // Cap radius is half the ring thickness. Example: radius 100 and hole 50 give (100 - 50) /
        // 2 = 25, so a cap centred at 100 - 25 = 75 spans the ring from 50 to 100.
        final float roundedRadius = (radius - (radius * this.f_3.getHoleRadius() / 100))/2;
        float holeRadiusPercent = this.f_3.getHoleRadius() / 100.f;
        float holeRadius = 0.0f;
        RectF roundedCircleBox = new RectF();

        boolean drawRoundedSlices = (this.f_3.e0 && !this.f_3.f0);

        if (drawRoundedSlices) {
            // holeRadius stays 0 otherwise, so innerRectBuffer becomes a zero-size rect.
            holeRadius = radius * holeRadiusPercent;

        }


        int visibleAngleCount = 0;
        for (int j = 0; j < entryCount; j++) {
            // draw only if the value is greater than zero
            if ((Math.abs(dataSet.A(j).a_4) > e.b_3)) {
                visibleAngleCount++;
            }
        }

        // With at most one visible entry the spacing is 0, so a lone slice closes into a full ring
        // with no gap.
        boolean hasOnlyOneNotZeroChartEntry = visibleAngleCount <= 1;
        float sliceSpaceAngleInner = hasOnlyOneNotZeroChartEntry? 0 : g(dataSet);

        Path path = new Path();
        RectF innerRectBuffer = new RectF();

        float currentAngle = 0f;
        for (int j = 0; j < entryCount; j++) {

            float sweepAngle = drawAngles[j];
            float sliceAngle = sweepAngle;



            // Entries failing the value test still advance currentAngle below, so the slices after
            // them keep their positions.
            if ((Math.abs(dataSet.A(j).a_4) > e.b_3) && !(this.f_3.n(j) && !drawRoundedSlices)) {


                // Slices wider than half a turn never use the spacing-based inner point.
                final boolean accountForSliceSpacing = sliceSpaceAngleInner > 0.f && sweepAngle <= 180.f;

                c_3.setColor(dataSet.E(j));

                //If has only one index do not calculate offset
                float angleOffset = hasOnlyOneNotZeroChartEntry? 0 : sliceSpaceAngleInner / (0.017453292F * radius);
                // Half the offset is added to the start, so the gap is split evenly between the
                // two neighbours.
                float startAngleOuter2Use = angle + (currentAngle + angleOffset / 2.f) * phaseY;
                float sweepAngleOuter = sweepAngle - angleOffset;
                sweepAngleOuter *= phaseY;
                // A slice narrower than its spacing would get a negative sweep (3° - 5.73°); it is
                // drawn with zero sweep instead.
                if (sweepAngleOuter < 0.f) {
                    sweepAngleOuter = 0.f;
                }

                path.reset();

                float xStart = center.b + radius * (float) Math.cos(startAngleOuter2Use * 0.017453292F);
                float yStart = center.c + radius * (float) Math.sin(startAngleOuter2Use * 0.017453292F);

                // A whole number of turns would give an empty arc, so the full outline is drawn as
                // a circle.
                if(sweepAngleOuter >= 360f && sweepAngleOuter % 360f <= e.b_3) {
                    // Android is doing "mod 360"
                    path.addCircle(center.b, center.c, radius, Path.Direction.CW);
                } else {

                    if (drawRoundedSlices) {
                        float xRounded = center.b + (radius - roundedRadius) * (float) Math.cos(startAngleOuter2Use * 0.017453292F);
                        float yRounded =  center.c + (radius - roundedRadius) * (float) Math.sin(startAngleOuter2Use * 0.017453292F);
                        roundedCircleBox.set(xRounded - roundedRadius, yRounded - roundedRadius, xRounded + roundedRadius, yRounded + roundedRadius);
                        // Start cap: half a turn on the cap circle, centred mid-ring on the start
                        // angle, ending on the outer edge where the outer arc begins.
                        path.arcTo(roundedCircleBox, startAngleOuter2Use - 180, 180);
                    }

                    path.arcTo(circleBox, startAngleOuter2Use, sweepAngleOuter);
                }

                innerRectBuffer.set(center.b - holeRadius,
                        center.c - holeRadius,
                        center.b + holeRadius,
                        center.c + holeRadius);

                if (drawRoundedSlices) {

                    // Without a hole and without spacing, the slice closes to the centre through
                    // the else branch.
                    if (holeRadius > 0.f || accountForSliceSpacing){
                        // The enlarged inner radius applies to this slice only
                        float innerRadius = holeRadius;
                        if(accountForSliceSpacing) {
                            float minSpacedRadius = e(center, radius, sliceAngle * phaseY, xStart, yStart, startAngleOuter2Use, sweepAngleOuter);
                            if (minSpacedRadius < 0.f)
                                minSpacedRadius = -minSpacedRadius;
                            // The inner edge is never drawn closer to the centre than the hole.
                            innerRadius = Math.max(holeRadius, minSpacedRadius);
                        }

                        // The zero check keeps the degree conversion from dividing by zero.
                        float sliceSpaceAngleInnerOffset = hasOnlyOneNotZeroChartEntry || innerRadius == 0 ? 0
                                : sliceSpaceAngleInner / (0.017453292F * innerRadius);

                        float sliceSpaceOffset = sliceSpaceAngleInnerOffset / 2.f;
                        float startAngleInner2Use = angle + (currentAngle + sliceSpaceOffset) * phaseY;
                        float sweepAngleInner = sweepAngle - sliceSpaceAngleInnerOffset;
                        sweepAngleInner *= phaseY;
                        if (sweepAngleInner < 0.f) {
                            sweepAngleInner = 0.f;
                        }

                        float endAngleInner = startAngleInner2Use + sweepAngleInner;

                        if (sweepAngleOuter >= 360f && sweepAngleOuter % 360f <= e.b_3) {
                            // Android is doing "mod 360"
                            path.addCircle(center.b, center.c, innerRadius, Path.Direction.CCW);
                        }else {

                            float xRounded = center.b + (radius - roundedRadius) * (float) Math.cos(endAngleInner * 0.017453292F);
                            float yRounded =  center.c + (radius - roundedRadius) * (float) Math.sin(endAngleInner * 0.017453292F);
                            roundedCircleBox.set(xRounded - roundedRadius, yRounded - roundedRadius, xRounded + roundedRadius, yRounded + roundedRadius);
                            // End cap runs from the outer edge to the inner edge, then the inner
                            // arc is traced back toward the start.
                            path.arcTo(roundedCircleBox, endAngleInner, 180);

                            path.arcTo(innerRectBuffer, endAngleInner, -sweepAngleInner);
                        }

                    }
                    else {
                        if (sweepAngleOuter % 360f > e.b_3){
                            if(accountForSliceSpacing){

                                float minSpacedRadius = e(center, radius, sliceAngle * phaseY, xStart, yStart, startAngleOuter2Use, sweepAngleOuter);

                                float angleMiddle = startAngleOuter2Use + sweepAngleOuter / 2.f;

                                float xInner = center.b + minSpacedRadius * (float) Math.cos(angleMiddle * 0.017453292F);
                                float yInner = center.c + minSpacedRadius * (float) Math.sin(angleMiddle * 0.017453292F);
                                path.lineTo(xInner, yInner);
                            }else {
                                path.lineTo(center.b, center.c);
                            }
                        }

                    }

                }else {
                    //standard slices
                    if (sweepAngleOuter % 360f > e.b_3){
                        if(accountForSliceSpacing){

                            float minSpacedRadius = e(center, radius, sliceAngle * phaseY, xStart, yStart, startAngleOuter2Use, sweepAngleOuter);

                            float angleMiddle = startAngleOuter2Use + sweepAngleOuter / 2.f;

                            float xInner = center.b + minSpacedRadius * (float) Math.cos(angleMiddle * 0.017453292F);
                            float yInner = center.c + minSpacedRadius * (float) Math.sin(angleMiddle * 0.017453292F);
                            path.lineTo(xInner, yInner);
                        }else {
                            path.lineTo(center.b, center.c);
                        }
                    }

                }

                path.close();
                q.drawPath(path, c_3);


                // Advances by the unscaled slice angle.
                currentAngle = sliceAngle*phaseX + currentAngle;


            }else {
                currentAngle = sliceAngle*phaseX + currentAngle;
            }
        }

        c.d_4.c(center);
    }


}
