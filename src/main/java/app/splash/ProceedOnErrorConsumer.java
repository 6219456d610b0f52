package app.splash;

import io.reactivex.functions.Consumer;

/**
 * On error, prints the stack trace and dismisses the presenter's dialogs.
 */
public final class ProceedOnErrorConsumer implements Consumer {
    public final SplashPresenter presenter;

    @Override
    public final void accept(Object it) {
        SplashPresenter presenter = this.presenter;
        Throwable error = (Throwable)it;
        error.printStackTrace();
        presenter.dismissDialogs();
    }

    public ProceedOnErrorConsumer(SplashPresenter presenter) {
        this.presenter = presenter;
    }
}
