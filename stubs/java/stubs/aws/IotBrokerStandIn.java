package stubs.aws;

import com.amazonaws.mobileconnectors.iot.AWSIotMqttNewMessageCallback;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import stubs.robot.RobotState;

/**
 * Stand-in for the AWS IoT broker and the robot's device shadow (neither can be had here).
 * Messages go to every subscriber of their topic. A publish on "$aws/things/SERIAL/shadow/update"
 * merges state.desired into the shadow, the robot applies it at once (desired systemState becomes
 * the robot's state and everything desired is reported back), and the document goes out on
 * ".../update/accepted"; a payload that is not a JSON state goes out on ".../update/rejected".
 * A publish on ".../shadow/get" answers on ".../get/accepted". A "pwsRequest" on
 * "Cymeria/SERIAL/main" is answered there as a "pwsResponse" with the same description.
 */
public final class IotBrokerStandIn {

    private final ObjectMapper mapper = new ObjectMapper();
    private final List<Object[]> subscriptions = new ArrayList<>();
    private final ObjectNode reported = mapper.createObjectNode();
    private final ObjectNode desired = mapper.createObjectNode();
    private long version = 0;
    public final RobotState robot;

    public IotBrokerStandIn(RobotState robot) {
        this.robot = robot;
        reported.put("systemState", robot.getSystemState());
    }

    public synchronized void subscribe(String topic, AWSIotMqttNewMessageCallback callback) {
        subscriptions.add(new Object[]{topic, callback});
    }

    public synchronized void unsubscribeAll() {
        subscriptions.clear();
    }

    public void publish(String topic, String message) {
        deliver(topic, message);
        String shadow = "$aws/things/" + robot.motorUnitSerial + "/shadow/";
        if (topic.equals(shadow + "update")) {
            String answer = update(message);
            deliver(shadow + (answer == null ? "update/rejected" : "update/accepted"),
                    answer == null ? "{\"code\":400,\"message\":\"Payload contains invalid json\"}" : answer);
        } else if (topic.equals(shadow + "get")) {
            deliver(shadow + "get/accepted", document());
        } else if (topic.equals("Cymeria/" + robot.motorUnitSerial + "/main") && message.contains("pwsRequest")) {
            deliver(topic, dynamicAnswer(message));
        }
    }

    /** The robot's side of a shadow change made outside the app (for example a cycle ending). */
    public synchronized void report(String field, int value) {
        reported.put(field, value);
        deliver("$aws/things/" + robot.motorUnitSerial + "/shadow/update/accepted", document());
    }

    private synchronized String update(String message) {
        try {
            JsonNode state = mapper.readTree(message).get("state");
            if (state == null || !state.isObject()) return null;
            JsonNode newDesired = state.get("desired");
            if (newDesired != null && newDesired.isObject()) {
                desired.setAll((ObjectNode) newDesired);
                reported.setAll((ObjectNode) newDesired);
                JsonNode systemState = newDesired.get("systemState");
                if (systemState != null && systemState.isNumber()) robot.setSystemState((byte) systemState.asInt());
            }
            JsonNode newReported = state.get("reported");
            if (newReported != null && newReported.isObject()) reported.setAll((ObjectNode) newReported);
            version++;
            return document();
        } catch (Exception e) {
            return null;
        }
    }

    private synchronized String document() {
        ObjectNode doc = mapper.createObjectNode();
        ObjectNode state = doc.putObject("state");
        if (desired.size() > 0) state.set("desired", desired.deepCopy());
        state.set("reported", reported.deepCopy());
        doc.put("version", version);
        doc.put("timestamp", System.currentTimeMillis() / 1000);
        return doc.toString();
    }

    private String dynamicAnswer(String message) {
        ObjectNode answer = mapper.createObjectNode();
        answer.put("type", "pwsResponse");
        try {
            JsonNode request = mapper.readTree(message);
            Iterator<Map.Entry<String, JsonNode>> fields = request.fields();
            while (fields.hasNext()) {
                Map.Entry<String, JsonNode> field = fields.next();
                if (!field.getKey().equals("type")) answer.set(field.getKey(), field.getValue());
            }
        } catch (Exception ignored) {
        }
        return answer.toString();
    }

    private void deliver(String topic, String message) {
        List<Object[]> targets;
        synchronized (this) {
            targets = new ArrayList<>(subscriptions);
        }
        byte[] payload = message.getBytes(StandardCharsets.UTF_8);
        for (Object[] subscription : targets) {
            if (subscription[0].equals(topic)) {
                ((AWSIotMqttNewMessageCallback) subscription[1]).onMessageArrived(topic, payload);
            }
        }
    }
}
