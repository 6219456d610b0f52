/*
 * Completion action for the welcome cleaning presenter that asks the presenter's robot status view
 * to show the temperature tutorial.
 */
package app.ui.welcome.contract;

import io.reactivex.functions.Action;

import kotlin.jvm.internal.Intrinsics;

public final class CycleCompleteAction implements Action {
    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        RobotStatusView view = owner.view;
        // Skipped when no view is attached.
        if (view != null)
            view.showTemperatureTutorial();
    }

    public final WelcomeCleaningPresenter owner;

    public CycleCompleteAction(WelcomeCleaningPresenter owner) {
        this.owner = owner;
    }
}
