/*
 * Rx consumer that expects Boolean emissions and writes each one into the home presenter's
 * isVisible field. Any other type fails the Boolean cast with a ClassCastException.
 */
package app.home;

import com.cymeria.app.module.main.home.HomePresenterImpl;

import io.reactivex.functions.Consumer;

public final class HomeFlagConsumer implements Consumer {
    public HomeFlagConsumer(final HomePresenterImpl homePresenterImpl) {

        this.presenter = homePresenterImpl;

    }

    public final HomePresenterImpl presenter;

    @Override
    public final void accept(final Object object) {

        Boolean boolean_=(Boolean) object;

        HomePresenterImpl homePresenterImpl =this.presenter;

        Boolean value = boolean_;

        homePresenterImpl.isVisible = value;

    }
}
