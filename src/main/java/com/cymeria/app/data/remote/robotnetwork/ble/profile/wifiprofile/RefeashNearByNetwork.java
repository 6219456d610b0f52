/*
 * Asks the robot to refresh its list of nearby networks with an empty payload and Retry.HIGH
 * retries. Success is judged only by the base NO_ERROR check. The reply data is ignored and no
 * event is posted.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.wifiprofile;

import com.cymeria.app.data.remote.robotnetwork.ble.profile.Retry;

public class RefeashNearByNetwork extends WifiProfileRequest {

    @Override
    public int getRetry() {
        return Retry.HIGH.getValue();
    }

    @Override
    public byte[] getPacketData() {
        return new byte[0];
    }

    @Override
    public byte getPacketInstruction() {
        return REFRESH_NEARBY_NETWORK;
    }

    @Override
    public boolean parseAcknowledgement(byte acknowledgement) {
        // This only delegates, so the result is true exactly for NO_ERROR.
        return super.parseAcknowledgement(acknowledgement);
    }

    @Override
    public void parseResponseData(boolean hasAck, byte[] data) {
    }

    @Override
    public String getKeyType() {
        return "RefeashNearByNetwork";
    }
}
