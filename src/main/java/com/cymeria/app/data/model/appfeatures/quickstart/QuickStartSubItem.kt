/*
 * Defines the three weekly-timer intervals offered under the weekly quick-start option. Each has a
 * translated title and its own QuickStartEnum bit.
 */
package com.cymeria.app.data.model.appfeatures.quickstart

import androidx.annotation.StringRes
import com.cymeria.app.R
import com.cymeria.app.data.model.robot.QuickStartEnum
import app.bootstrap.TranslationManager

abstract class QuickStartSubItem private constructor(
    val title: String,
    var bitValue: Int,
    var isSelected: Boolean = false

) {
    /**
     * The title is translated once, at construction.
     */
    private constructor(
        @StringRes titleRes: Int,
        bit: Int
    ) : this(
        title = TranslationManager.translateResId(titleRes),
        bitValue = bit,
        isSelected = false
    )


    /**
     * Its bit matches QuickStartItem.Weekly's starting bitValue.
     */
    class EverDayTimer : QuickStartSubItem(
        R.string.quick_start_weekly_timer_every_day_mode,
        QuickStartEnum.WEEKLY_EVERY_DAY.bit
    )

    class EverTowDaysTimer : QuickStartSubItem(
        R.string.quick_start_weekly_timer_every_two_days_mode,
        QuickStartEnum.WEEKLY_EVERY_2_DAYS.bit
    )

    class EverThreeDaysTimer : QuickStartSubItem(
        R.string.quick_start_weekly_timer_every_three_days_mode,
        QuickStartEnum.WEEKLY_EVERY_3_DAYS.bit
    )

}
