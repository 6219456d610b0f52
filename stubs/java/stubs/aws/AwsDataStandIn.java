package stubs.aws;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Stand-in for DynamoDB and S3 (they need AWS over the internet): a small HTTP server on this
 * machine that answers the two calls the app makes through the SDK, a DynamoDB Query on the
 * history table (hash key "musn", range key "rTurnOnCount") and an S3 GET of a stored file.
 * It holds the history rows and map files that the robot's cycles produce (addCycle). Point the
 * app at it with the settings {@code Aws.dynamoDbEndpoint} and {@code Aws.s3Endpoint} = endpoint().
 */
public final class AwsDataStandIn {

    private final ObjectMapper mapper = new ObjectMapper();
    private final List<ObjectNode> rows = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final HttpServer server;

    public AwsDataStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String endpoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** One finished cycle: its history row (system data as the robot uploads it) and its map file. */
    public synchronized void addCycle(String motorUnitSerial, int turnOnCount, List<String> systemData, String mapKey, byte[] map) {
        addCycle(motorUnitSerial, turnOnCount, systemData, mapKey, map, null);
    }

    /** The same, for a cycle that ended in a fault: the row names the notification (error code) the cloud raised. */
    public synchronized void addCycle(String motorUnitSerial, int turnOnCount, List<String> systemData, String mapKey, byte[] map, String notificationId) {
        ObjectNode row = mapper.createObjectNode();
        row.putObject("musn").put("S", motorUnitSerial);
        row.putObject("rTurnOnCount").put("N", String.valueOf(turnOnCount));
        ArrayNode list = row.putObject("SystemData").putArray("L");
        for (String value : systemData) list.addObject().put("S", value);
        // the cloud stamps the row with the cycle's date (seconds, at 111 of the system data), and marks pick-up runs
        long seconds = systemData.size() > 111 && systemData.get(111).matches("\\d+") ? Long.parseLong(systemData.get(111)) : System.currentTimeMillis() / 1000;
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        row.putObject("SystemDataTimeStamp").put("S", iso.format(new Date(seconds * 1000)));
        row.putObject("PickUpMode").put("BOOL", false);
        if (notificationId != null) row.putObject("NotificationID").put("S", notificationId);
        if (mapKey != null) {
            row.putObject("mapURL").put("S", mapKey);
            files.put(mapKey, map);
        }
        rows.add(row);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String target = exchange.getRequestHeaders().getFirst("X-Amz-Target");
        if (target != null && target.endsWith(".Query")) {
            send(exchange, 200, "application/x-amz-json-1.0", query(mapper.readTree(body)).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String path = exchange.getRequestURI().getPath();
        String key = path.substring(path.lastIndexOf('/') + 1);
        byte[] file;
        synchronized (this) {
            file = files.get(key);
        }
        if ("GET".equals(exchange.getRequestMethod()) && file != null) {
            send(exchange, 200, "application/octet-stream", file);
        } else if (target != null) {
            send(exchange, 400, "application/x-amz-json-1.0",
                    "{\"__type\":\"com.amazon.coral.validate#ValidationException\",\"message\":\"Only Query is served here\"}".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 404, "application/xml",
                    "<Error><Code>NoSuchKey</Code><Message>The specified key does not exist.</Message></Error>".getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized String query(JsonNode request) {
        JsonNode conditions = request.path("KeyConditions");
        List<ObjectNode> matches = new ArrayList<>();
        for (ObjectNode row : rows) {
            if (matches(row, conditions)) matches.add(row);
        }
        Comparator<ObjectNode> byCount = Comparator.comparingLong(r -> Long.parseLong(r.path("rTurnOnCount").path("N").asText()));
        matches.sort(request.path("ScanIndexForward").asBoolean(true) ? byCount : byCount.reversed());
        int limit = request.path("Limit").asInt(matches.size());
        ObjectNode answer = mapper.createObjectNode();
        ArrayNode items = answer.putArray("Items");
        for (int i = 0; i < matches.size() && i < limit; i++) items.add(matches.get(i));
        answer.put("Count", items.size());
        answer.put("ScannedCount", items.size());
        return answer.toString();
    }

    private static boolean matches(ObjectNode row, JsonNode conditions) {
        java.util.Iterator<Map.Entry<String, JsonNode>> fields = conditions.fields();
        while (fields.hasNext()) {
            Map.Entry<String, JsonNode> condition = fields.next();
            JsonNode value = row.get(condition.getKey());
            if (value == null) return false;
            JsonNode wanted = condition.getValue().path("AttributeValueList").path(0);
            String operator = condition.getValue().path("ComparisonOperator").asText("EQ");
            int order = wanted.has("N")
                    ? Long.compare(Long.parseLong(value.path("N").asText("0")), Long.parseLong(wanted.path("N").asText()))
                    : value.path("S").asText().compareTo(wanted.path("S").asText());
            boolean ok;
            switch (operator) {
                case "LT": ok = order < 0; break;
                case "LE": ok = order <= 0; break;
                case "GT": ok = order > 0; break;
                case "GE": ok = order >= 0; break;
                default: ok = order == 0;
            }
            if (!ok) return false;
        }
        return true;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
