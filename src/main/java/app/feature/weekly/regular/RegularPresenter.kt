/*
 * Events the regular schedule screen sends its presenter: lifecycle, row check and time changes,
 * and the repeat toggle.
 */
package app.feature.weekly.regular

import java.util.Date

interface RegularPresenter {
    fun onDetach()

    fun onResume()

    fun onItemChecked(position: Int, isChecked: Boolean)

    fun onTimeClicked(position: Int)

    fun onDateSet(position: Int, date: Date)

    fun onRepeatChanged(isChecked: Boolean)
}
