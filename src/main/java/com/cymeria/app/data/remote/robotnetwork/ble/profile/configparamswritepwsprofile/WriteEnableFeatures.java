/*
 * Writes the robot's enabled-feature flags as one byte obtained from the EnabledFeatures object.
 * After a successful acknowledgement, that same object is stored in the repository configuration.
 * The result is then reported on the EventBus with id 19.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.configparamswritepwsprofile;

import androidx.annotation.NonNull;

import com.cymeria.app.data.model.robot.EnabledFeatures;
import com.cymeria.app.data.source.robot.RobotRepository;

import lib.base.bridge.events.ProfileResultNotifier;

import org.greenrobot.eventbus.EventBus;

public class WriteEnableFeatures extends ConfigParamsWritePWSProfileRequest {

    private final EnabledFeatures enabledFeatures;

    public WriteEnableFeatures(EnabledFeatures enabledFeatures) {
        this.enabledFeatures = enabledFeatures;
    }

    @Override
    public String getKeyType() {
        return "WriteEnableFeatures";
    }

    @Override
    public byte getPacketInstruction() {
        return FEATURE_ENABLE_OR_DISABLE;
    }

    @Override
    public byte[] getPacketData() {
        // The payload is exactly the single byte returned by getData; nothing else is added.
        return new byte[]{
            this.enabledFeatures.getData()
        };
    }

    @Override
    public void parseResponseData(boolean ack, byte[] data) {
        if (ack) {
            // On success the repository takes this very instance through a setter instead of
            // copying it, so later changes to the caller's object also show in the configuration.
            RobotRepository.getInstance().robot.getConfiguration().setEnabledFeatures(enabledFeatures);
        }
        ProfileResultNotifier.notifyProfileResult(19, ack, EventBus.getDefault());
    }

    @NonNull
    @Override
    public String toString() {
        return getKeyType() + " {enabledFeatures = " + enabledFeatures + "}";
    }
}
