/*
 * Display contract the regular presenter drives: the row list, the repeat checkbox's checked and
 * enabled state, and the time picker.
 */
package app.feature.weekly.regular

import java.util.Calendar

interface RegularView {
    fun showItems(items: Array<DaySchedule>)

    fun setRepeatChecked(isChecked: Boolean)

    fun setOneDayEnabled(isEnabled: Boolean)

    fun showTimePicker(position: Int, calendar: Calendar)
}
