package app.cleaning.yourself

import app.bootstrap.events.SelectableItem
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

public class PickupPresenter() {

    @JvmField public var view: PickupView? = null

    //region EVENTS
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRobotEvent(robotEvent: SelectableItem) {
        // Every id, including 23 and 55, is ignored. Events are delivered on the main thread.
        when (robotEvent.id) {
            23, 55 -> {
                // no action is taken for these events
            }
        }
    }
    //endregion
}
