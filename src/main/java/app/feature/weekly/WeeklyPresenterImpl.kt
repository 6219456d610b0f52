/*
 * Sets up the weekly tabs and picks the starting tab from the cached robot weekly program.
 * attachView must run before updateWeeklyState, because every branch dereferences view with !!.
 */
package app.feature.weekly

import app.bootstrap.FeatureProvider
import app.home.TabsFragment
import com.cymeria.app.data.model.appfeatures.tabitem.TabItem
import com.cymeria.app.data.model.robot.DailyProgram
import com.cymeria.app.data.source.robot.RobotRepository

class WeeklyPresenterImpl : WeeklyPresenter {
    private var view: WeeklyView? = null

    override fun updateWeeklyState() {
        val weekly = RobotRepository.getInstance().robotCache.configuration.weeklyProgram
        val triggerType = weekly.triggeredBy
        val map = weekly.weekly
        val enableMap = LinkedHashMap<Int?, DailyProgram?>()
        for (entry in map.entries) {
            val program = entry.value
            if (program.isEnabled) enableMap[entry.key] = entry.value
        }
        // The result is hasEnabledDay XOR (triggeredBy not 0 or 255). For example, triggeredBy 2
        // with one enabled day gives selectTab(false), and triggeredBy 0 with one enabled day
        // gives selectTab(true).
        if (enableMap.size > 0) {
            if (triggerType != 0 && triggerType != 255) {
                view!!.selectTab(false)
            } else {
                view!!.selectTab(true)
            }
        } else {
            if (triggerType != 0 && triggerType != 255) {
                view!!.selectTab(true)
            } else {
                view!!.selectTab(false)
            }
        }
    }

    override fun attachView(view: WeeklyView) {
        this.view = view
        val featureProvider = FeatureProvider.getInstance()
        val tabItems: List<TabItem> = featureProvider.getWeeklyTabs()
        (view as TabsFragment).setupTabs(tabItems)
        RobotRepository.getInstance().readWeeklyProgram()
    }

    override fun onDetach() {
        this.view = null
    }
}
