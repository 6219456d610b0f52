/*
 * Spotlight overlay for the tutorial: once markedViewRect is set, dispatchDraw draws the children,
 * then dims everything outside a circle around that rectangle and draws a curved arrow with a
 * chevron head ending beside it. The circle becomes a clip, so the dimming and the arrow only land
 * outside the hole. With a null rectangle only the children are drawn.
 */
package com.cymeria.app.module.main.home.welcome.tutorial

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet

import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.cymeria.app.R

import kotlin.math.pow
import kotlin.math.sqrt

@Keep
class WelcomeTutorialBackgroundView(context: Context, attributeSet: AttributeSet?): ConstraintLayout(context, attributeSet, 0) {

    companion object

    /**
     * Both hole paints are transparent, so the circle and border draws leave no visible mark; the
     * visible dimming comes from drawColor after the clip.
     */
    private var dimPaint = Paint().also { it.color = Color.TRANSPARENT }.also { it.strokeWidth = 10f }
    var markedViewRect: Rect? = null
    private var holeBorderPaint = Paint().also { it.color = Color.TRANSPARENT }.also { it.strokeWidth = 10f }
    private var holePath: Path = Path()
    private var arrowPath: Path = Path()
    private var linePaint = Paint().also { it.color = Color.WHITE; it.isAntiAlias = true; it.strokeWidth = 5f; it.style = Paint.Style.STROKE; it.strokeJoin = Paint.Join.ROUND; it.strokeCap = Paint.Cap.ROUND }


    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        markedViewRect?.let {
            // Half the rectangle's diagonal, so the circle passes through its corners: a 60 by 80
            // rect gives sqrt(30² + 40²) = 50. The halves use integer division, so odd sizes lose
            // half a pixel.
            val radiusFormula = sqrt((it.width() / 2).toDouble().pow(2) + (it.height() / 2).toDouble().pow(2))

            val radius = radiusFormula
            val centerPoint = Point(it.left + (it.width() / 2), it.top + (it.height() / 2))

            holePath.reset()
            holePath.apply {
                addCircle(centerPoint.x.toFloat(), centerPoint.y.toFloat(), radius.toFloat(), Path.Direction.CW)
                // With an inverse fill the path covers everything outside the circle, so the clip
                // below keeps the surroundings and cuts out the hole.
                fillType = Path.FillType.INVERSE_WINDING
            }

            canvas.let { canvas ->
                canvas.drawCircle(centerPoint.x.toFloat(), centerPoint.y.toFloat(), radius.toFloat(), dimPaint)
                canvas.drawPath(holePath, holeBorderPaint)
                canvas.clipPath(holePath)


                // Fills only the clipped area, leaving the marked view bright.
                canvas.drawColor(ContextCompat.getColor(context, R.color.alpha_black2))


                //****************** PAINT CURVY ARROW PATH ********************
                val halfScreenWidth = (right - left) / 2.0
                val halfScreenHeight = (bottom - top) / 2.0

                // The marked view spans the horizontal middle of the screen
                val isCentered = halfScreenWidth < markedViewRect!!.right && halfScreenWidth > markedViewRect!!.left
                // The arrow sits left of the target when the target straddles the middle or lies
                // in the right half, and starts 50 px outside that side of the rectangle.
                var targetLeft = isCentered || centerPoint.x > halfScreenWidth
                var horizontalLineToX = if (targetLeft) {
                    (markedViewRect!!.left - 50)
                }
                else {
                    (markedViewRect!!.right + 50)
                }

                // Off-centre targets mirror the centre's height across the middle: with a 2000 px
                // tall view and the centre at y 300, the start is at y 1700.
                var horizontalLineToY = if (isCentered) {
                    halfScreenHeight
                } else {
                    (halfScreenHeight - centerPoint.y + halfScreenHeight)
                }

                val horizontalLineCenterX = horizontalLineToX.toFloat()
                val horizontalLineCenterY = centerPoint.y.toFloat()

                var curvyCircleStart = PointF(horizontalLineCenterX, horizontalLineToY.toFloat())
                var curvyCircleCenter = PointF(horizontalLineCenterX, horizontalLineCenterY)
                // Midpoint between the start and target heights: 300 and 1700 give 1000, and the
                // radius below is the 700 px gap to the target's height.
                val diffY = curvyCircleCenter.y - (curvyCircleCenter.y - curvyCircleStart.y) / 2.0

                fun radius(x1: Double, y1: Double, x2: Double, y2: Double) = sqrt((x1 - x2).pow(2) + (y1 - y2).pow(2))

                val curvyRadius = radius(curvyCircleCenter.x.toDouble(), curvyCircleCenter.y.toDouble(), curvyCircleCenter.x.toDouble(), diffY)

                val curvySweep = when {
                    isCentered -> -150f
                    targetLeft -> -90f
                    else -> 90f
                }

                // The arc's bounding square is centred here, so its top edge is at the target's
                // height whenever the start point lies below it.
                val rectTopLeft = PointF(curvyCircleCenter.x, diffY.toFloat())

                val rect = RectF(
                    rectTopLeft.x.toDouble().minus(
                        curvyRadius
                    ).toFloat(),
                    rectTopLeft.y.toDouble().minus(
                        curvyRadius
                    ).toFloat(),
                    rectTopLeft.x.toDouble().plus(
                        curvyRadius
                    ).toFloat(),
                    rectTopLeft.y.toDouble().plus(
                        curvyRadius
                    ).toFloat()
                )
                // Android angles run clockwise from 3 o'clock, so -90 starts at the top. Sweeps of
                // -90 and -150 go counterclockwise around the left, and 90 goes clockwise to the
                // right, so the curve bulges away from the target.
                canvas.drawArc(rect, -90f, curvySweep, false, linePaint)

                //************** PAINT ARROW HEAD *************************
                val lastCurvyCenter = curvyCircleCenter
                // Both chevron strokes start 20 px outward and 20 px above or below the arrow's
                // end point, so the head points horizontally toward the marked view.
                val triangleOffset = if (targetLeft) -20.0 else 20.0

                var triangleX: Double = lastCurvyCenter.x + triangleOffset
                var triangleY: Double = lastCurvyCenter.y - 20.0
                var triangleDX: Double = lastCurvyCenter.x + triangleOffset
                val triangleDY: Double = lastCurvyCenter.y + 20.0

                arrowPath.apply {
                    reset()
                    moveTo(triangleX.toFloat(), triangleY.toFloat())
                    lineTo(lastCurvyCenter.x.toFloat(), lastCurvyCenter.y.toFloat())
                    lineTo(triangleDX.toFloat(), triangleDY.toFloat())
                    canvas.drawPath(this, linePaint)
                }
            }
        }
    }
}
