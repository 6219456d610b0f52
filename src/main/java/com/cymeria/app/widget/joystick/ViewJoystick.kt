/*
 * A custom View that draws a knob bitmap, turns the finger's offset from its centre into a clamped
 * and scaled position, and reports a Direction and a stepped level (0, 25, 50, 75 or 100) to
 * onJoystickMovedListener. onLayout sets the square size, centre and maxDistance, and
 * updatePosition needs these before it can scale a move. onTouchEvent follows one pointer id,
 * writes touchX/touchY relative to the centre, then calls updatePosition and invalidate. On
 * release or cancel it calls returnToCenter, which either posts JoystickMoveTask frames or snaps
 * the knob to the centre, and both paths report STOP. progress lives in the companion object, so
 * every instance shares it.
 */
package com.cymeria.app.widget.joystick

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import app.scan.LogUtils
import app.joystick.Direction
import app.joystick.JoystickMoveTask
import kotlin.math.abs

public class ViewJoystick(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    companion object {
        val TAG = ViewJoystick::class.simpleName
        /**
         * Shared by all instances; updatePosition sets it from the absolute direction value, cut
         * to a byte, only when a move is reported.
         */
        var progress: Byte = 0
        /** returns true if src is in range low to high inclusive */
        fun isInRange(src: Int, low: Int, high: Int): Boolean {
            // Both bounds count, so isInRange(25, 14, 25) is true; if low is greater than high the
            // result is false for any src.
            return low <= src && src <= high
        }
    }

    /**
     * Knob offset from the centre in pixels, with positive values to the right and down as on
     * screen; updatePosition clamps it in place.
     */
    @JvmField
    var touchX: Float = 0f
    @JvmField
    var touchY: Float = 0f
    /**
     * Last touch position passed to the listener, used to skip moves smaller than moveResolution;
     * returnToCenter resets it to 0 on the snap path.
     */
    private var reportX: Float = 0f
    private var reportY: Float = 0f
    private var pressure: Float = 0f

    private var drawX: Float = 0f
    private var drawY: Float = 0f

    var centerX: Int = 0
    var centerY: Int = 0
    private var touchSlop: Int = 0
    private var viewSize: Int = 0
    /**
     * 0 copies the scaled axes into directionX/directionY; 1 mixes them into two motor-style
     * values; any other value is logged and the old value stays.
     */
    var userCoordinateSystem: Int = 0
        set(value) {
            if (value >= 0 && value <= 1) {
                field = value
            } else {
                Log.e(TAG, "invalid value for userCoordinateSystem")
            }
        }
    private var scaledX: Int = 0
    private var scaledY: Int = 0
    private var directionX: Int = 0
    private var directionY: Int = 0
    /**
     * 1 keeps the knob inside a circle of radius maxDistance, 0 inside a square.
     */
    var movementConstraint: Int = 0
        set(value) {
            if (value >= 0 && value <= 1) {
                field = value
            } else {
                Log.e(TAG, "invalid value for movementConstraint")
            }
        }
    /**
     * Full deflection maps to plus or minus movementRange; while it stays 0, every scaled value is
     * 0, so each reported move ends in returnToCenter.
     */
    var movementRange: Float = 0f
    var moveResolution: Float = 0f
    /**
     * Pressure level that ACTION_MOVE compares against to fire press and release; values outside
     * 0..1 are rejected.
     */
    var clickThreshold: Float = 0f
        set(value) {
            if (value < 0.0f || value > 1.0f) {
                Log.e(TAG, "clickThreshold must range from 0...1.0f inclusive")
            } else {
                field = value
            }
        }
    var autoReturnToCenter: Boolean = false
    var yAxisInverted: Boolean = false
    var xAxisInverted: Boolean = false
    var moveOnAxisOnly: Boolean = false
    var touchEnabled: Boolean = true
    private var paint: Paint? = null
    var bitmap: Bitmap? = null
    var bitmapWidth: Int = 0
    var bitmapHeight: Int = 0
    /**
     * Set in onLayout to half the smaller side minus knobSize; updatePosition divides by it, so it
     * relies on layout having run first.
     */
    private var maxDistance: Int = 0
    @JvmField
    var onJoystickMovedListener: ((Direction, Int) -> Unit)? = null
    private var onJoystickClickedListener: OnJoystickClickedListener? = null
    private var pressed: Boolean = false
    /**
     * -1 means no finger owns the joystick; DOWN sets it, and UP, CANCEL or a matching POINTER_UP
     * clear it.
     */
    var pointerId: Int = -1  // track which finger is controlling joystick
    private var knobRadius: Int = 0
    private var knobSize: Int = 0

    interface OnJoystickClickedListener {
        fun onPress()
        fun onRelease()
    }

    /**
     * These assignments go through the validating setters, and 0.4 passes the clickThreshold
     * check.
     */
    init {
        isFocusable = true
        touchSlop = 10
        moveResolution = 1.0f
        clickThreshold = 0.4f
        yAxisInverted = true
        userCoordinateSystem = 0
        autoReturnToCenter = true
    }

    /**
     * Direction derived from the last computed directionX/directionY
     */
    val direction: Direction
        get() {
            // directionY is checked first, so any nonzero Y value wins; for example directionY 0
            // and directionX -40 gives RIGHT. In coordinate system 1 the same checks read the left
            // and right motor values.
            val direction: Direction
            direction = if (this.directionY > 0) {
                Direction.FORWARD
            } else if (this.directionY < 0) {
                Direction.BACKWARD
            } else {
                if (this.directionX > 0) {
                    Direction.LEFT
                } else if (this.directionX < 0) {
                    Direction.RIGHT
                } else {
                    Direction.STOP
                }
            }
            return direction
        }

    fun setOnJostickClickedListener(listener: OnJoystickClickedListener?) {
        onJoystickClickedListener = listener
    }

    /**
     * Clamps touchX/touchY, scales them to movementRange, applies axis inversion and the
     * coordinate system, then reports to the listener if the move is large enough.
     */
    fun updatePosition() {
        // constraint 1 keeps the knob inside a circle, otherwise inside a square
        if (movementConstraint == 1) {
            // Example: touch (300, 400) with maxDistance 250 has radial 500 and becomes (150,
            // 200), which keeps the angle; the result is truncated to whole pixels.
            val radial: Double = Math.sqrt((touchX * touchX).toDouble() + touchY * touchY)
            if (radial > maxDistance) {
                touchX = (touchX / radial * maxDistance).toInt().toFloat()
                touchY = (touchY / radial * maxDistance).toInt().toFloat()
            }
        } else {
            // Each axis is clamped on its own to -maxDistance..maxDistance, so corners reach
            // further than the circle mode allows.
            touchX = Math.max(
                if (touchX > maxDistance) maxDistance.toFloat() else touchX,
                -maxDistance.toFloat()
            )
            touchY = Math.max(
                if (touchY > maxDistance) maxDistance.toFloat() else touchY,
                -maxDistance.toFloat()
            )
        }

        // Example: touchX 150, maxDistance 250 and movementRange 100 give scaledX 60.
        scaledX = (touchX / maxDistance.toFloat() * movementRange).toInt()
        scaledY = (touchY / maxDistance.toFloat() * movementRange).toInt()

        // radius and angle of the scaled position, not used further
        val scaledRadius: Double = Math.sqrt((scaledX * scaledX).toDouble() + scaledY * scaledY)
        val angle: Double = Math.atan2(scaledY.toDouble(), scaledX.toDouble())

        // Y-axis of the on screen coordinates is opposite of the mathematical coordinate system
        if (!yAxisInverted) {
            scaledY = -scaledY
        }
        // With the defaults (yAxisInverted true, xAxisInverted false) Y keeps its screen sign and
        // X is negated, so a touch to the right gives a negative directionX, which the direction
        // getter maps to RIGHT.
        if (!xAxisInverted) {
            scaledX = -scaledX
        }

        if (userCoordinateSystem == 0) {
            directionX = scaledX
            directionY = scaledY
        } else if (userCoordinateSystem == 1) {
            var leftMotor: Int
            var rightMotor: Int

            // Integer division truncates toward zero. Example: scaledY 60 and scaledX -40 give
            // left 50 and right 70, and each is then clamped to plus or minus movementRange.
            leftMotor = scaledY + scaledX / 4
            rightMotor = scaledY - scaledX / 4

            if (leftMotor < -movementRange) {
                leftMotor = (-movementRange).toInt()
            }
            if (leftMotor > movementRange) {
                leftMotor = movementRange.toInt()
            }
            if (rightMotor < -movementRange) {
                rightMotor = (-movementRange).toInt()
            }
            if (rightMotor > movementRange) {
                rightMotor = movementRange.toInt()
            }

            directionX = leftMotor
            directionY = rightMotor
        }

        if (onJoystickMovedListener != null) {
            val dX = Math.abs(touchX - reportX)
            val dY = Math.abs(touchY - reportY)

            // Reports when the move since the last report is at least moveResolution, or when the
            // finger holds the same nonzero position, so a knob held still off centre keeps
            // reporting.
            var rx: Boolean = dX >= moveResolution
            if(!rx) rx = touchX != 0.0f && reportX != 0.0f && reportX == touchX

            LogUtils.logWarning(this,"==ReportOnMoved touchX: $touchX reportX: $reportX")
            LogUtils.logWarning(this,"==ReportOnMoved touchY: $touchY reportY: $reportY")

            var ry: Boolean = dY >= moveResolution
            if(!ry) ry = touchY != 0.0f && reportY != 0.0f && reportY == touchY

            LogUtils.logWarning(this,"==ReportOnMoved rx : $rx , Show ry: : $ry")

            if (rx || ry) {
                reportX = touchX
                reportY = touchY

                // directionY takes precedence, as in the direction getter: directionX sets progress
                // only when directionY is 0.
                // Absolute values above 127 wrap negative on toByte(), and then they also pass the
                // 13 test.
                progress = if (directionY != 0) abs(directionY).toByte()
                else if (directionX != 0) abs(directionX).toByte()
                else 0.toByte()

                // Levels 0 to 13 count as a dead zone: the knob recentres and the listener gets
                // STOP instead of a direction.
                if (progress <= 13) returnToCenter()
                else {
                    LogUtils.log(
                        Log.DEBUG,
                        "onJoystickMoved - touchX: ${touchX}")
                    LogUtils.log(
                        Log.DEBUG,
                        "onJoystickMoved - touchY: ${touchY}")
                    LogUtils.log(
                        Log.DEBUG,
                        "onJoystickMoved - Progress: ${progress}")
                    onJoystickMovedListener!!(
                        direction,
                        when {
                            // Example: progress 40 is sent as 50; values from 101 to 127 fall
                            // through and send 0 with the direction.
                            isInRange(progress.toInt(), 14, 25) -> 25
                            isInRange(progress.toInt(), 26, 50) -> 50
                            isInRange(progress.toInt(), 51, 75) -> 75
                            isInRange(progress.toInt(), 76, 100) -> 100
                            else -> 0
                        }
                    )
                }
            }
        }
    }

    /**
     * If auto return is on, touch is enabled and the knob is outside the plus or minus 30 box,
     * this posts 5 JoystickMoveTask runnables at 0, 40, 80, 120 and 160 ms, each carrying a fifth
     * of the offset (touchX 100 gives -20 per frame), reports STOP at once and returns without
     * resetting the fields here; otherwise it snaps to the centre.
     */
    fun returnToCenter() {
        if (autoReturnToCenter) {
            // animate back only when touch is enabled and the knob is outside the +-30 zone around the center
            val nearCenter = !touchEnabled ||
                ((touchX.toInt() >= -30 && touchX.toInt() <= 30) && (touchY.toInt() >= -30 && touchY.toInt() <= 30))

            if (!nearCenter) {
                val numFrames = 5
                val xPerFrame = (0F - touchX).toDouble() / numFrames
                val yPerFrame = (0F - touchY).toDouble() / numFrames

                for (i in 0 until numFrames) {
                    postDelayed(JoystickMoveTask(this, xPerFrame, yPerFrame, i, numFrames), (i * 40).toLong())
                }

                if (onJoystickMovedListener != null) onJoystickMovedListener!!(Direction.STOP, 0)
                return
            }
        }

        LogUtils.logWarning(this,"==ReportOnMoved RETURN TO CENTER")

        // The snap path clears the reported position as well as the touch, so the next move
        // compares against the centre.
        touchX = 0.0f
        reportX= 0.0f // reset the last reported position too
        touchY = 0.0f
        reportY= 0.0f // reset the last reported position too
        invalidate()

        // report STOP with zero progress
        if (onJoystickMovedListener != null) onJoystickMovedListener!!(Direction.STOP, 0)
    }

    /**
     * Example: a 400 by 300 view gives size 300, centre (150, 150), knobSize 75 with no bitmap,
     * and maxDistance 75; the centre comes from the square size even when the view is wider.
     */
    protected override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        var size = measuredWidth
        // use smaller dimension so controller stays square
        val height = measuredHeight
        if (size > height) {
            size = height
        }
        viewSize = size
        centerX = viewSize / 2
        centerY = viewSize / 2
        knobRadius = size / 2
        // default to 25% of view size if there is no bitmap
        knobSize = if (bitmap == null) (size * 0.25).toInt() else Math.min(bitmapWidth, bitmapHeight)
        knobRadius = knobSize
        maxDistance = Math.min(centerX, centerY) - knobSize
    }

    /**
     * Returns true only for events it handled. Returning false from ACTION_DOWN means Android
     * sends the rest of that gesture elsewhere, so a touch outside the x check is not followed.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!touchEnabled) return false
        val action = ev.action
        when (action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                Log.i(TAG, "ACTION_DOWN")
                if (pointerId == -1) {
                    // determine whether touch started on the observable object
                    val pointerX = ev.x.toInt()
                    // Only the x coordinate is checked against viewSize.
                    if(pointerX>=0 && pointerX< viewSize) {
                        pointerId = ev.getPointerId(0)
                        return true
                    }
                }
            }

            MotionEvent.ACTION_MOVE -> {
                Log.i(TAG, "ACTION_MOVE")
                if (pointerId != -1) {
                    val pointerIndex = ev.findPointerIndex(pointerId)
                    val x = ev.getX(pointerIndex)
                    val y = ev.getY(pointerIndex)
                    // ignore moves within 25 px of the center
                    if(!isInRange((x - centerX).toInt(), -25, 25) || !isInRange((y - centerY).toInt(), -25, 25)) {
                        touchX = x - centerX
                        touchY = y - centerY

                        // Axis lock keeps the larger component: (80, -30) has 6400 greater than
                        // 900, so touchY becomes 0.
                        if (moveOnAxisOnly) {
                            if (touchX * touchX > touchY * touchY) {
                                touchY = 0.0F
                            } else {
                                touchX = 0.0F
                            }
                        }
                        updatePosition()
                        invalidate()

                        // Press fires once when pressure rises to clickThreshold or above, and
                        // release fires once when it drops below; the pressed flag stops repeats.
                        pressure = ev.getPressure(pointerIndex)
                        if (onJoystickClickedListener != null) {
                            if (pressed && pressure < clickThreshold) {
                                onJoystickClickedListener!!.onRelease()
                                pressed = false
                                invalidate() // redraw
                            } else if (!pressed && pressure >= clickThreshold) {
                                pressed = true
                                onJoystickClickedListener!!.onPress()
                                invalidate()
                                performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                            }
                        }
                        return true
                    }
                }
            }

            MotionEvent.ACTION_UP -> {
                Log.i(TAG, "ACTION_UP")
                if (pointerId != -1) {
                    returnToCenter()
                    pointerId = -1
                }
            }

            MotionEvent.ACTION_CANCEL -> {
                Log.i(TAG, "ACTION_CANCEL")
                Log.i(TAG, "ACTION_UP")
                if (pointerId != -1) {
                    returnToCenter()
                    pointerId = -1
                }
            }

            MotionEvent.ACTION_POINTER_DOWN ->{
                Log.i(TAG, "ACTION_POINTER_DOWN")
                if (pointerId == -1) {
                    val pointerIndex = action and MotionEvent.ACTION_POINTER_INDEX_MASK shr MotionEvent.ACTION_POINTER_INDEX_SHIFT
                    val pointerId = ev.getPointerId(pointerIndex)

                    // determine whether touch started on the observable object
                    val pointerX = ev.getX(pointerId).toInt()
                    if(pointerX>=0 && pointerX< viewSize)
                        return true
                }
            }

            MotionEvent.ACTION_POINTER_UP ->{
                Log.i(TAG, "ACTION_POINTER_UP")
                if (pointerId != -1) {
                    val pointerIndex = action and MotionEvent.ACTION_POINTER_INDEX_MASK shr MotionEvent.ACTION_POINTER_INDEX_SHIFT
                    val curTouchId = ev.getPointerId(pointerIndex)
                    // The knob recentres and the pointer is released for this finger.
                    if (curTouchId == pointerId) {
                        returnToCenter()
                        pointerId = -1
                        return true
                    }
                }
            }
        }

        return false
    }

    /**
     * Any IllegalArgumentException raised while dispatching is logged, and the event is treated as
     * consumed.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        return try {
            super.dispatchTouchEvent(event)
        } catch (e: IllegalArgumentException) {
            LogUtils.logError(this,e.message.toString())
            true
        }
    }

    protected override fun onDraw(canvas: Canvas) {
        canvas.save()
        // The bitmap is drawn with the knob point at its bottom-right corner, since it is offset
        // by its full width and height; paint stays null until setAlpha is called.
        drawX = touchX + centerX
        drawY = touchY + centerY
        if (bitmap != null) canvas.drawBitmap(
            bitmap!!,
            drawX - bitmapWidth,
            drawY - bitmapHeight,
            paint
        )
        canvas.restore()
    }

    protected override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = MeasureSpec.getMode(widthMeasureSpec)
        // UNSPECIFIED falls back to 200 px; EXACTLY and AT_MOST both take the size from the spec
        // as given.
        val width = if (w == MeasureSpec.UNSPECIFIED) 200 else MeasureSpec.getSize(widthMeasureSpec)

        val h = MeasureSpec.getMode(heightMeasureSpec)
        val height = if (h == MeasureSpec.UNSPECIFIED) 200 else MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    /**
     * Clamps alpha to 0..255 (300 becomes 255, -5 becomes 0) and makes a new Paint on every call,
     * which onDraw then uses.
     */
    fun setAlpha(alpha: Int) {
        var alpha = alpha
        if (alpha <= 0) alpha = 0 else if (alpha > 255) alpha = 255
        paint = Paint()
        paint!!.alpha = alpha
    }
}
