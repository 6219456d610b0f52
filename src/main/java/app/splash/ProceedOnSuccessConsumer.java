package app.splash;

import io.reactivex.functions.Consumer;

/**
 * On any value, dismisses the presenter's dialogs.
 */
public final class ProceedOnSuccessConsumer implements Consumer {
    public final SplashPresenter presenter;

    @Override
    public final void accept(Object it) {
        SplashPresenter presenter = this.presenter;
        presenter.dismissDialogs();
    }

    public ProceedOnSuccessConsumer(SplashPresenter presenter) {
        this.presenter = presenter;
    }
}
