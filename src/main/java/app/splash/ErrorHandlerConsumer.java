/*
 * On any error, ignores the throwable and asks the presenter to handle the connection state.
 */
package app.splash;

import io.reactivex.functions.Consumer;

public final class ErrorHandlerConsumer implements Consumer {
    public final SplashPresenter presenter;

    @Override
    public final void accept(Object it) {
        SplashPresenter presenter = this.presenter;
        Throwable error = (Throwable)it;
        presenter.handleConnectionState();
    }

    public ErrorHandlerConsumer(SplashPresenter presenter) {
        this.presenter = presenter;
    }
}
