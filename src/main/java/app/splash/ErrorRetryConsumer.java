/*
 * Error handler for the splash presenter: after printing the stack trace it always continues with
 * handleConnectionState, whatever the error type.
 */
package app.splash;

import io.reactivex.functions.Consumer;

public final class ErrorRetryConsumer implements Consumer {
    public final SplashPresenter presenter;

    public ErrorRetryConsumer(SplashPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object o) {
        SplashPresenter presenter = this.presenter;
        Throwable error = (Throwable) o;
        error.printStackTrace();
        presenter.handleConnectionState();
    }
}
