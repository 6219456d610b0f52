/*
 * Fills the delay host's tabs from the feature provider and picks the starting tab from the
 * robot's stored delay program, judged by isEnabled and triggeredBy.
 */
package app.ui.delay

import app.bootstrap.FeatureProvider
import app.bootstrap.events.SelectableItem
import app.home.TabsFragment
import com.cymeria.app.data.source.robot.RobotRepository
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DelayHostPresenter() : DelayPresenter {

    var view : DelayView? = null
    override fun attachView(view: DelayView) {
        this.view = view
        val tabItemList = FeatureProvider.getInstance().getDelayTabs()

        (view as TabsFragment).setupTabs(tabItemList)


        // Asks the repository for the delay settings before the stored delayProgram is read below.
        RobotRepository.getInstance().readDelaySettings()

        val isRobotInDelay = RobotRepository.getInstance().robot.configuration.delayProgram.triggeredBy
        // Tab choice: an enabled program with triggeredBy 0 or -1 gives selectTab(true), and an
        // enabled program with any other value gives false; when the program is disabled the two
        // results swap.
        if (RobotRepository.getInstance().robot.configuration.delayProgram.isEnabled) {
            if (isRobotInDelay == 0.toByte() || isRobotInDelay == (-1).toByte()) {
                view.selectTab(true)
            } else {
                view.selectTab(false)
            }
        } else {
            if (isRobotInDelay == 0.toByte() || isRobotInDelay == (-1).toByte()) {
                view.selectTab(false)
            } else {
                view.selectTab(true)
            }
        }
    }

    override fun onDetach() {
        // Only drops the view reference; nothing else is released here.
        this.view = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRobotEvent(robotEvent: SelectableItem) {
        if (view == null) EventBus.getDefault().unregister(this)
    }
}
