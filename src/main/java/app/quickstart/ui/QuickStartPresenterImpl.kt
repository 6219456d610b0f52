/*
 * Keeps quick-start items in step with the robot's enabled-feature flags and writes the user's
 * choices back to the robot. attachView loads the items, reads the flags, marks selections, shows
 * the list and registers for bus events. onDetach reverses the registration. Checking an item
 * clears every selection and flag, enables the chosen bit and persists it. A matching bus event
 * reloads the flags and re-syncs, so items and enabledFeatures are shared by all these paths.
 */
package app.quickstart.ui

import com.cymeria.app.data.model.appfeatures.quickstart.QuickStartItem
import com.cymeria.app.data.model.robot.EnabledFeatures
import com.cymeria.app.data.model.robot.QuickStartEnum
import com.cymeria.app.data.source.robot.RobotRepository
import app.bootstrap.FeatureProvider
import app.bootstrap.events.SelectableItem
import app.scan.LogUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QuickStartPresenterImpl: QuickStartPresenter {

    var view: QuickStartView? = null
    var enabledFeatures: EnabledFeatures? = null
    var items: List<QuickStartItem> = emptyList()

    override fun onItemChecked(position: Int, checked: Boolean, value: Int?) {
        // Only a check acts; an uncheck leaves the items and flags untouched, so the list behaves
        // as single-choice.
        if (checked) {
            items.forEach { item ->
                item.isSelected = false
                item.quickStartSubList?.forEach {
                    it.isSelected = false
                }
            }
            // Clearing all flags first means the written flags carry only this one choice.
            enabledFeatures?.disableAll()
            val item = items[position]
            item.isSelected = true
            // For a weekly item, value indexes its sub-list. For example, position 2 with value 1
            // selects the second sub-item and enables that sub-item's bit instead of the parent's.
            if (item is QuickStartItem.Weekly && value != null) {
                val subItem = item.quickStartSubList!![value]
                subItem.isSelected = true
                LogUtils.logInfo(subItem, "Show bit value: ${subItem.bitValue}")
                enabledFeatures?.changeWeeklyFeature(subItem.bitValue)
            } else {
                enabledFeatures?.changeFeature(item.bitValue, true)
            }
            RobotRepository.getInstance().writeEnableFeatures(enabledFeatures)
        }
        // This also runs on uncheck, so the list is redrawn from the presenter's own selection
        // state.
        view?.updateQuickStartItems(items)
    }

    override fun attachView(view: QuickStartView) {
        this.view = view
        val features = FeatureProvider.currentFeatures
        val quickStartFeatures = features?.quickStartFeatures
        items = quickStartFeatures?.provideQuickFeatures(FeatureProvider.robotRepository.robot.information.isSmartVision)
            ?: arrayListOf()
        enabledFeatures = RobotRepository.getInstance().robot.configuration.enabledFeatures
        syncSelections()
        view.showQuickStartItems(items)
        // Registration comes last, so a bus event only arrives once the items and flags are
        // loaded.
        EventBus.getDefault().register(this)
    }

    /** Mark items that are enabled by the robot as selected. */
    fun syncSelections() {
        items.forEach { it.isSelected = enabledFeatures?.get(it.bitValue) == true }
        val schedulerEnabled = enabledFeatures?.get(QuickStartEnum.WEEKLY_EVERY_DAY)!! ||
                enabledFeatures?.get(QuickStartEnum.WEEKLY_EVERY_2_DAYS)!! ||
                enabledFeatures?.get(QuickStartEnum.WEEKLY_EVERY_3_DAYS)!!
        if (!schedulerEnabled) {
            return
        }
        // The scheduler is the first item with a non-empty sub-list; if none exists the index is
        // -1 and sub-selection is skipped.
        val schedulerItemIndex = items.indexOfFirst { !it.quickStartSubList.isNullOrEmpty() }
        // The branch order sets priority: if the every-day and every-2-days flags are both set,
        // every-day is chosen.
        val activeWeeklyValue = when {
            enabledFeatures?.get(QuickStartEnum.WEEKLY_EVERY_DAY)!! -> QuickStartEnum.WEEKLY_EVERY_DAY
            enabledFeatures?.get(QuickStartEnum.WEEKLY_EVERY_2_DAYS)!! -> QuickStartEnum.WEEKLY_EVERY_2_DAYS
            enabledFeatures?.get(QuickStartEnum.WEEKLY_EVERY_3_DAYS)!! -> QuickStartEnum.WEEKLY_EVERY_3_DAYS
            else -> null
        }
        if (schedulerItemIndex > -1) {
            items[schedulerItemIndex].isSelected = true
            // Only the matching sub-item is set here; the other sub-items are cleared.
            items[schedulerItemIndex].quickStartSubList?.apply {
                forEach { it.isSelected = false }
                val selectedItem = firstOrNull {
                    activeWeeklyValue?.bit == it.bitValue
                }
                selectedItem?.isSelected = true
            }
        }
    }

    override fun onDetach() {
        EventBus.getDefault().unregister(this)
        view = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRobotEvent(robotEvent: SelectableItem) {
        // An event that arrives after detach unregisters again and is ignored.
        if (view == null) {
            EventBus.getDefault().unregister(this)
            return
        }
        // Event 19 triggers a reload of the enabled features
        if (robotEvent.id == 19 && robotEvent.selected) {
            enabledFeatures = RobotRepository.getInstance().robot.configuration.enabledFeatures
            syncSelections()
            view?.updateQuickStartItems(items)
        }
    }
}
