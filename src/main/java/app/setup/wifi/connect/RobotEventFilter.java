/*
 * Stream filter that adds every incoming robot event to the presenter's shared robotEvents list.
 * It then passes an event only if the list holds some event with id 46. Events before the first 46
 * are dropped from the stream but stay in the list. The 46 itself passes because it is added
 * before the scan, and every later event passes too.
 */
package app.setup.wifi.connect;

import io.reactivex.functions.Predicate;

import app.scan.LogUtils;
import app.bootstrap.events.SelectableItem;

public final class RobotEventFilter implements Predicate<SelectableItem> {

    public final WifiConnectPresenter presenter;

    public RobotEventFilter(final WifiConnectPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean test(final SelectableItem selectableItem) {
        LogUtils.logDebug(presenter, "filter robot event action: " + selectableItem.id);

        //Register received event
        presenter.robotEvents.add(selectableItem);

        //Check whether an event with action 46 has been received
        boolean hasCloudStatus = false;
        for (final SelectableItem item : presenter.robotEvents) {
            if (item.id == 46) {
                hasCloudStatus = true;
                break;
            }
        }

        return hasCloudStatus;
    }
}
