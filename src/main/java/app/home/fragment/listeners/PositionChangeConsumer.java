/*
 * RxJava consumer that logs each new position it receives and tells the cycle time view to show
 * that item as selected.
 */
package app.home.fragment.listeners;

import io.reactivex.functions.Consumer;

import app.scan.LogUtils;

public final class PositionChangeConsumer implements Consumer {
    public final MaintenanceScreen fragment;
    public final CycleTimeView view;

    @Override
    public final void accept(final Object obj) {
        // Each emitted value must be an Integer, or this cast throws ClassCastException; the
        // fragment is passed to the logger along with the message.
        Integer position = (Integer) obj;
        LogUtils.log(this.fragment, "@@Show position change: " + position);
        this.view.showSelectedItem(position);
    }

    public PositionChangeConsumer(final MaintenanceScreen fragment, final CycleTimeView view) {
        this.fragment = fragment;
        this.view = view;
    }
}
