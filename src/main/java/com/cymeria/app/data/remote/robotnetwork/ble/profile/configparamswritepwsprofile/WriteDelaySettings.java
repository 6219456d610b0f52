/*
 * Sends a delay-timer program to the robot as a fixed six-byte payload taken from the DelayProgram
 * given at construction. When the write is acknowledged, the values are copied into the
 * repository's stored delay program. A result notification is posted on the default EventBus
 * whether or not the write succeeded.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.configparamswritepwsprofile;

import androidx.annotation.NonNull;

import com.cymeria.app.data.model.robot.DelayProgram;
import com.cymeria.app.data.source.robot.RobotRepository;

import lib.base.bridge.events.ProfileResultNotifier;

import org.greenrobot.eventbus.EventBus;

public class WriteDelaySettings extends ConfigParamsWritePWSProfileRequest {

    private final DelayProgram delayProgram;

    public WriteDelaySettings(DelayProgram delayProgram) {
        this.delayProgram = delayProgram;
    }

    @Override
    public String getKeyType() {
        return "WriteDelaySettings";
    }

    @Override
    public byte getPacketInstruction() {
        return DELAY_TIMER_SETTINGS;
    }

    @Override
    public byte[] getPacketData() {
        // Byte order is trigger source, a constant 0xFF, enabled flag (0x01 or 0x00), hour,
        // minute, then clean-mode value. For example, enabled at 08:30 gives bytes 3 to 5 as 01 08
        // 1E.
        return new byte[]{
                this.delayProgram.getTriggeredBy(),
                (byte) 0xFF,
                (byte) (this.delayProgram.isEnabled() ? 0x01 : 0x00),
                (byte) this.delayProgram.getTime().getHour(),
                (byte) this.delayProgram.getTime().getMinute(),
                this.delayProgram.getCleanMode().getBleValue()
        };
    }

    @Override
    public void parseResponseData(boolean ack, byte[] data) {
        if (ack) {
            // The repository is updated only on success, by copying into its existing DelayProgram
            // object rather than replacing it, so a failed write leaves the stored program
            // unchanged.
            RobotRepository.getInstance().robot.getConfiguration().getDelayProgram().copy(delayProgram);
        }
        // Runs for both outcomes, with the fixed result id 16 and the ack flag, so listeners learn
        // of failures too.
        ProfileResultNotifier.notifyProfileResult(16, ack, EventBus.getDefault());
    }

    @NonNull
    @Override
    public String toString() {
        return getKeyType() + " {delayProgram = " + delayProgram + "}";
    }
}
