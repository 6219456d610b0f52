/*
 * Translates AWS IoT MQTT client status changes into calls on a connection listener: Connected,
 * ConnectionLost, Connecting and Reconnecting each map to one listener method. Any other status is
 * ignored, and a null listener turns every status into a no-op.
 */
package app.aws.data;

import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback;
import com.cymeria.app.data.remote.robotnetwork.wifi.AwsConnectionListener;

public final class AwsConnectionStatusCallback implements AWSIotMqttClientStatusCallback {
    public final AwsConnectionListener listener;

    public AwsConnectionStatusCallback(AwsConnectionListener awsConnectionListener) {
        this.listener = awsConnectionListener;
    }

    public final void onStatusChanged(AWSIotMqttClientStatus status, Throwable t) {
        if (status == AWSIotMqttClientStatus.Connected) {
            if (this.listener != null) {
                this.listener.onConnected();
            }
        } else if (status == AWSIotMqttClientStatus.ConnectionLost) {
            if (this.listener != null) {
                this.listener.onDisconnected();
            }
        } else if (status == AWSIotMqttClientStatus.Connecting) {
            if (this.listener != null) {
                this.listener.onConnecting();
            }
        } else if (status == AWSIotMqttClientStatus.Reconnecting && this.listener != null) {
            this.listener.onReconnecting();
        }
        // The throwable is printed whatever the status, so an error that arrives with a Connected
        // status is still logged.
        if (t != null) {
            t.printStackTrace();
        }
    }
}
