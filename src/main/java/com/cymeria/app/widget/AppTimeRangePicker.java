/*
 * Maps minutes of the day to a circle that has midnight at the top and runs clockwise, both for
 * drawing and for touches. The Calendars are held by reference, so drags edit the caller's objects
 * before OnChangeListener fires. OnRangeChangeListener routes onChange to onRangeChanged, so
 * either interface can be registered.
 */
package com.cymeria.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

/**
 * A 24-hour dial with the range from start to end drawn as an arc. Dragging moves the start to the
 * touched time (in 5-minute steps) and the end with it, keeping the length. It changes the
 * calendars it was given in place, then tells the listener.
 */
public class AppTimeRangePicker extends View {
    private static final int MINUTES_PER_DAY = 24 * 60;
    private static final int STEP_MINUTES = 5;

    public interface OnChangeListener {
        void onChange(Calendar start, Calendar end);
    }

    /** The same callback under the name that some callers implement. */
    public interface OnRangeChangeListener extends OnChangeListener {
        void onRangeChanged(Calendar start, Calendar end);

        @Override
        default void onChange(Calendar start, Calendar end) {
            onRangeChanged(start, end);
        }
    }

    private final Paint dialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private OnChangeListener listener;
    private Calendar start;
    private Calendar end;

    public AppTimeRangePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 12 * context.getResources().getDisplayMetrics().density;
        dialPaint.setStyle(Paint.Style.STROKE);
        dialPaint.setStrokeWidth(stroke);
        dialPaint.setColor(Color.LTGRAY);
        rangePaint.setStyle(Paint.Style.STROKE);
        rangePaint.setStrokeWidth(stroke);
        rangePaint.setColor(Color.rgb(0xFF, 0x8F, 0x00));
        setMinimumHeight((int) (stroke * 16));
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }

    public void setRange(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
        invalidate();
        // The listener fires here too, so it hears the initial range as well as drags.
        notifyChange();
    }

    public void setTimeRange(Calendar start, Calendar end) {
        setRange(start, end);
    }

    public Calendar getStart() {
        return start;
    }

    private static int minuteOfDay(Calendar c) {
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    }

    private static float angleOf(int minute) {
        // Canvas angles start at three o'clock, so 90 is subtracted to put minute 0 at the top.
        // Minute 360 (06:00) gives 0 degrees and 1080 (18:00) gives 180.
        return minute * 360f / MINUTES_PER_DAY - 90f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = dialPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        oval.set(left, top, left + size, top + size);
        canvas.drawOval(oval, dialPaint);
        if (start != null && end != null) {
            // floorMod wraps ranges past midnight. For 22:00 to 06:00, 360 - 1320 = -960 becomes
            // 480 minutes, a 120-degree sweep starting at 240 degrees. Equal times draw no arc.
            int length = Math.floorMod(minuteOfDay(end) - minuteOfDay(start), MINUTES_PER_DAY);
            canvas.drawArc(oval, angleOf(minuteOfDay(start)), length * 360f / MINUTES_PER_DAY, false, rangePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (start == null || end == null || !isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            // Only down and move change the range. Up is consumed, and any other action is not.
            return action == MotionEvent.ACTION_UP;
        }
        // atan2 is measured from the view's center. Adding 90 makes straight up 0, so a touch
        // right of center gives 90 degrees.
        double degrees = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f)) + 90;
        // Rounding to thousandths and floorMod bring the angle into 0-360, and each degree is 4
        // minutes: 92.6 degrees gives 370.4, rounded to 370.
        int minute = (int) Math.round(Math.floorMod((long) Math.round(degrees * 1000), 360_000L) / 1000.0 * MINUTES_PER_DAY / 360.0);
        // Snaps down to a 5-minute step, so 370 stays and 364 becomes 360. The modulo turns a
        // rounded 1440 back to 0.
        minute = (minute / STEP_MINUTES * STEP_MINUTES) % MINUTES_PER_DAY;
        // Both ends move by the same shift, which keeps the length. With start 08:00 and a touch
        // at 06:00, the shift is -120, moving both two hours earlier.
        int shift = minute - minuteOfDay(start);
        if (shift != 0) {
            start.add(Calendar.MINUTE, shift);
            end.add(Calendar.MINUTE, shift);
            invalidate();
            notifyChange();
        }
        return true;
    }

    private void notifyChange() {
        if (listener != null) {
            listener.onChange(start, end);
        }
    }
}
