/*
 * Holds one cleaning cycle's history record as mutable fields, which
 * HistoryDetailsItemParser.parseData fills, and derives display text and icon pairs from them.
 * Every derived property is recomputed on each read from the current date, translations and
 * time-format setting, so changing a field changes the next read. Defaults such as turnOnCount -1
 * and a null date stay until the parser runs.
 */
package com.cymeria.app.data.remote.aws.model

import android.text.format.DateUtils
import app.bootstrap.TimeFormatHelper
import app.bootstrap.TranslationManager
import app.history.list2.HistoryRecyclerItem
import app.ui.util.fullMonthYear12Format as FULL_MONTH_YEAR_FORMAT_12
import app.ui.util.fullMonthYear24Format as FULL_MONTH_YEAR_FORMAT_24
import app.ui.util.dayMonthYearFormat
import app.ui.util.formatClockTime
import app.ui.util.toSimpleDateString as formatSimpleDate
import app.ui.util.relativeDay
import com.cymeria.app.R
import com.cymeria.app.data.model.RelativeDay
import com.cymeria.app.data.model.robot.CycleStatus
import com.cymeria.app.data.model.robot.FilterStatus
import com.cymeria.app.data.model.robot.HistoryTimer
import com.cymeria.app.data.model.robot.NewCleanMode
import com.cymeria.app.data.source.robot.RobotRepository
import java.io.Serializable
import java.util.Date

class HistoryDetailsItem : Serializable, HistoryRecyclerItem {
    var turnOnCount = -1
    var date: Date? = null
    var totalTime = 0
    var status: CycleStatus = CycleStatus.Failed()
    var cleanMode: NewCleanMode = NewCleanMode.AllSurfaces()
    var cycleTime = 0
    var cleanModeCycleTime = 0
    var coveragePercent: String? = null
    var isSmartVisionOn = false
    var weeklyTimerStatus: HistoryTimer? = null
    var triggerByPair: Pair<TriggerByEnum, String>? = null
    var totalWaterFiltered = 0
    var totalDistanceCoverage = ""
    var filterState: FilterStatus? = null

    /**
     * A null date yields the invalid-value text. A date on the current day yields the today-at
     * string with the clock time, and any other date yields the day-month-year form plus the clock
     * time.
     */
    val dateFormat: String
        get() {
            return date?.let { date ->
                if (DateUtils.isToday(date.time)) TranslationManager.instance.formatTranslated(R.string.today_at_android, formatClockTime(date))
                else TranslationManager.instance.formatTranslated(R.string.date_at_android, dayMonthYearFormat.format(date), formatClockTime(date))
            } ?: TranslationManager.instance.translateRes(R.string.invalid_value)
        }

    /**
     * Differs from dateFormat only for dates not on the current day, which use the full-month
     * pattern in its 12-hour or 24-hour variant, as TimeFormatHelper reports on each read.
     */
    val dateFullMonthFormat: String
        get() {
            return date?.let { date ->
                if (DateUtils.isToday(date.time)) TranslationManager.instance.formatTranslated(R.string.today_at_android, formatClockTime(date))
                else if (TimeFormatHelper.instance.is12HourFormat()) FULL_MONTH_YEAR_FORMAT_12.format(date) else FULL_MONTH_YEAR_FORMAT_24.format(date)
            } ?: TranslationManager.instance.translateRes(R.string.invalid_value)
        }

    /**
     * The ratio of cycleTime to cleanModeCycleTime as a percentage, capped at 100. For example, 45
     * of 90 gives 50.0, while 120 of 90 gives 133.3 and is returned as 100.0.
     */
    val estimatedCoveragePercent: Double
        get() = (cycleTime / cleanModeCycleTime.toDouble() * 100).let { estimatedCoveragePercent ->
            if (100 > estimatedCoveragePercent) estimatedCoveragePercent else 100.0
        }

    /**
     * Reads the repository's cached robot information rather than this item, so the answer follows
     * whichever robot is cached at call time.
     */
    fun showSmartIcon(): Boolean =
        (RobotRepository.getInstance().robotCache.information.hasSmartCapability())

    val smartIcon: Pair<Int, Int>
        get() = if (isSmartVisionOn) Pair(R.string.smart_on, R.drawable.ic_smart_on)
        else Pair(R.string.smart_off, R.drawable.ic_smart_off)

    /**
     * Only an APP trigger gets the app icon, while PWS and a null pair both get the PSU icon. A
     * null pair also falls back to the not-defined text.
     */
    val triggerByIcon: Pair<String, Int>
        get() {
            val icon =
                if ((triggerByPair?.first == TriggerByEnum.APP)) R.drawable.ic_triggered_by_app
                else R.drawable.ic_triggered_by_psu
            val text =
                triggerByPair?.second ?: TranslationManager.instance.translateRes(R.string.history_trigger_by_not_defined)
            return Pair(text, icon)
        }

    /**
     * The prefix is chosen by relativeDay of the epoch millis. Today and yesterday get their own
     * phrases before the clock time, UNKNOWN gives an empty string, and any other day gets the
     * simple date, the translated "at" and the clock time.
     */
    val welcomeDateFormat: String
        get() = when (date?.time.relativeDay()) {
            RelativeDay.TODAY -> {
                "${TranslationManager.instance.translateRes(R.string.last_operation_today_at)} ${formatClockTime(date!!)}"
            }

            RelativeDay.YESTERDAY -> {
                "${TranslationManager.instance.translateRes(R.string.yesterday_at)} ${formatClockTime(date!!)}"
            }

            RelativeDay.UNKNOWN -> {
                ""
            }

            else -> {
                "${formatSimpleDate(date!!)} ${TranslationManager.instance.translateRes(R.string.at)} ${formatClockTime(date!!)}"
            }
        }

    override val type: Int
        get() = 2

    override fun toString(): String {
        return "HistoryDetailsItem(turnOnCount=$turnOnCount, date=$date, cleanMode=$cleanMode, totalTime=$totalTime)"
    }

    enum class TriggerByEnum {
        APP,
        PWS
    }

}
