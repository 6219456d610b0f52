/*
 * Error handler for a robot lookup. It ignores the error value, turns off the view's progress
 * indicator and then shows the update failure. Each step reads presenter.view again, so with no
 * view attached nothing happens.
 */
package app.setup.robot.lookup;

import io.reactivex.functions.Consumer;

public final class RobotLookupErrorConsumer implements Consumer {
    public final FreeMotorUnitPresenterImpl presenter;

    public RobotLookupErrorConsumer(FreeMotorUnitPresenterImpl freeMotorUnitPresenterImpl) {
        this.presenter = freeMotorUnitPresenterImpl;
    }

    @Override
    public final void accept(Object o) {
        FreeMotorUnitPresenterImpl presenter = this.presenter;
        FreeMotorUnitView view = presenter.view;
        if (view != null) {
            view.showProgress(false);
        }
        FreeMotorUnitView errorView = presenter.view;
        if (errorView != null) {
            errorView.showUpdateFailed();
        }
    }
}
