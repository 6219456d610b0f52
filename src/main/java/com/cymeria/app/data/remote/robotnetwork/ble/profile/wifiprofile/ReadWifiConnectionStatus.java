/*
 * Polls the robot's Wi-Fi connection state under instruction WIFI_STATUS. parseAcknowledgement
 * maps the ack code onto the shared robot's status and an error string. parseResponseData emits
 * event 50 with that error on the RxHotObserverEvent Wi-Fi stream only. The nested enum is the
 * status type that ReadCloudConnectionStatus also writes.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.wifiprofile;

import com.cymeria.app.data.remote.robotnetwork.wifi.RxHotObserverEvent;
import com.cymeria.app.data.source.robot.RobotRepository;

import app.bootstrap.events.SelectableItem;

public class ReadWifiConnectionStatus extends WifiProfileRequest {

    /**
     * Status values kept on the robot. The code in these files never sets cant_connect.
     */
    public enum WifiConnectionStatus {
        connected,
        no_wifi_signal,
        cant_connect,
        cant_connect_to_server,
        incorrect_wifi_password
    }

    @Override
    public byte[] getPacketData() {
        return new byte[0];
    }

    @Override
    public byte getPacketInstruction() {
        return WIFI_STATUS;
    }

    @Override
    public boolean parseAcknowledgement(byte acknowledgement) {
        if (super.parseAcknowledgement(acknowledgement)) {
            RobotRepository.getInstance().robot.setWifiConnectionStatus(WifiConnectionStatus.connected);
            return true;
        } else {
            switch (acknowledgement) {
                case WifiProfileRequest.AcknowledgmentCode.NO_WIFI_SIGNAL:
                    RobotRepository.getInstance().robot.setWifiConnectionStatus(WifiConnectionStatus.no_wifi_signal);
                    setParsingResponseError(WifiProfileRequest.WifiConnectionStatus.NO_SIGNAL);
                    return false;
                // RC_CRC_ERROR falls through into CON_FAULT, so a CRC error is reported as an
                // incorrect password.
                case WifiProfileRequest.AcknowledgmentCode.RC_CRC_ERROR:
                case WifiProfileRequest.AcknowledgmentCode.CON_FAULT:
                    RobotRepository.getInstance().robot.setWifiConnectionStatus(WifiConnectionStatus.incorrect_wifi_password);
                    setParsingResponseError(WifiProfileRequest.WifiConnectionStatus.INCORRECT_WIFI_PASSWORD);
                    break;
                case WifiProfileRequest.AcknowledgmentCode.SERVER_FAULT:
                    RobotRepository.getInstance().robot.setWifiConnectionStatus(WifiConnectionStatus.cant_connect_to_server);
                    setParsingResponseError(WifiProfileRequest.WifiConnectionStatus.CLOUD_CONNECTION_FAILED);
                    break;
            }
        }
        // Unmatched codes, such as INT_FAULT, change nothing and return false.
        return false;
    }

    @Override
    public void parseResponseData(boolean hasAck, byte[] data) {
        // Unlike ReadCloudConnectionStatus, this posts nothing to EventBus.
        RxHotObserverEvent.INSTANCE.emitWifiConnectionEvent(new SelectableItem(50, hasAck, getParsingResponseError()));
    }

    @Override
    public String getKeyType() {
        return "ReadWifiConnectionStatus";
    }
}
