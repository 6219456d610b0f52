/*
 * Changes the robot's cleaning mode by sending a single mode byte. On success it records the new
 * mode in the repository configuration. Result id 13 is then posted to the EventBus for either
 * outcome, so the stored mode changes only after the robot has accepted it.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.configparamswriterobotprofile;

import androidx.annotation.NonNull;

import com.cymeria.app.data.model.robot.NewCleanMode;
import com.cymeria.app.data.source.robot.RobotRepository;

import lib.base.bridge.events.ProfileResultNotifier;

import org.greenrobot.eventbus.EventBus;

public class WriteCleanMode extends ConfigParamsWriteRobotProfileRequest {

    private final NewCleanMode cleanMode;

    public WriteCleanMode(NewCleanMode cleanMode) {
        this.cleanMode = cleanMode;
    }

    @Override
    public String getKeyType() {
        return "WriteCleanMode";
    }

    @Override
    public byte getPacketInstruction() {
        return CLEAN_MODE;
    }

    @Override
    public byte[] getPacketData() {
        return new byte[]{
                this.cleanMode.getBleValue()
        };
    }

    @Override
    public void parseResponseData(boolean ack, byte[] data) {
        if (ack) {
            // The update is skipped on a non-zero acknowledgement, leaving the previous mode in
            // the repository. The notification below still runs, so observers see the failure.
            RobotRepository.getInstance().robot.getConfiguration().setCleanMode(this.cleanMode);
        }
        ProfileResultNotifier.notifyProfileResult(13, ack, EventBus.getDefault());
    }

    @NonNull
    @Override
    public String toString() {
        return getKeyType() + " {cleanMode=" + cleanMode + "}";
    }
}
