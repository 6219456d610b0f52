package app.splash;

import io.reactivex.functions.Consumer;

public final class LoadingStartConsumer implements Consumer {
    public final SplashPresenter presenter;

    public LoadingStartConsumer(SplashPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The emitted value is ignored. Location events are sent before loading is set.
     */
    @Override
    public final void accept(Object o) {
        SplashPresenter presenter = this.presenter;
        presenter.sendLocationEvents();
        presenter.setLoading(true);
    }
}
