/*
 * When run, clears the controller's countdownActive flag, so ScheduleFlagPredicate rejects later
 * values until the flag is set again.
 */
package app.cleaning.mode;

import io.reactivex.functions.Action;

public final class ResetScheduleFlagAction implements Action {
    public final DelayProgramController controller;

    public ResetScheduleFlagAction(DelayProgramController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        this.controller.countdownActive = false;
    }
}
