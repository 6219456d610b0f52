/*
 * RxJava consumer that hides the maintenance screen's loading indicator whenever it receives a
 * value, whatever that value is.
 */
package app.home.fragment.listeners;

import io.reactivex.functions.Consumer;

public final class HideLoadingConsumer implements Consumer {
    public final MaintenanceScreen fragment;

    @Override
    public final void accept(final Object obj) {
        this.fragment.showLoading(false);
    }

    public HideLoadingConsumer(final MaintenanceScreen fragment) {
        this.fragment = fragment;
    }
}
