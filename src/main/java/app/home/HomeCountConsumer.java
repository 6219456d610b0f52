/*
 * Rx consumer that ignores the emitted value and uses each emission only as a signal to call
 * updateUploadDataFlag on the home presenter.
 */
package app.home;

import com.cymeria.app.module.main.home.HomePresenterImpl;

import io.reactivex.functions.Consumer;

public final class HomeCountConsumer implements Consumer {

    public HomeCountConsumer(final HomePresenterImpl homePresenterImpl) {
        this.presenter=homePresenterImpl;
    }

    public final HomePresenterImpl presenter;

    @Override
    public final void accept(Object object) {
        HomePresenterImpl homePresenterImpl;
        homePresenterImpl=this.presenter;
        homePresenterImpl.updateUploadDataFlag();
    }
}
