package com.cymeria.app.module.main.home.filter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.cymeria.app.R
import com.cymeria.app.data.model.robot.FilterStatus

/**
 * View that displays filter indicator image + progress circle for filter status
 */
class FilterIndicatorView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    var progressPaint: Paint? = null
    private var trackPaint: Paint? = null
    var textPaint: Paint? = null
    private val arcBounds: RectF
    /**
     * The progress wedge starts at 270° (top, since 0° is three o'clock) and runs clockwise; the
     * home presenter sets it from the filter's cleaning percent.
     */
    var sweepAngle = 270f
    var compact
            = false
    var status: FilterStatus = FilterStatus.Empty()

    companion object {
        val hiddenIndicatorStates: List<FilterStatus> = FilterStatus.getHiddenIndicatorStates()
        val emptyStatus = FilterStatus.Empty()
        val fullStatus = FilterStatus.Full()
    }

    init {
        arcBounds = RectF(0f, 0f, 0f, 0f)

        // Paint colours start from the default Empty status; the home presenter recolours them.
        progressPaint = Paint().apply {
            color = ContextCompat.getColor(getContext(), status.color)
        }

        trackPaint = Paint().apply {
            color = ContextCompat.getColor(getContext(), R.color.colorPrimary)
        }

        textPaint = TextPaint().apply {
            textAlign = Paint.Align.CENTER
            color = ContextCompat.getColor(getContext(), status.color)
            style = Paint.Style.FILL
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // `in` and the == checks below compare with equals, so matching relies on FilterStatus
        // equality rather than on the instance.
        if (canvas == null || status in hiddenIndicatorStates) {
            return
        }

        canvas.save()

        // Draw image
        val drawableId = if (compact) status.imageIndicator else status.image
        val drawable = ContextCompat.getDrawable(context, drawableId)?.also {
            it.setBounds(0, 0, width, height)
        }

        // See if there will be arc
        if (status == emptyStatus || status == fullStatus) {
            drawable?.draw(canvas)
            canvas.restore()
            return
        }

        // The arc fills the whole view
        arcBounds.set(0f, 0f, width.toFloat(), height.toFloat())

        // Draw arcs
        trackPaint?.let { canvas.drawArc(arcBounds, 270f, 360f, true, it) }
        // Drawing order matters: the full track circle goes first, the progress wedge over it, and
        // the image last on top. useCenter=true makes both filled pie shapes.
        progressPaint?.let { canvas.drawArc(arcBounds, 270f, sweepAngle, true, it) }

        drawable?.draw(canvas)

        // Text size
        textPaint?.textSize = context.resources.getDimension(when {
            compact -> R.dimen.text_size_xsmall
            else -> R.dimen.text_size_xxhuge
        })

        // Text position (no text is drawn)
        val x = width / 2
        val y = height / 2 - (textPaint?.descent()!! + textPaint?.ascent()!!) / 2

        canvas.restore()
    }
}
