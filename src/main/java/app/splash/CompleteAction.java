/*
 * On completion, tells the presenter's view that the flow is complete, or does nothing when no
 * view is attached.
 */
package app.splash;

import io.reactivex.functions.Action;

public final class CompleteAction implements Action {
    public final SplashPresenter presenter;

    @Override
    public final void run() {
        SplashPresenter presenter = this.presenter;
        SplashNavigator view = presenter.view;
        if (view != null) {
            view.onFlowComplete();
        }

    }

    public CompleteAction(SplashPresenter presenter) {
        this.presenter = presenter;
    }
}
