/*
 * Filters on the controller's countdownActive flag alone and ignores the value tested, so
 * emissions pass only while a countdown is active.
 */
package app.cleaning.mode;

import io.reactivex.functions.Predicate;

public final class ScheduleFlagPredicate implements Predicate {
    public final DelayProgramController controller;

    public ScheduleFlagPredicate(DelayProgramController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean test(Object obj) {
        return this.controller.countdownActive;
    }
}
