/*
 * Callable that hands back the Observable given at construction; every call returns that same
 * instance, so no new stream is built per call.
 */
package app.coupon;

import io.reactivex.Observable;

import java.util.concurrent.Callable;

public final class ObservableCallable implements Callable<Observable> {
    public final Observable observable;

    public ObservableCallable(Observable observable2) {
        this.observable = observable2;
    }

    @Override
    public final Observable call() {
        return this.observable;
    }
}
