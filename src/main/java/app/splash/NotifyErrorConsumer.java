/*
 * On error, prints the stack trace and asks the presenter's view to show the user data error, or
 * skips that step when no view is attached.
 */
package app.splash;

import io.reactivex.functions.Consumer;

public final class NotifyErrorConsumer implements Consumer {
    public final SplashPresenter presenter;

    @Override
    public final void accept(Object it) {
        SplashPresenter presenter = this.presenter;
        Throwable error = (Throwable)it;
        error.printStackTrace();
        SplashNavigator view = presenter.view;
        if (view != null) {
            view.showUserDataError();
        }

    }

    public NotifyErrorConsumer(SplashPresenter presenter) {
        this.presenter = presenter;
    }
}
