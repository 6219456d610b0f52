/*
 * Keeps the three schedule rows in sync with the robot's cached weekly program and writes user
 * changes back through RobotRepository. attachView registers on EventBus and reloads the rows from
 * the cache; onDetach unregisters, and events with id 15 or 32 trigger another reload. Checking a
 * row enables only that row and writes a program built from its trigger mode. Unchecking disables
 * every day and writes triggeredBy 4. After each change the view's rows and repeat checkbox are
 * refreshed.
 */
package app.feature.weekly.regular

import app.analytics.screen.Action
import app.analytics.screen.AnalyticsManager
import app.analytics.screen.AnalyticsMetaDataSet
import app.analytics.screen.Screen
import app.ui.util.currentRobotCalendar
import com.cymeria.app.data.model.Time
import com.cymeria.app.data.model.robot.DailyProgram
import com.cymeria.app.data.model.robot.NewCleanMode
import com.cymeria.app.data.model.robot.WeeklyProgram
import com.cymeria.app.data.source.robot.RobotRepository
import app.bootstrap.events.SelectableItem
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar
import java.util.Date

class RegularPresenterImpl(private val robotRepository: RobotRepository) : RegularPresenter {
    /**
     * These are the presenter's own rows, separate from the fragment's initial PeriodOptions;
     * showItems hands this array to the adapter.
     */
    private val items: Array<DaySchedule> = PeriodOptions().items
    private var view: RegularView? = null

    constructor() : this(RobotRepository.getInstance())

    override fun onTimeClicked(position: Int) {
        val time: Time? = items[position].time
        // Falls back to currentRobotCalendar() when the row has no time yet.
        val date = if (time != null) time.date else currentRobotCalendar().time

        val calendarInstance = Calendar.getInstance()
        calendarInstance.time = date
        view?.showTimePicker(position, calendarInstance)
    }

    override fun onDateSet(position: Int, date: Date) {
        val view: RegularView? = this.view
        if (view == null) return

        val item: DaySchedule = items[position]
        // If the row has no Time, the ?. skips the update and the builder receives null.
        item.time?.setTime(date)
        val program = WeeklyProgram.buildWeeklyProgramByTriggerMode(item.time, item.triggerMode)
        robotRepository.writeWeeklyProgram(program)
        this.view?.showItems(items)
    }

    override fun onItemChecked(position: Int, isChecked: Boolean) {
        if (isChecked) {
            val action = position.toString()
            // Builds an analytics label per row; for example, position 1 gives every_2_days, and
            // any other position is sent as its number.
            val subScreen = when (position) {
                0 -> "everyday"
                1 -> "every_2_days"
                2 -> "every_3_days"
                else -> action
            }
            val analytics = AnalyticsManager.instance
            analytics.trackEventWithMetaSet(
                Screen.Regular(),
                subScreen,
                Action.Click(),
                AnalyticsMetaDataSet.FullRobotMetaDataSet()
            )
            //Let's have only one item checked at a time. So if anything else is found checked, clean it
            var checkedOne: DaySchedule? = null
            // Clears only the first enabled row, which relies on at most one row being enabled at
            // a time.
            for (schedule in items) if (schedule.enabled) {
                checkedOne = schedule
                break
            }

            if (checkedOne != null) checkedOne.enabled = false

            val newChecked: DaySchedule = items[position]
            newChecked.enabled = true
            // The new schedule starts one minute after currentRobotCalendar(); for example, 09:59
            // becomes 10:00.
            val calendar = currentRobotCalendar()
            calendar.add(Calendar.MINUTE, 1)
            val time = Time(calendar)

            newChecked.time = time

            val cleanMode: NewCleanMode? =
                robotRepository.robotCache.configuration.nextCycleInfo.cleanMode
            newChecked.cleanMode = cleanMode

            val program = WeeklyProgram.buildWeeklyProgramByTriggerMode(time, newChecked.triggerMode)
            robotRepository.writeWeeklyProgram(program)
        } else {
            // Disables every day of the cached weekly program and sets triggeredBy 4, which
            // matches none of the rows' trigger modes 1 to 3.
            items[position].enabled = false
            val program = robotRepository.robotCache.configuration.weeklyProgram
            val map: MutableMap<Int, DailyProgram> = program.weekly
            for (daily in map.values)  {
                daily.setEnabled(false)
            }
            program.setTriggeredBy(4)
            robotRepository.writeWeeklyProgram(program)
        }
        updateControls()
        view?.showItems(items) //update the UI according to the new mode
    }

    override fun onRepeatChanged(isChecked: Boolean) {
        val repeatState = if (isChecked) "on" else "off"
        val analytics = AnalyticsManager.instance
        analytics.trackEventWithMetaSet(
            Screen.Regular(),
            "repeat_" + repeatState,
            Action.Click(),
            AnalyticsMetaDataSet.FullRobotMetaDataSet()
        )

        val program = robotRepository.robotCache.configuration.weeklyProgram
        program.setRepeat(isChecked)
        // The repeat flag is set on the cached program and sent with writeRepeatWeekly rather than
        // writeWeeklyProgram.
        robotRepository.writeRepeatWeekly(program)
    }

    fun attachView( view: RegularView) {
        this.view = view
        // greenrobot EventBus throws if the same instance registers twice, so attach once per
        // presenter and pair each attach with onDetach.
        EventBus.getDefault().register(this)
        reloadItems()
    }

    fun updateControls() {
        val program = robotRepository.robotCache.configuration.weeklyProgram
        view?.setOneDayEnabled(program.isOneDayEnable)
        view?.setRepeatChecked(program.isRepeat)
    }

    fun reloadItems() {
        val program = robotRepository.robotCache.configuration.weeklyProgram
        val triggerType = program.triggeredBy

        // triggeredBy 0 clears every row. Any other value copies the first enabled day's time and
        // clean mode into all rows and enables only the row whose triggerMode equals it; for
        // example, triggeredBy 2 enables only the every_second_day row. If no day is enabled, the
        // rows keep their previous state.
        if (triggerType != 0) {
            //find the first enabled day
            var enabledDay: DailyProgram? = null
            val map: MutableMap<Int?, DailyProgram?> = program.weekly
            for (day in map.values) {
                // A null day in the map throws here.
                if (day!!.isEnabled) {
                    enabledDay = day
                    break
                }
            }

            if (enabledDay != null) {
                for (item in items) {
                    item.enabled = (item.triggerMode == triggerType)
                    // Each row gets its own clone, so changing one row's time in onDateSet leaves
                    // the other rows unchanged.
                    item.time = enabledDay.time.clone() as Time
                    item.cleanMode = enabledDay.cleanMode
                }
            }
        } else {
            for (item in items) {
                item.time = null
                item.enabled = false
            }
        }

        updateControls()
        view?.showItems(items)
    }

    override fun onDetach() {
        EventBus.getDefault().unregister(this)
        view = null
    }

    override fun onResume() {
        if (view == null) return
        reloadItems()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRobotEvent( robotEvent: SelectableItem) {
        // no view attached anymore: stop receiving events
        if (view == null) {
            EventBus.getDefault().unregister(this)
            return
        }

        // Only event ids 15 and 32 cause a reload; all other events are ignored.
        when (robotEvent.id) {
            15,
            32 -> {
                reloadItems()
            }
        }
    }
}
