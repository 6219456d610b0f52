/*
 * Reads the robot's cloud connection state under instruction CLOUD_STATUS. parseAcknowledgement
 * turns the acknowledgement code into a Wi-Fi connection status on the shared robot and stores an
 * error string on this instance. parseResponseData then attaches whatever error that call last set
 * to the events it sends on two channels. The status enum it writes is the one nested in
 * ReadWifiConnectionStatus.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.wifiprofile;

import com.cymeria.app.data.remote.robotnetwork.ble.profile.Retry;
import com.cymeria.app.data.remote.robotnetwork.wifi.RxHotObserverEvent;
import com.cymeria.app.data.source.robot.RobotRepository;

import app.bootstrap.events.SelectableItem;

import org.greenrobot.eventbus.EventBus;

public class ReadCloudConnectionStatus extends WifiProfileRequest {

    @Override
    public int getRetry() {
        // Uses the Retry.HIGH count instead of the base retry count.
        return Retry.HIGH.getValue();
    }

    @Override
    public byte[] getPacketData() {
        return new byte[0];
    }

    @Override
    public byte getPacketInstruction() {
        return CLOUD_STATUS;
    }

    @Override
    public boolean parseAcknowledgement(byte acknowledgement) {
        if (super.parseAcknowledgement(acknowledgement)) {
            // A NO_ERROR code, the only code the base class accepts, marks the robot as connected.
            RobotRepository.getInstance().robot.setWifiConnectionStatus(ReadWifiConnectionStatus.WifiConnectionStatus.connected);
            return true;
        } else {
            // Codes with no case here, such as RC_CRC_ERROR or INT_FAULT, leave the robot's status
            // and the parsing error unchanged and fall through to return false.
            switch (acknowledgement) {
                case WifiProfileRequest.AcknowledgmentCode.NO_WIFI_SIGNAL:
                    RobotRepository.getInstance().robot.setWifiConnectionStatus(ReadWifiConnectionStatus.WifiConnectionStatus.no_wifi_signal);
                    setParsingResponseError(WifiProfileRequest.WifiConnectionStatus.NO_SIGNAL);
                    return false;
                case WifiProfileRequest.AcknowledgmentCode.CON_FAULT:
                    RobotRepository.getInstance().robot.setWifiConnectionStatus(ReadWifiConnectionStatus.WifiConnectionStatus.incorrect_wifi_password);
                    setParsingResponseError(WifiProfileRequest.WifiConnectionStatus.INCORRECT_WIFI_PASSWORD);
                    // Like the NO_WIFI_SIGNAL case, this ends in false, just by way of the final
                    // return.
                    break;
                case WifiProfileRequest.AcknowledgmentCode.SERVER_FAULT:
                    // SERVER_FAULT means Wi-Fi was reached but the server was not, so the status
                    // becomes cant_connect_to_server.
                    RobotRepository.getInstance().robot.setWifiConnectionStatus(ReadWifiConnectionStatus.WifiConnectionStatus.cant_connect_to_server);
                    setParsingResponseError(WifiProfileRequest.WifiConnectionStatus.CLOUD_CONNECTION_FAILED);
                    break;
            }
        }
        return false;
    }

    @Override
    public void parseResponseData(boolean hasAck, byte[] data) {
        // The same event, with any parsing error set in parseAcknowledgement, goes to the Wi-Fi
        // connection stream and through EventBus.getDefault(). Listeners on either path depend on their copy.
        RxHotObserverEvent.INSTANCE.emitWifiConnectionEvent(new SelectableItem(51, hasAck, getParsingResponseError()));
        EventBus.getDefault().post(new SelectableItem(51, hasAck, getParsingResponseError()));
    }

    @Override
    public String getKeyType() {
        return "ReadCloudConnectionStatus";
    }
}
