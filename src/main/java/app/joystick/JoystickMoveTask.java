/*
 * Runs one step of a scripted joystick move. It shifts the joystick's touch point by dx and dy,
 * redraws the view, and may tell the move listener to stop.
 */
package app.joystick;

import com.cymeria.app.widget.joystick.ViewJoystick;

import kotlin.jvm.functions.Function2;

public final class JoystickMoveTask implements Runnable {
    public final ViewJoystick joystick;
    public final double dx;
    public final double dy;
    public final int totalSteps;
    public final int remaining;

    public JoystickMoveTask(ViewJoystick joystick, double dx, double dy, int totalSteps, int remaining) {
        this.joystick = joystick;
        this.dx = dx;
        this.dy = dy;
        this.totalSteps = totalSteps;
        this.remaining = remaining;
    }

    @Override
    public final void run() {
        int remaining = this.remaining;
        joystick.touchX += (float) dx;
        joystick.touchY += (float) dy;
        joystick.invalidate();

        Function2 listener = joystick.onJoystickMovedListener;
        // Only a local copy is decremented, so STOP is sent when totalSteps equals remaining minus
        // one. For example, totalSteps 4 with remaining 5 sends STOP.
        if (listener != null && totalSteps == --remaining) {
            listener.invoke(Direction.STOP, 0);
        }
    }
}
