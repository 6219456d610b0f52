/*
 * Rx consumer that ignores the emitted value and calls readTemperatureAndINWStatus on the
 * presenter's robot repository for each emission.
 */
package app.home;

import com.cymeria.app.module.main.home.HomePresenterImpl;

import io.reactivex.functions.Consumer;

public final class TemperatureRefreshConsumer implements Consumer {
    public TemperatureRefreshConsumer(final HomePresenterImpl homePresenterImpl) {
        this.presenter=homePresenterImpl;
    }

    public final HomePresenterImpl presenter;

    @Override
    public final void accept(final Object object) {
        final HomePresenterImpl homePresenterImpl= this.presenter;
        homePresenterImpl.robotRepository.readTemperatureAndINWStatus();
    }
}
