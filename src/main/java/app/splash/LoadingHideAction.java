package app.splash;

import io.reactivex.functions.Action;

/**
 * Opens the Bluetooth connection step of the setup; does nothing once presenter.view is null.
 */
public final class LoadingHideAction implements Action {
    public final SplashPresenter presenter;

    public LoadingHideAction(SplashPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        SplashPresenter presenter = this.presenter;
        SplashNavigator view = presenter.view;
        if (view != null) {
            view.showSplashAnimation();
        }
    }
}
