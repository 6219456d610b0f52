package stubs.aws;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttNewMessageCallback;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the SDK's MQTT connection (it needs the AWS IoT broker over the internet): the
 * members of AWSIotMqttManager that the app's IotClient calls, carried to an in-process
 * IotBrokerStandIn. Install it with the setting {@code Aws.mqttManagerFactory}.
 */
public class LocalIotMqttManager extends AWSIotMqttManager {

    private final IotBrokerStandIn broker;
    private AWSIotMqttClientStatusCallback statusCallback;
    /** What the broker dropping this client's link does: the same as a disconnect. */
    private final Runnable linkLost = this::disconnect;
    private final Map<String, AWSIotMqttNewMessageCallback> callbacks = new ConcurrentHashMap<>();

    public LocalIotMqttManager(String clientId, IotBrokerStandIn broker) {
        super(clientId, Region.getRegion(Regions.US_EAST_1), "local");
        this.broker = broker;
    }

    @Override
    public void connect(AWSCredentialsProvider credentialsProvider, AWSIotMqttClientStatusCallback callback) {
        statusCallback = callback;
        broker.link(linkLost);
        callback.onStatusChanged(AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connecting, null);
        callback.onStatusChanged(AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connected, null);
    }

    /** As in the SDK's manager: one callback a topic; subscribing to a topic again replaces its callback. */
    @Override
    public void subscribeToTopic(String topic, AWSIotMqttQos qos, AWSIotMqttNewMessageCallback callback) {
        if (callbacks.put(topic, callback) == null) {
            broker.subscribe(topic, (t, data) -> callbacks.get(t).onMessageArrived(t, data));
        }
    }

    @Override
    public void publishString(String message, String topic, AWSIotMqttQos qos) {
        broker.publish(topic, message);
    }

    @Override
    public boolean disconnect() {
        broker.unlink(linkLost);
        broker.unsubscribeAll();
        callbacks.clear();
        if (statusCallback != null) {
            statusCallback.onStatusChanged(AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.ConnectionLost, null);
        }
        return true;
    }
}
