package app.home.fragment.listeners;

import io.reactivex.functions.Consumer;

import app.scan.LogUtils;

public final class PositionChangeConsumer implements Consumer {
    public final MaintenanceLoadingScreen fragment;
    public final PositionIndicatorView view;

    @Override
    public final void accept(final Object obj) {
        // Items must be Integers. The value is logged before the indicator shows it, so each
        // change appears in the log.
        Integer position = (Integer) obj;
        LogUtils.log(this.fragment, "@@Show position change: " + position);
        this.view.showPosition(position);
    }

    public PositionChangeConsumer(final MaintenanceLoadingScreen fragment, final PositionIndicatorView view) {
        this.fragment = fragment;
        this.view = view;
    }
}
