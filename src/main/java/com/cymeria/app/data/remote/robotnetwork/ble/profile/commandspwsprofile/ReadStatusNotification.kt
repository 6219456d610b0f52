/*
 * Decodes the instruction 7 status notification into the shared robot cache held by
 * RobotRepository. parseResponseData reads the payload in fixed sections: an 18-byte core, a fault
 * record when at least 30 bytes arrive, and per-mode time estimates when at least 52 arrive. Each
 * section writes cache fields and then posts EventBus events so listeners read the new values. A
 * text log grows alongside and is written once at the end. Event 59 goes out on the Rx subject and
 * on EventBus after every call, whether or not anything was parsed.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.commandspwsprofile

import com.cymeria.app.data.model.robot.Fault
import com.cymeria.app.data.model.robot.NewCleanMode
import com.cymeria.app.data.remote.robotnetwork.ble.profile.configparamsreadrobotprofile.ConfigParamsReadRobotProfileFactory
import com.cymeria.app.data.remote.robotnetwork.wifi.RxHotObserverEvent
import com.cymeria.app.data.source.robot.RobotRepository

import java.util.Arrays

import app.bootstrap.events.SelectableItem
import app.scan.ByteUtils

import app.logging.AwsLogger as AppLogger

import org.greenrobot.eventbus.EventBus

class ReadStatusNotification : CommandsPwsProfileRequest() {

    /**
     * status is the transport result. When it is false, or data is null or under 18 bytes, no
     * cache field changes, but event 59 is still sent with that status.
     */
    override fun parseResponseData(status: Boolean, data: ByteArray?) {
        if (status && data != null && data.size >= 18) {
            var log = "\n~~~~~~~~~~~~~ ReadStatusNotification ~~~~~~~~~~~~\n"
            // The raw byte 0 is stored, and the log pairs it with the state object's toString
            // after the write.
            RobotRepository.getInstance().robotCache.information.robotState.state = data[0]
            log += getStringAfterParse("robotState", data[0].toString(), RobotRepository.getInstance().robotCache.information.robotState.toString())
            // Event 55 is posted here and again after the fault section, so its listeners run
            // twice for each parsed notification; event 38 is posted twice in the same way.
            EventBus.getDefault().post(SelectableItem(55))

            RobotRepository.getInstance().robotCache.information.pwsState.state = data[1]
            log += getStringAfterParse("pwsState", data[1].toString(), RobotRepository.getInstance().robotCache.information.pwsState.toString())
            EventBus.getDefault().post(SelectableItem(38))

            // Byte 2 goes through setFilterCleaningPercent, and the log reads filterStatus back
            // afterwards, so the log shows whatever that setter derived.
            RobotRepository.getInstance().robotCache.information.setFilterCleaningPercent(data[2].toInt())
            log += getStringAfterParse("filterStatus", data[2].toString(), RobotRepository.getInstance().robotCache.information.filterStatus.toString())
            EventBus.getDefault().post(SelectableItem(3, status))

            // cleanMode is replaced with the value NewCleanMode.getState gives for byte 3, and the
            // log records its cloudValue.
            RobotRepository.getInstance().robotCache.configuration.cleanMode = NewCleanMode.getState(data[3])
            log += getStringAfterParse("cleanMode", data[3].toString(), RobotRepository.getInstance().robotCache.configuration.cleanMode.cloudValue)
            EventBus.getDefault().post(SelectableItem(23, status))

            // Bytes 4 to 13 (end exclusive, so ten bytes) form the cycle block that is handed to
            // the cycle-time parser.
            val cycleMinCopy = Arrays.copyOfRange(data, 4, 14)
            // Reuses that command's parser with status forced to true, so the cache's cycleInfo is
            // filled the same way a direct cycle-time read would fill it.
            ConfigParamsReadRobotProfileFactory.buildReadCycleTime().parseResponseData(true, cycleMinCopy)
            log += getStringAfterParse("cycleInfo", ByteUtils.bytesToUnsignedShortLE(cycleMinCopy).toString(), RobotRepository.getInstance().robotCache.configuration.cycleInfo.toString())

            // Only the value 1 marks smart vision; any other byte clears it.
            RobotRepository.getInstance().robotCache.information.isSmartVision = data[14].toInt() == 1
            log += getStringAfterParse("isSmartVision", data[14].toString(), RobotRepository.getInstance().robotCache.information.isSmartVision.toString())

            RobotRepository.getInstance().robotCache.configuration.nextCycleInfo.cleanMode = NewCleanMode.getState(data[15])
            // The next cycle time is bytes 16 and 17, passed in index order. The fault fields
            // below pass the higher index first instead.
            RobotRepository.getInstance().robotCache.configuration.nextCycleInfo.cycleTime = ByteUtils.bytesToUnsignedShort(data[16], data[17])
            // Posted after both next-cycle fields are set, so a listener sees the mode and the
            // time together.
            EventBus.getDefault().post(SelectableItem(56))
            val cycleMinC2opy = Arrays.copyOfRange(data, 16, 18)
            log += getStringAfterParse("nextCycleInfo.cleanMode", data[15].toString(), RobotRepository.getInstance().robotCache.configuration.nextCycleInfo.cleanMode.cloudValue)
            log += getStringAfterParse("nextCycleInfo.cycleTime", cycleMinC2opy.toString(), RobotRepository.getInstance().robotCache.configuration.nextCycleInfo.toString())

            // Fault record: code, PCB hours and minutes, turn-on count and three values
            if (data.size >= 30) {
                log += "RobotFaults : "
                // A code byte of 0xFF, which reads as -1 as a signed Byte, means there is no
                // active fault. In that case currentFault is cleared instead of a Fault being
                // built.
                if (data[18].toInt() != -1) {
                    log += getStringAfterParse("code", data[18].toString(), data[18].toString())
                    // Each two-byte field in the fault record goes to bytesToShort with the higher
                    // index first. For example, hours are read from data[20] and then data[19].
                    log += getStringAfterParse("PCB Hour", ByteUtils.bytesToShort(data[20], data[19]).toString(), ByteUtils.bytesToShort(data[20], data[19]).toString())
                    log += getStringAfterParse("PCB Min", data[21].toString(), data[21].toString())
                    log += getStringAfterParse("TurnOnCount", ByteUtils.bytesToShort(data[23], data[22]).toString(), ByteUtils.bytesToShort(data[23], data[22]).toString())
                    log += getStringAfterParse("value 1", ByteUtils.bytesToShort(data[25], data[24]).toString(), ByteUtils.bytesToShort(data[25], data[24]).toString())
                    log += getStringAfterParse("value 2", ByteUtils.bytesToShort(data[27], data[26]).toString(), ByteUtils.bytesToShort(data[27], data[26]).toString())
                    log += getStringAfterParse("value 3", ByteUtils.bytesToShort(data[29], data[28]).toString(), ByteUtils.bytesToShort(data[29], data[28]).toString())

                    // The stored Fault repeats the values just logged: code, hours, minutes,
                    // turn-on count, and the three values as an IntArray.
                    RobotRepository.getInstance().robotCache.information.currentFault = Fault(
                        data[18].toInt(),
                        ByteUtils.bytesToShort(data[20], data[19]).toInt(),
                        data[21].toInt(),
                        ByteUtils.bytesToShort(data[23], data[22]).toInt(),
                        intArrayOf(
                            ByteUtils.bytesToShort(data[25], data[24]).toInt(),
                            ByteUtils.bytesToShort(data[27], data[26]).toInt(),
                            ByteUtils.bytesToShort(data[29], data[28]).toInt(),
                        )
                    )
                } else {
                    RobotRepository.getInstance().robotCache.information.currentFault = null
                }
                // Posted in both branches after currentFault is settled, so listeners of 55 and 38
                // see the final fault state.
                EventBus.getDefault().post(SelectableItem(55))
                EventBus.getDefault().post(SelectableItem(38))
            } else {
                // A payload of 18 to 29 bytes carries no fault record, so any previously cached
                // fault is dropped.
                RobotRepository.getInstance().robotCache.information.currentFault = null
                log += "No RobotFaults "
                EventBus.getDefault().post(SelectableItem(55))
                EventBus.getDefault().post(SelectableItem(38))
            }

            // Estimated duration per cleaning mode
            if (data.size >= 52) {
                // Eleven modes, two bytes each in index order, fill bytes 30 to 51. A payload
                // under 52 bytes leaves the earlier estimates untouched.
                RobotRepository.getInstance().robotCache.information.cleaningModesEstimate.setCleaningModesEstimate(NewCleanMode.AllSurfaces(), ByteUtils.bytesToUnsignedShort(data[30], data[31]))
                log += getStringAfterParse("Cleaning mode - All ", ByteUtils.bytesToUnsignedShort(data[30], data[31]).toString(), "time")
                RobotRepository.getInstance().robotCache.information.cleaningModesEstimate.setCleaningModesEstimate(NewCleanMode.Fast(), ByteUtils.bytesToUnsignedShort(data[32], data[33]))
                log += getStringAfterParse("Cleaning mode - Fast ", ByteUtils.bytesToUnsignedShort(data[32], data[33]).toString(), "time")
                RobotRepository.getInstance().robotCache.information.cleaningModesEstimate.setCleaningModesEstimate(NewCleanMode.Cove(), ByteUtils.bytesToUnsignedShort(data[34], data[35]))
                log += getStringAfterParse("Cleaning mode - Cove ", ByteUtils.bytesToUnsignedShort(data[34], data[35]).toString(), "time")
                RobotRepository.getInstance().robotCache.information.cleaningModesEstimate.setCleaningModesEstimate(NewCleanMode.FloorOnly(), ByteUtils.bytesToUnsignedShort(data[36], data[37]))
                log += getStringAfterParse("Cleaning mode - FloorOnly ", ByteUtils.bytesToUnsignedShort(data[36], data[37]).toString(), "time")
                RobotRepository.getInstance().robotCache.information.cleaningModesEstimate.setCleaningModesEstimate(NewCleanMode.WaterLine(), ByteUtils.bytesToUnsignedShort(data[38], data[39]))
                log += getStringAfterParse("Cleaning mode - WaterLine ", ByteUtils.bytesToUnsignedShort(data[38], data[39]).toString(), "time")
                RobotRepository.getInstance().robotCache.information.cleaningModesEstimate.setCleaningModesEstimate(NewCleanMode.UltraClean(), ByteUtils.bytesToUnsignedShort(data[40], data[41]))
                log += getStringAfterParse("Cleaning mode - UltraClean ", ByteUtils.bytesToUnsignedShort(data[40], data[41]).toString(), "time")
                RobotRepository.getInstance().robotCache.information.cleaningModesEstimate.setCleaningModesEstimate(NewCleanMode.Spot(), ByteUtils.bytesToUnsignedShort(data[42], data[43]))
                log += getStringAfterParse("Cleaning mode - Spot ", ByteUtils.bytesToUnsignedShort(data[42], data[43]).toString(), "time")
                RobotRepository.getInstance().robotCache.information.cleaningModesEstimate.setCleaningModesEstimate(NewCleanMode.WallOnly(), ByteUtils.bytesToUnsignedShort(data[44], data[45]))
                log += getStringAfterParse("Cleaning mode - WallOnly ", ByteUtils.bytesToUnsignedShort(data[44], data[45]).toString(), "time")
                RobotRepository.getInstance().robotCache.information.cleaningModesEstimate.setCleaningModesEstimate(NewCleanMode.TicTac(), ByteUtils.bytesToUnsignedShort(data[46], data[47]))
                log += getStringAfterParse("Cleaning mode - TicTac ", ByteUtils.bytesToUnsignedShort(data[46], data[47]).toString(), "time")
                RobotRepository.getInstance().robotCache.information.cleaningModesEstimate.setCleaningModesEstimate(NewCleanMode.Custom(), ByteUtils.bytesToUnsignedShort(data[48], data[49]))
                log += getStringAfterParse("Cleaning mode - Custom ", ByteUtils.bytesToUnsignedShort(data[48], data[49]).toString(), "time")
                RobotRepository.getInstance().robotCache.information.cleaningModesEstimate.setCleaningModesEstimate(NewCleanMode.PickUp(), ByteUtils.bytesToUnsignedShort(data[50], data[51]))
                log += getStringAfterParse("Cleaning mode - Pickup ", ByteUtils.bytesToUnsignedShort(data[50], data[51]).toString(), "time")
            }

            // Written once, and only when the core section was parsed.
            AppLogger.instance.log(AppLogger.level, "AbstractReques07", log)
        }
        // Sits outside the length check, so subscribers hear of every notification, including
        // failed or short ones, through both the Rx subject and EventBus.
        RxHotObserverEvent.emitRobotStatusNotificationSubject(SelectableItem(59, status))
        EventBus.getDefault().post(SelectableItem(59, status))
    }

    /**
     * Instruction 7 matches the branch in PwsProfileNotificationResponse that hands status
     * payloads to a profile.
     */
    override fun getPacketInstruction(): Byte {
        return 7
    }

    override fun getKeyType(): String {
        return "ReadStatusNotification"
    }
}
