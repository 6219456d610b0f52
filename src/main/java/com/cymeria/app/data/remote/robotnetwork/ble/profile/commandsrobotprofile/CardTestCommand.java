/*
 * Robot-profile request with instruction 0x0E. Its payload is the single byte given at
 * construction, sent unchanged. The response content is ignored, and only result code 7 with the
 * success flag is reported.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.commandsrobotprofile;

import lib.base.bridge.events.ProfileResultNotifier;
import org.greenrobot.eventbus.EventBus;

public class CardTestCommand extends CommandsRobotProfileRequest {

    private byte test = 0;

    public CardTestCommand(byte uIntVal) {
        this.test = uIntVal;
    }

    @Override
    public byte[] getPacketData() {
        byte[] packetData = new byte[]{test};
        return packetData;
    }

    @Override
    public byte getPacketInstruction() {
        return CARD_TEST;
    }

    @Override
    public void parseResponseData(boolean success, byte[] receiver) {
        ProfileResultNotifier.notifyProfileResult(7, success, EventBus.getDefault());

    }

    @Override
    public String getKeyType() {
        return "CardTest";
    }

}
