package app.splash;

import io.reactivex.functions.Consumer;

public final class LoadingStartConsumer implements Consumer {
    public final SplashPresenter presenter;

    public LoadingStartConsumer(SplashPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The emitted value is ignored. Location is refreshed before the session is marked active.
     */
    @Override
    public final void accept(Object o) {
        SplashPresenter presenter = this.presenter;
        presenter.refreshLocation();
        presenter.session.active = true;
    }
}
