package lib.base.bridge.events;

import org.greenrobot.eventbus.EventBus;

import app.bootstrap.events.SelectableItem;

/**
 * Posts the id of a finished robot request, with its result, as the SelectableItem that the
 * subscribers take.
 */
public final class ProfileResultNotifier {

    private ProfileResultNotifier() {
    }

    public static void notifyProfileResult(int id, boolean result, EventBus bus) {
        bus.post(new SelectableItem(id, result));
    }

    public static void notifyProfileResult(int id, EventBus bus) {
        bus.post(new SelectableItem(id));
    }
}
