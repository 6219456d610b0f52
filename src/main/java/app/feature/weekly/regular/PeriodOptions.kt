package app.feature.weekly.regular

import com.cymeria.app.R

/**
 * Index order (0, 1, 2) matches the position names used for analytics in
 * RegularPresenterImpl.onItemChecked. Each instance creates fresh DaySchedule objects.
 */
class PeriodOptions {
    val items: Array<DaySchedule> = arrayOf<DaySchedule>(DaySchedule(), DaySchedule(), DaySchedule())

    init {
        items[0].labelRes = R.string.everyday
        items[1].labelRes = R.string.every_second_day
        items[2].labelRes = R.string.every_third_day

        // Trigger modes 1–3 are compared with WeeklyProgram.triggeredBy in reloadItems to decide
        // which option is checked.
        items[0].triggerMode = 1
        items[1].triggerMode = 2
        items[2].triggerMode = 3
    }
}
