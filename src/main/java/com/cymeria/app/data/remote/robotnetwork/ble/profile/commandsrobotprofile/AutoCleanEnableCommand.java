/*
 * Robot-profile request that switches automatic cleaning. The flag given at construction becomes a
 * one-byte payload, and the response is reported as result code 6 with its success flag.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.commandsrobotprofile;

import lib.base.bridge.events.ProfileResultNotifier;
import androidx.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;

public class AutoCleanEnableCommand extends CommandsRobotProfileRequest {

    private boolean autoClean = false;

    public AutoCleanEnableCommand(boolean autoClean) {
        this.autoClean = autoClean;
    }

//    0 = Enable
//    1 = Disable
    @Override
    public byte[] getPacketData() {
        // The encoding is inverted: true sends 0 and false sends 1.
        byte data = (byte) (autoClean ? 0 : 1);
        return new byte[]{data};
    }

    @Override
    public byte getPacketInstruction() {
        return AUTO_CLEAN_ENABLE;
    }

    @Override
    public void parseResponseData(boolean success, byte[] receiver) {
        ProfileResultNotifier.notifyProfileResult(6, success, EventBus.getDefault());
    }

    @Override
    public String getKeyType() {
        return "AutoCleanEnable";
    }

    @Override
    @NonNull
    public String toString() {
        // For example, this yields "AutoCleanEnable {autoClean = true}".
        return getKeyType() + " {autoClean" + " = " +autoClean + "}";
    }
}
