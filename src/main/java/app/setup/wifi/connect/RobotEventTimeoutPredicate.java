/*
 * Error predicate that ignores the error it is given and looks only at whether robotEvents holds
 * an event with id 46. If one is present it returns true; otherwise it throws a new
 * TimeoutException. The list is read but never changed here.
 */
package app.setup.wifi.connect;

import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeoutException;

import app.scan.LogUtils;
import app.bootstrap.events.SelectableItem;

public final class RobotEventTimeoutPredicate implements Predicate<Throwable> {

    public final WifiConnectPresenter presenter;

    public RobotEventTimeoutPredicate(final WifiConnectPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean test(final Throwable t) throws TimeoutException {
        LogUtils.logDebug(presenter, "retry");
        boolean hasCloudStatus = false;
        for (final SelectableItem item : presenter.robotEvents) {
            if (item.id == 46) {
                hasCloudStatus = true;
                break;
            }
        }

        if (!hasCloudStatus) {
            throw new TimeoutException();
        }

        return true;
    }
}
