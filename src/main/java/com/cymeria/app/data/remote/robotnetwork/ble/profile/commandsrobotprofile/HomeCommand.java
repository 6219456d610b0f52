package com.cymeria.app.data.remote.robotnetwork.ble.profile.commandsrobotprofile;

import s.b.a.c;

public class HomeCommand extends CommandsRobotProfileRequest {

    @Override
    public byte[] getPacketData() {
        return new byte[0];
    }

    @Override
    public byte getPacketInstruction() {
        return HOME;
    }

    @Override
    public void parseResponseData(boolean success, byte[] receiver) {
        // Posts result 3, the same code ReadFilterStatusCommand posts, even on failure.
        postResult(3, success, c.b());
    }

    @Override
    public String getKeyType() {
        return "HomeCommand";
    }

}
