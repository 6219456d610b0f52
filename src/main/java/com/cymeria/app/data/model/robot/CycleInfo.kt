/*
 * Keeps a cleaning cycle's length in minutes and its start times, and derives the expected end
 * clock time and the completed percentage from them. Both start times are stored in milliseconds
 * but set in seconds. Until both are positive, the results are a placeholder and 0.
 */
package com.cymeria.app.data.model.robot

import app.ui.util.EMPTY_TIME_PLACEHOLDER
import app.ui.util.currentRobotCalendar
import app.ui.util.formatClockTime
import com.cymeria.app.data.source.robot.RobotRepository
import java.util.Calendar
import java.util.concurrent.TimeUnit

class CycleInfo(var cycleTime: Int = 0) {

    /** Cycle start time in milliseconds; the setter takes seconds. */
    var cycleStartTime: Long = 0
        set(value) {
            field = TimeUnit.SECONDS.toMillis(value)
        }

    /** UTC cycle start time in milliseconds; the setter takes seconds. */
    var cycleStartTimeUTC: Long = 0
        set(value) {
            field = TimeUnit.SECONDS.toMillis(value)
        }

    /**
     * Arguments are in seconds, and assigning through the properties converts them; for example,
     * 90 becomes 90,000 ms.
     */
    constructor(cycleTime: Int, cycleStartTime: Long, cycleStartTimeUTC: Long) : this(cycleTime) {
        this.cycleStartTime = cycleStartTime
        this.cycleStartTimeUTC = cycleStartTimeUTC
    }

    fun isValidCycleTime(): Boolean {
        return cycleStartTime > 0 && cycleStartTimeUTC > 0
    }


    fun finishCycleTime(): String {
        return if (isValidCycleTime()) {

            val calendarEndCycle = currentRobotCalendar()
            // A non-zero diffRobotTimeZone is taken as hours and added to the UTC start; for
            // example, 2 adds 7,200,000 ms. The cycle length in minutes is then added before
            // formatting.
            val timeZone = if (RobotRepository.getInstance().robot.information.diffRobotTimeZone == 0) {
                cycleStartTimeUTC
            } else {
                //add diffTime..
                cycleStartTimeUTC + TimeUnit.HOURS.toMillis(RobotRepository.getInstance().robot.information.diffRobotTimeZone!!.toLong())
            }

            calendarEndCycle.timeInMillis = timeZone

            calendarEndCycle.add(Calendar.MINUTE, cycleTime);

            formatClockTime(calendarEndCycle.time)
        } else {
            EMPTY_TIME_PLACEHOLDER
        }
    }

    fun calculateCompletePercent(): Int {
       var percent=0
        if (isValidCycleTime()) {
            val time: Long = Calendar.getInstance().timeInMillis
            // Divides the time elapsed since the UTC start by the cycle length, then clamps the
            // result to 0–100. For example, 15 minutes into a 60-minute cycle gives 0.25, so 25. A
            // cycleTime of 0 divides by 0.0: after the start this gives infinity, which is clamped
            // to 100, and at the exact start it gives NaN, which converts to 0.
            var completePercent = (time - cycleStartTimeUTC) / (TimeUnit.MINUTES.toMillis(cycleTime.toLong())
                .toDouble())
            if (completePercent > 1) completePercent = 1.0 // 100%
            if (completePercent < 0) completePercent = 0.0
            percent=(completePercent * 100).toInt()
        }
        return percent
    }


    override fun toString(): String {
        return "CycleInfo(cycleTime=$cycleTime, cycleStartTime=$cycleStartTime, cycleStartTimeUTC=$cycleStartTimeUTC)"
    }


}
