/*
 * Writes one day of the weekly program, using the first entry of the model's weekly map as that
 * day. The request and the response handler pick that entry the same way, so the bytes sent and
 * the cache entry updated refer to the same day. On success, the cached repeat flag, trigger and
 * that day's entry are updated. Four events then follow.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.configparamswritepwsprofile

import com.cymeria.app.data.model.robot.DailyProgram
import com.cymeria.app.data.model.robot.WeeklyProgram
import com.cymeria.app.data.source.robot.RobotRepository

import app.bootstrap.events.SelectableItem

import org.greenrobot.eventbus.EventBus

/**
 * Writes a single day of the weekly program.
 *
 * @property weeklyProgram The model whose first [DailyProgram] is written
 */
class WriteSingleDayWeeklyProgram(val weeklyProgram: WeeklyProgram) : ConfigParamsWritePWSProfileRequest() {

    override fun getPacketInstruction() = 71.toByte()

    override fun duplicateInQueue() = true

    override fun getPacketData(): ByteArray {
        val list = weeklyProgram.weekly.values
        // falls back to an empty program when the model holds none
        val dailyProgram = list.elementAtOrElse(0) { DailyProgram() }

        // Byte order is repeat flag, trigger, day, enabled, hour, minute, clean mode. The repeat
        // flag is inverted, so true is sent as 0. A disabled day set for 08:30 goes out with hour
        // and minute both 0xFF.
        val enabled = if (dailyProgram.isEnabled) 0x1 else 0x0

        // hour and minute are sent as 0xFF when the day is disabled
        var field = byteArrayOf(
            (if (weeklyProgram.isRepeat) 0 else 1).toByte(),
            weeklyProgram.triggeredBy.toByte(),
            dailyProgram.time.day.toByte(),
            enabled.toByte(),
            (if (enabled == 0) 0xFF else dailyProgram.time.hour).toByte(),
            (if (enabled == 0) 0xFF else dailyProgram.time.minute).toByte(),
            dailyProgram.cleanMode.bleValue
        );
        return field
    }

    override fun parseResponseData(success: Boolean, data: ByteArray?) {
        val list = weeklyProgram.weekly.values
        // This is picked again here so the cached day matches the one written. An empty map falls
        // back to a default DailyProgram, whose day then becomes the map key.
        val dailyProgram = list.elementAtOrElse(0) { DailyProgram() }
        if (success) {
            RobotRepository.getInstance().robotCache.configuration.weeklyProgram.isRepeat =
                weeklyProgram.isRepeat
            RobotRepository.getInstance().robotCache.configuration.weeklyProgram.triggeredBy =
                weeklyProgram.triggeredBy
            RobotRepository.getInstance().robotCache.configuration.weeklyProgram.weekly[dailyProgram.time.day] =
                dailyProgram
        }
        // Only this first event, keyed by the day, carries the result; all four are posted even
        // when the write failed.
        EventBus.getDefault().post(SelectableItem(65, dailyProgram.time.day).apply { selected = success })
        EventBus.getDefault().post(SelectableItem(63))
        EventBus.getDefault().post(SelectableItem(64))
        EventBus.getDefault().post(SelectableItem(32))
    }

    override fun toString(): String =  "${getKeyType()} {weeklyProgram = $weeklyProgram}"

    override fun getKeyType(): String = "WriteSingleDayWeeklyProgram"
}
