/*
 * When run after a cycle refresh, tells the presenter's view that the cycle was refreshed; if no
 * view is attached, nothing happens.
 */
package app.cleaning.cycle;

import io.reactivex.functions.Action;

public final class RefreshCycleAction implements Action {
    public final RobotHomePresenter presenter;

    public RefreshCycleAction(RobotHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        RobotHomePresenter robotHomePresenter = this.presenter;
        RobotHomeView view = robotHomePresenter.view;
        if (view != null) {
            view.onCycleRefreshed();
        }
    }
}
