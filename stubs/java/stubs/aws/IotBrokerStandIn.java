package stubs.aws;

import com.amazonaws.mobileconnectors.iot.AWSIotMqttNewMessageCallback;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import stubs.robot.RobotState;

/**
 * Stand-in for the AWS IoT broker and the robot's device shadow (neither can be had here).
 * Messages go to every subscriber of their topic. A publish on "$aws/things/SERIAL/shadow/update"
 * merges state.desired into the shadow, the robot applies it at once (a desired
 * systemState.pwsState "off", "on" or "onCleanMode" becomes the robot's state, and everything
 * desired is reported back, as the power supply reports it, "on" or "off", with the robot's own robotState: "mapping" while
 * on without a map of the pool, "scanning" while on with one, else "finished", and its turn-on count; a cleaning mode or
 * cycle time it is given it reports inside cycleInfo.cleaningMode, the cycle it runs), and the document goes out on
 * ".../update/accepted"; a payload that is not a JSON state goes out on ".../update/rejected".
 * The shadow reports the robot's type (systemState.robotType) from the start.
 * A publish on ".../shadow/get" answers on ".../get/accepted". The shadow lists "Cymeria/SERIAL/main" in its
 * dynamicTopics, the topics the robot answers on. A "pwsRequest" on
 * "Cymeria/SERIAL/main" is answered there: a temperature request with an "iotResponse" carrying the
 * robot's temperature (in tenths of a degree, as the app reads it) and whether it is in the water
 * ("true" or "false", or "noPBaro" while its water sensor is not calibrated), any other as a "pwsResponse" with the
 * same description and content.
 */
public final class IotBrokerStandIn {

    private final ObjectMapper mapper = new ObjectMapper();
    private final List<Object[]> subscriptions = new ArrayList<>();
    private final List<Runnable> links = new ArrayList<>();
    private final ObjectNode reported = mapper.createObjectNode();
    private final ObjectNode desired = mapper.createObjectNode();
    private long version = 0;
    public final RobotState robot;

    public IotBrokerStandIn(RobotState robot) {
        this.robot = robot;
        reported.putObject("systemState").put("pwsState", pwsStateName(robot.getSystemState())).put("robotType", robot.typeName);
        reported.putArray("dynamicTopics").add("Cymeria/" + robot.motorUnitSerial + "/main");
    }

    public synchronized void subscribe(String topic, AWSIotMqttNewMessageCallback callback) {
        subscriptions.add(new Object[]{topic, callback});
    }

    public synchronized void unsubscribeAll() {
        subscriptions.clear();
    }

    /** A client's link to the broker: lost runs when the broker drops it; a client that disconnects takes it back. */
    public synchronized void link(Runnable lost) {
        links.add(lost);
    }

    public synchronized void unlink(Runnable lost) {
        links.remove(lost);
    }

    /** The cloud link goes down: the broker drops every client linked to it. */
    public void dropLinks() {
        List<Runnable> dropped;
        synchronized (this) {
            dropped = new ArrayList<>(links);
        }
        for (Runnable lost : dropped) lost.run();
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

    /** What the robot reports in its shadow now (a copy). */
    public synchronized JsonNode reported() {
        return reported.deepCopy();
    }

    /** The robot's side of a shadow change made outside the app (for example a cycle ending): a reported JSON fragment. */
    public void report(String reportedJson) throws IOException {
        synchronized (this) {
            merge(reported, (ObjectNode) mapper.readTree(reportedJson));
            version++;
        }
        deliver("$aws/things/" + robot.motorUnitSerial + "/shadow/update/accepted", document());
    }

    private static String pwsStateName(byte state) {
        // "onCleanMode" is a command: the power supply then reports itself "on"
        return state == RobotState.OFF ? "off" : "on";
    }

    private static void merge(ObjectNode into, ObjectNode from) {
        Iterator<Map.Entry<String, JsonNode>> fields = from.fields();
        while (fields.hasNext()) {
            Map.Entry<String, JsonNode> field = fields.next();
            JsonNode old = into.get(field.getKey());
            if (old instanceof ObjectNode && field.getValue() instanceof ObjectNode) {
                merge((ObjectNode) old, (ObjectNode) field.getValue());
            } else {
                into.set(field.getKey(), field.getValue());
            }
        }
    }

    private synchronized String update(String message) {
        try {
            JsonNode state = mapper.readTree(message).get("state");
            if (state == null || !state.isObject()) return null;
            JsonNode newDesired = state.get("desired");
            if (newDesired != null && newDesired.isObject()) {
                merge(desired, (ObjectNode) newDesired);
                merge(reported, (ObjectNode) newDesired);
                reportCycle(newDesired);
                String pwsState = newDesired.path("systemState").path("pwsState").asText(null);
                if ("on".equals(pwsState)) robot.setSystemState(RobotState.ON);
                else if ("onCleanMode".equals(pwsState)) robot.setSystemState(RobotState.CLEANING);
                else if ("off".equals(pwsState)) robot.setSystemState(RobotState.OFF);
            }
            JsonNode newReported = state.get("reported");
            if (newReported != null && newReported.isObject()) merge(reported, (ObjectNode) newReported);
            version++;
            return document();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The robot runs its cycle in the mode and for the minutes last given ("cleaningMode" and
     * "cycleInfo.cycleTime" in the desired state) and reports both as cycleInfo.cleaningMode, once
     * it has a cycle time; until given a mode it runs "all".
     */
    private void reportCycle(JsonNode newDesired) {
        JsonNode mode = newDesired.path("cleaningMode").get("mode");
        JsonNode cycleTime = newDesired.path("cycleInfo").get("cycleTime");
        if (mode == null && cycleTime == null) return;
        JsonNode running = reported.path("cycleInfo").path("cleaningMode");
        if (cycleTime == null) cycleTime = running.get("cycleTime");
        if (cycleTime == null) return;
        if (mode == null) mode = running.has("mode") ? running.get("mode") : TextNode.valueOf("all");
        ObjectNode cycle = ((ObjectNode) reported.with("cycleInfo")).putObject("cleaningMode");
        cycle.set("mode", mode);
        cycle.set("cycleTime", cycleTime);
    }

    private synchronized String document() {
        // the robot itself maps the pool (if it has no map yet) or scans it while its power supply is on, and has finished otherwise
        ((ObjectNode) reported.with("systemState")).put("pwsState", pwsStateName(robot.getSystemState()))
                .put("robotState", robot.getSystemState() == RobotState.OFF ? "finished" : robot.isPoolMapped() ? "scanning" : "mapping")
                .put("rTurnOnCount", robot.getTurnOnCount());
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
        try {
            JsonNode request = mapper.readTree(message);
            if ("temperature".equals(request.path("description").asText())) {
                answer.put("type", "iotResponse");
                answer.put("description", "temperature");
                answer.set("robotSerial", request.get("robotSerial"));
                ObjectNode content = answer.putObject("content");
                content.put("measuring", false);
                content.put("temperature", robot.getTemperature() * 10);
                content.put("inWaterStatus", robot.isWaterSensorCalibrated() ? String.valueOf(robot.isInWater()) : "noPBaro");
                content.put("timeStamp", System.currentTimeMillis() / 1000);
                return answer.toString();
            }
            answer.put("type", "pwsResponse");
            Iterator<Map.Entry<String, JsonNode>> fields = request.fields();
            while (fields.hasNext()) {
                Map.Entry<String, JsonNode> field = fields.next();
                if (!field.getKey().equals("type")) answer.set(field.getKey(), field.getValue());
            }
        } catch (Exception ignored) {
            answer.put("type", "pwsResponse");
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
