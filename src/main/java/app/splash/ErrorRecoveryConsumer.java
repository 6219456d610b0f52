/*
 * On any error, ignores the throwable and has the presenter load the user state again.
 */
package app.splash;

import io.reactivex.functions.Consumer;

public final class ErrorRecoveryConsumer implements Consumer {
    public final SplashPresenter presenter;

    @Override
    public final void accept(Object it) {
        SplashPresenter presenter = this.presenter;
        Throwable error = (Throwable)it;
        presenter.loadUserState();
    }

    public ErrorRecoveryConsumer(SplashPresenter presenter) {
        this.presenter = presenter;
    }
}
