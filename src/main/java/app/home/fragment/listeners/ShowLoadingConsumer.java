/*
 * RxJava consumer that shows the maintenance screen's loading indicator whenever it receives a
 * value; the counterpart of HideLoadingConsumer.
 */
package app.home.fragment.listeners;

import io.reactivex.functions.Consumer;

public final class ShowLoadingConsumer implements Consumer {
    public final MaintenanceScreen fragment;

    @Override
    public final void accept(final Object obj) {
        this.fragment.showLoading(true);
    }

    public ShowLoadingConsumer(final MaintenanceScreen fragment) {
        this.fragment = fragment;
    }
}
