/*
 * Rx action that, when run, empties the presenter's shared robotEvents list, discarding every
 * robot event recorded so far.
 */
package app.setup.wifi.connect;

import io.reactivex.functions.Action;

public final class ClearEventsAction implements Action {

    public final WifiConnectPresenter presenter;

    public ClearEventsAction(final WifiConnectPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.robotEvents.clear();
    }
}
