/*
 * Turns one history record, delivered as a list of strings addressed by fixed positions, into the
 * fields of a HistoryDetailsItem. parseData calls one private parser per field, and each parser
 * reads its own index, catches any exception such as a missing index or an unparsable number,
 * prints it and substitutes a default, so a short or malformed list never aborts the fill. Water
 * and distance values are converted to the units chosen in AppPreferences at parse time and stored
 * already converted.
 */
package com.cymeria.app.data.remote.aws.model

import app.bootstrap.TranslationManager
import app.bootstrap.prefs.AppPreferences
import com.cymeria.app.R
import com.cymeria.app.data.model.robot.CycleStatus
import com.cymeria.app.data.model.robot.FilterStatus
import com.cymeria.app.data.model.robot.HistoryTimer
import com.cymeria.app.data.model.robot.NewCleanMode
import com.cymeria.app.data.model.robot.RobotType
import com.cymeria.app.data.remote.aws.model.HistoryDetailsItem.TriggerByEnum
import com.cymeria.app.data.source.robot.RobotRepository
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class HistoryDetailsItemParser {
    companion object {
        private const val TRIGGER_BY_MOBILE_BLE = "mobile"
        private const val TRIGGER_BY_MANUAL_MOBILE = "manualMobile"
        private const val TRIGGER_BY_MANUAL_BUTTON = "manualButton"
        private const val TRIGGER_BY_MANUAL_RCU = "manualRCU"
        private const val TRIGGER_BY_MANUAL = "manual"
        private const val TRIGGER_BY_RCU = "rcu"
        private const val TRIGGER_BY_FEATURE = "feature"
        private const val TRIGGER_BY_IOT = "iot"
        private const val WEEKLY_TIMER = "weeklyTimer"
        private const val DELAY_TIMER = "delay"
        private const val SMART = "smart"
        /**
         * These are the positions of each value within the record list; the parsers index the data
         * directly by them, so the list must follow this layout.
         */
        private const val TOTAL_TIME_OF_WORK_INDEX = 6
        private const val CYCLE_TURN_ON_COUNT_INDEX = 8
        private const val CYCLE_TIME_INDEX = 112
        private const val CLEAN_MODE_CYCLE_TIME_INDEX = 3
        private const val CLEAN_MODE_INDEX = 114
        private const val CYCLE_STATUS_INDEX = 115
        private const val CYCLE_STATUS_ERROR_INDEX = 116
        private const val IS_SMART_INDEX = 113
        private const val LAST_WEEKLY_DELAY_OWNER_INDEX = 107
        private const val WEEKLY_DELAY_TIMER_INDEX = 110
        private const val CYCLE_DATE_INDEX = 111
        private const val FILTER_STATUS_INDEX = 121
        /**
         * Unit factors applied when preferences select gallons or feet instead of liters or
         * meters.
         */
        private const val CONVERT_LITER_TO_GALLON = 0.264
        private const val CONVERT_METER_TO_FEET = 3.28


        /**
         * Writes the fields of the given item in place. Each step reads only the data list, so the
         * order of the steps does not change the result.
         */
        fun parseData(data: List<String>, historyDetailsItem: HistoryDetailsItem) {
            historyDetailsItem.turnOnCount = parseCycleTurnOnCount(data)
            historyDetailsItem.totalTime = parseTotalTime(data)
            historyDetailsItem.status = parseCycleStatus(data)
            historyDetailsItem.cleanMode = parseCleanMode(data)
            historyDetailsItem.cycleTime = parseCycleTime(data)
            historyDetailsItem.cleanModeCycleTime = parseCleanModeCycleTime(data)
            historyDetailsItem.isSmartVisionOn = parseIsSmart(data)
            historyDetailsItem.weeklyTimerStatus = parseWeeklyTimer(data)
            historyDetailsItem.triggerByPair = parseTriggerBy(data)
            historyDetailsItem.date = parseCycleDate(data)
            historyDetailsItem.totalWaterFiltered = parseTotalWaterFiltered(data)
            historyDetailsItem.totalDistanceCoverage = parseTotalDistanceCoverage(data)
            historyDetailsItem.filterState = parseFilterState(data)
        }

        /**
         * An out-of-range index and a NumberFormatException both land in the catch and yield 0, so
         * a returned 0 cannot tell a real zero from a missing value.
         */
        private fun parseTotalTime(data: List<String>): Int {
            return try {
                Integer.parseInt(data[TOTAL_TIME_OF_WORK_INDEX])
            } catch (ex: Exception) {
                ex.printStackTrace()
                0
            }
        }

        /**
         * Multiplies the cycle-time value by 1.0 for meters or by CONVERT_METER_TO_FEET otherwise,
         * then by 10, truncates and returns the result as text. For example, 120 gives "1200" in
         * meters and 120 × 3.28 × 10 = 3936 in feet; a failure returns "0".
         */
        private fun parseTotalDistanceCoverage(data: List<String>): String {
            return try {
                (Integer.parseInt(data[CYCLE_TIME_INDEX]) *
                        (if (AppPreferences.instance.isMeter()) 1.0 else CONVERT_METER_TO_FEET) * 10).toInt().toString()
            } catch (ex: Exception) {
                ex.printStackTrace()
                "0"
            }
        }

        /**
         * A missing or non-numeric field leaves state at -1, which is still passed to
         * FilterStatus.getAdvancedState. The raw number is then written into the returned status's
         * value.
         */
        private fun parseFilterState(data: List<String>): FilterStatus {
            var state = -1
            try {
                state = Integer.parseInt(data[FILTER_STATUS_INDEX])
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return FilterStatus.getAdvancedState(state).apply {
                value = state
            }
        }

        /**
         * Computes the cycle-time value times the robot type's suctionRate divided by 60, times
         * 1.0 or CONVERT_LITER_TO_GALLON, times 1000, truncated to Int. With 120 and a suction
         * rate of 15, that is 120 × 0.25 × 1000 = 30000 in liters or 30 × 0.264 × 1000 = 7920 in
         * gallons. Exceptions from the robot-cache lookup are caught too and give 0.
         */
        private fun parseTotalWaterFiltered(data: List<String>): Int {
            return try {
                (Integer.parseInt(data[CYCLE_TIME_INDEX]) *
                        (RobotType.getRobotType(RobotRepository.getInstance().robotCache.information.robotType).suctionRate / 60.0) *
                        (if (AppPreferences.instance.isLiterUnit()) 1.0 else CONVERT_LITER_TO_GALLON) * 1000).toInt()
            } catch (ex: Exception) {
                ex.printStackTrace()
                0
            }
        }

        private fun parseCycleTurnOnCount(data: List<String>): Int {
            return try {
                Integer.parseInt(data[CYCLE_TURN_ON_COUNT_INDEX])
            } catch (ex: Exception) {
                ex.printStackTrace()
                0
            }
        }

        private fun parseCycleTime(data: List<String>): Int {
            return try {
                Integer.parseInt(data[CYCLE_TIME_INDEX])
            } catch (ex: Exception) {
                ex.printStackTrace()
                0
            }
        }

        private fun parseCleanModeCycleTime(data: List<String>): Int {
            return try {
                Integer.parseInt(data[CLEAN_MODE_CYCLE_TIME_INDEX])
            } catch (ex: Exception) {
                ex.printStackTrace()
                0
            }
        }

        /**
         * Returns true only when the field equals SMART exactly; any other text or a missing index
         * gives false.
         */
        private fun parseIsSmart(data: List<String>): Boolean {
            return try {
                data[IS_SMART_INDEX] == SMART
            } catch (ex: Exception) {
                ex.printStackTrace()
                false
            }
        }

        /**
         * A missing field is passed on as an empty string, so NewCleanMode.getState decides the
         * fallback mode.
         */
        private fun parseCleanMode(data: List<String>): NewCleanMode {
            val state: String? = try {
                data[CLEAN_MODE_INDEX]
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
            return NewCleanMode.getState(state ?: "")
        }

        /**
         * Reads the primary status field and, when it maps to CycleStatus.failedStatus, maps the
         * error field instead. If either read throws, the last status assigned is kept, which is
         * failedStatus when the first read fails.
         */
        private fun parseCycleStatus(data: List<String>): CycleStatus {
            var status: CycleStatus = CycleStatus.failedStatus
            try {
                status = CycleStatus.getState(data[CYCLE_STATUS_INDEX])
                if (status == CycleStatus.failedStatus) {
                    status = CycleStatus.getState(data[CYCLE_STATUS_ERROR_INDEX])
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return status
        }

        /**
         * A missing field is mapped through HistoryTimer.getState as an empty string instead of
         * returning null.
         */
        private fun parseWeeklyTimer(data: List<String>): HistoryTimer {
            val weeklyTimer: String = try {
                data[WEEKLY_DELAY_TIMER_INDEX]
            } catch (ex: Exception) {
                ex.printStackTrace()
                ""
            }
            return HistoryTimer.getState(weeklyTimer)
        }
        /**
         * Reads the same field as parseWeeklyTimer. When that field is weeklyTimer or delay, the
         * owner field decides the trigger; otherwise the field itself names a manual source. For
         * example, "delay" with owner "rcu" gives APP with the remote-control text, and
         * "manualButton" gives PWS with the PWS text. Unknown values and a missing field give PWS
         * with the not-defined text.
         */
        private fun parseTriggerBy(list: List<String>): Pair<TriggerByEnum, String> {
            val timerState: String?
            try {
                timerState = list[WEEKLY_DELAY_TIMER_INDEX]
            } catch (ex: Exception) {
                ex.printStackTrace()
                return Pair(
                    TriggerByEnum.PWS,
                    TranslationManager.instance.translateRes(R.string.history_trigger_by_not_defined)
                )
            }
            return if ((WEEKLY_TIMER == timerState) || (DELAY_TIMER == timerState)) {
                val lastDelay: String? = try {
                    list[LAST_WEEKLY_DELAY_OWNER_INDEX]
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    null
                }
                // A null owner from a missing index matches no branch and falls to else.
                when (lastDelay) {
                    TRIGGER_BY_MANUAL ->
                        Pair(
                            TriggerByEnum.PWS,
                            TranslationManager.instance.translateRes(R.string.history_trigger_by_pws)
                        )

                    TRIGGER_BY_FEATURE ->
                        Pair(
                            TriggerByEnum.PWS,
                            TranslationManager.instance.translateRes(R.string.history_trigger_by_quick_start)
                        )

                    TRIGGER_BY_IOT,
                    TRIGGER_BY_MOBILE_BLE ->
                        Pair(
                            TriggerByEnum.APP,
                            TranslationManager.instance.translateRes(R.string.history_trigger_by_application)
                        )

                    TRIGGER_BY_RCU ->
                        Pair(
                            TriggerByEnum.APP,
                            TranslationManager.instance.translateRes(R.string.history_trigger_by_remote_control)
                        )

                    else ->
                        Pair(
                            TriggerByEnum.PWS,
                            TranslationManager.instance.translateRes(R.string.history_trigger_by_not_defined)
                        )
                }
            } else {
                when (timerState) {
                    TRIGGER_BY_MANUAL_BUTTON ->
                        Pair(
                            TriggerByEnum.PWS,
                            TranslationManager.instance.translateRes(R.string.history_trigger_by_pws)
                        )

                    TRIGGER_BY_MANUAL_MOBILE ->
                        Pair(
                            TriggerByEnum.APP,
                            TranslationManager.instance.translateRes(R.string.history_trigger_by_application)
                        )

                    TRIGGER_BY_MANUAL_RCU ->
                        Pair(
                            TriggerByEnum.APP,
                            TranslationManager.instance.translateRes(R.string.history_trigger_by_remote_control)
                        )

                    else ->
                        Pair(
                            TriggerByEnum.PWS,
                            TranslationManager.instance.translateRes(R.string.history_trigger_by_not_defined)
                        )
                }
            }
        }

        /**
         * Reads epoch seconds, converts them to millis and returns null for a missing, non-numeric
         * or zero value; for example "90" becomes 90000 ms. Before wrapping the result in a Date,
         * it subtracts the default time zone's offset at that instant.
         */
        private fun parseCycleDate(data: List<String>): Date? {
            val timestamp: Long
            try {
                timestamp = TimeUnit.SECONDS.toMillis(data[CYCLE_DATE_INDEX].toLong())
            } catch (ex: Exception) {
                ex.printStackTrace()
                return null
            }
            if (timestamp == 0L) return null

            return Date(timestamp - TimeZone.getDefault().getOffset(timestamp))
        }
    }
}
