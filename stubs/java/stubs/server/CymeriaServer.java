/*
 * Stand-in for the app's own REST server, which is not part of the project: a small working
 * replacement written from the app's calls (CymeriaApi). It keeps accounts, tokens, robot
 * registrations and settings in memory, reads its robots, motor units and server data from
 * data.json beside this file, and computes every answer from what it holds. Tests and the start
 * run it on a free localhost port and point RemoteDataSource.baseUrl at url().
 */
package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CymeriaServer {

    public static final String DATA_FILE = "stubs/java/stubs/server/data.json";

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final JsonNodeFactory NODES = JsonNodeFactory.instance;

    private final JsonNode data;
    private HttpServer server;

    /** Accounts by lower-case e-mail. */
    private final Map<String, ObjectNode> users = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    /** Session token to e-mail. */
    private final Map<String, String> tokens = new HashMap<>();
    /** Password-reset codes by e-mail, one per request. */
    public final Map<String, String> passwordResets = new HashMap<>();
    /** Robots by serial, and the robot serial each motor unit is fitted to. */
    private final Map<String, ObjectNode> robots = new LinkedHashMap<>();
    private final Map<String, String> motorUnitRobot = new HashMap<>();
    /** The robot a free motor unit is meant for, where its entry names one. */
    private final Map<String, String> unitMeantFor = new HashMap<>();
    /** Warranty registrations by robot serial. */
    public final Map<String, ObjectNode> registrations = new HashMap<>();
    public final Set<String> warrantyLater = new HashSet<>();
    public final Set<String> remindMeLater = new HashSet<>();
    public final Set<String> wifiLater = new HashSet<>();
    /** Push-notification settings by contact id. */
    private final Map<String, Map<String, String>> pushSettings = new HashMap<>();
    /** Contact-us cases as received. */
    public final List<Map<String, String>> cases = new ArrayList<>();

    public CymeriaServer() throws IOException {
        this(new File(DATA_FILE));
    }

    public CymeriaServer(File dataFile) throws IOException {
        data = JSON.readTree(dataFile);
        for (JsonNode robot : data.path("robots")) {
            robots.put(robot.path("SERNUM").asText(), (ObjectNode) robot.deepCopy());
        }
        for (JsonNode mu : data.path("motorUnits")) {
            motorUnitRobot.put(mu.path("eSERNUM").asText(), null);
            if (mu.has("SERNUM")) unitMeantFor.put(mu.path("eSERNUM").asText(), mu.path("SERNUM").asText());
        }
        for (ObjectNode robot : robots.values()) {
            motorUnitRobot.put(robot.path("eSERNUM").asText(), robot.path("SERNUM").asText());
        }
    }

    /** Starts on the given port of 127.0.0.1; 0 picks a free one. */
    public CymeriaServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static void main(String[] args) throws IOException {
        CymeriaServer s = new CymeriaServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("server replacement at " + s.url());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().toLowerCase(Locale.ROOT).replaceFirst("^/(api/)?", "");
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        byte[] raw = readAll(exchange.getRequestBody());
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        JsonNode body = raw.length == 0 || contentType.contains("form") ? NODES.objectNode() : JSON.readTree(raw);
        String caller = tokens.get(String.valueOf(exchange.getRequestHeaders().getFirst("token")));
        Object answer;
        try {
            answer = route(path, exchange.getRequestMethod(), query, body, raw, caller);
        } catch (HttpError e) {
            send(exchange, e.code, new byte[0]);
            return;
        }
        send(exchange, 200, answer == null ? new byte[0] : JSON.writeValueAsBytes(answer));
    }

    private Object route(String path, String method, Map<String, String> q, JsonNode b, byte[] raw, String caller) {
        switch (path) {
            case "users/login":
            case "users/logintech": return login(text(b, "Email"), text(b, "password"));
            case "users/register": return register(b);
            case "users/forgotpassword": return forgotPassword(text(b, "Email"));
            case "users/connectwithsocial": return social(b);
            case "users/isemailexists": {
                ObjectNode exists = NODES.objectNode().put("isEmailExists", users.containsKey(key(text(b, "Email"))));
                return ok(exists);
            }
            case "users/updatelocation": {
                ObjectNode user = signedIn(caller, text(b, "Email"));
                user.put("lat", Double.parseDouble(text(b, "lat")));
                user.put("lon", Double.parseDouble(text(b, "lon")));
                return ok(null);
            }
            case "users/upsertusers": return upsertUser(b, caller);
            case "users/refresh":
            case "users/refreshtech": return refresh(text(b, "refresh_token"), text(b, "Email"));
            case "serialnumbers/getrobotdetailsbyrobotsn": return robotDetails(robots.get(upper(text(b, "SERNUM"))));
            case "serialnumbers/getrobotdetailsbymusn": return motorUnitDetails(upper(text(b, "SERNUM")));
            case "serialnumbers/switchmu": return switchMotorUnit(upper(text(b, "sernum")), upper(text(b, "esernum")));
            case "serialnumbers/upsertwifilater": {
                signedIn(caller, null);
                // the app names the robot by its motor unit here (as for features)
                String serial = upper(text(b, "sernum"));
                if (!robots.containsKey(serial) && motorUnitRobot.get(serial) != null) serial = motorUnitRobot.get(serial);
                if (!robots.containsKey(serial)) return status("-2");
                if (b.path("WifiLater").asBoolean()) wifiLater.add(serial);
                else wifiLater.remove(serial);
                return ok(null);
            }
            case "serialnumbers/getlinksforhistory": {
                JsonNode links = data.path("historyLinks").path(String.valueOf(q.get("errorcode")));
                JsonNode link = links.has(lang(q.get("languagecode"))) ? links.get(lang(q.get("languagecode"))) : links.get("en");
                return NODES.objectNode().set("Data", link);
            }
            case "generalcontent/getcontent": {
                JsonNode page = data.path("content").path(String.valueOf(text(b, "name")).toLowerCase(Locale.ROOT));
                if (page.isMissingNode()) return status("-1");
                String language = lang(text(b, "language"));
                return ok(NODES.textNode(page.has(language) ? page.get(language).asText() : page.path("en").asText()));
            }
            case "translations/getlanguages": return ok(data.path("languages"));
            case "translations/gettranslationbyappidandcode": {
                JsonNode table = data.path("translations").path(lang(text(b, "LanguageCode")));
                if (table.isMissingNode()) return status("-1");
                return ok(table);
            }
            case "versions/getlastappversion": {
                JsonNode v = data.path("appVersion");
                int current = parseInt(text(b, "currVersionCode"));
                ObjectNode version = NODES.objectNode().put("versionCode", v.path("latest").asText())
                        .put("isMust", current < v.path("minimum").asInt() ? "True" : "False");
                return ok(version);
            }
            case "features/getsernfeatures": return features(upper(q.get("sernum")));
            case "iot/gettoken": {
                signedIn(caller, null);
                if (!robots.containsKey(upper(text(b, "SERNUM"))) && !motorUnitRobot.containsKey(upper(text(b, "SERNUM")))) {
                    return status("-2");
                }
                Calendar expiry = Calendar.getInstance();
                expiry.add(Calendar.HOUR, 1);
                ObjectNode access = NODES.objectNode().put("AccessKeyId", "AK" + random(16))
                        .put("SecretAccessKey", random(40)).put("Token", random(64))
                        .put("TokenExpiration", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT).format(expiry.getTime()));
                return ok(access);
            }
            case "robotreg/addnew": return addNew(b, caller);
            case "robotreg/getcoupondetailsbysernum": {
                JsonNode coupon = data.path("coupons").path(upper(q.get("coupon")));
                ObjectNode robot = robots.get(upper(q.get("sernum")));
                if (robot == null) return status("-2");
                if (coupon.isMissingNode() || !coupon.path("family").asText().equals(robot.path("RobotFamily").asText())) {
                    return status("-8");
                }
                return ok(NODES.objectNode().put("wxValue", coupon.path("wxValue").asInt())
                        .put("RebateValue", coupon.path("RebateValue").asInt()));
            }
            case "robotreg/wr_remindmelater": {
                if (!users.containsKey(key(text(b, "Email")))) return status("-9");
                remindMeLater.add(key(text(b, "Email")));
                return ok(null);
            }
            case "robotreg/warrantylater": {
                if (!robots.containsKey(upper(text(b, "sernum")))) return status("-2");
                warrantyLater.add(upper(text(b, "sernum")));
                return ok(null);
            }
            case "robotreg/getproductdetails": {
                ObjectNode robot = robots.get(upper(q.get("sernum")));
                return robot == null ? status("-2") : ok(product(robot));
            }
            case "services/apexrest/pushsettings":
                return "GET".equals(method) ? pushSettingsOf(q.get("id")) : changePushSetting(b);
            case "servlet/servlet.webtocase": {
                cases.add(parseForm(new String(raw, StandardCharsets.UTF_8)));
                return null;
            }
            default:
                throw new HttpError(404);
        }
    }

    // ---------------------------------------------------------------- accounts

    private ObjectNode login(String email, String password) {
        ObjectNode user = users.get(key(email));
        if (user == null || password == null || !password.equals(passwords.get(key(email)))) return status("-9");
        return ok(issueTokens(user));
    }

    private ObjectNode register(JsonNode b) {
        String email = text(b, "Email");
        if (email == null || email.isEmpty() || text(b, "password") == null) return status("-8");
        if (users.containsKey(key(email))) return status("-7");
        ObjectNode user = newUser(email, text(b, "FirstName"), text(b, "LastName"));
        user.put("Language", text(b, "Language"));
        user.put("terms", b.path("terms").asBoolean());
        user.put("Newsletter", b.path("Newsletter").asBoolean());
        passwords.put(key(email), text(b, "password"));
        return ok(issueTokens(user));
    }

    private ObjectNode forgotPassword(String email) {
        if (!users.containsKey(key(email))) return status("-10");
        passwordResets.put(key(email), random(8));
        return ok(null);
    }

    /** Connects the profile the provider gave: a known e-mail signs in, a new one is created. */
    private ObjectNode social(JsonNode b) {
        String email = text(b, "Email");
        if (email == null || email.isEmpty() || text(b, "Token") == null) throw new HttpError(400);
        ObjectNode user = users.get(key(email));
        if (user == null) user = newUser(email, text(b, "FirstName"), text(b, "LastName"));
        return ok(issueTokens(user));
    }

    private ObjectNode refresh(String refreshToken, String email) {
        ObjectNode user = users.get(key(email));
        if (user == null || refreshToken == null || !refreshToken.equals(user.path("refresh_token").asText())) {
            throw new HttpError(401);
        }
        return ok(issueTokens(user));
    }

    private ObjectNode upsertUser(JsonNode b, String caller) {
        ObjectNode user = signedIn(caller, text(b, "Email"));
        for (String field : new String[]{"FirstName", "LastName", "Language", "MyRobotName"}) {
            if (text(b, field) != null) user.put(field, text(b, field));
        }
        user.put("terms", b.path("terms").asBoolean());
        user.put("Newsletter", b.path("Newsletter").asBoolean());
        if (b.hasNonNull("lat")) user.put("lat", b.get("lat").asDouble());
        if (b.hasNonNull("lon")) user.put("lon", b.get("lon").asDouble());
        ObjectNode robot = robots.get(upper(text(b, "Sernum")));
        if (robot == null && text(b, "Sernum") != null) robot = robots.get(motorUnitRobot.get(upper(text(b, "Sernum"))));
        ObjectNode upsert = NODES.objectNode();
        if (robot != null) {
            user.put("Sernum", robot.path("SERNUM").asText());
            if (text(b, "MyRobotName") != null) robot.put("MyRobotName", text(b, "MyRobotName"));
            upsert.put("RobotName", robot.path("MyRobotName").asText(robot.path("AppName").asText()));
            upsert.put("isReg", registrations.containsKey(robot.path("SERNUM").asText()));
            upsert.put("ffiLINK", robot.path("ffiLINK").asText());
        }
        upsert.put("isCurrLowerThenX", false);
        return ok(upsert);
    }

    private ObjectNode newUser(String email, String firstName, String lastName) {
        ObjectNode user = NODES.objectNode();
        user.put("SF_ContactId", "C" + random(12));
        user.put("SF_AccountID", "A" + random(12));
        user.put("Email", email);
        user.put("FirstName", firstName);
        user.put("LastName", lastName);
        users.put(key(email), user);
        return user;
    }

    private ObjectNode issueTokens(ObjectNode user) {
        tokens.values().removeIf(e -> e.equals(key(user.path("Email").asText())));
        String token = random(32);
        tokens.put(token, key(user.path("Email").asText()));
        user.put("token", token);
        user.put("refresh_token", random(32));
        return user;
    }

    /** The account the token belongs to, which must be the given e-mail's when one is given. */
    private ObjectNode signedIn(String caller, String email) {
        if (caller == null || (email != null && !caller.equals(key(email)))) throw new HttpError(401);
        return users.get(caller);
    }

    // ---------------------------------------------------------------- robots

    private ObjectNode robotDetails(ObjectNode robot) {
        if (robot == null) return status("-2");
        ObjectNode details = NODES.objectNode();
        for (String field : new String[]{"SERNUM", "SERN", "PARTNAME", "PARTDES", "AppName", "MyRobotName", "eSERNUM",
                "RobotFamily", "ffiLINK", "Originalmg", "MediumImg", "SmallImg"}) {
            if (robot.hasNonNull(field)) details.put(field, robot.get(field).asText());
        }
        String serial = robot.path("SERNUM").asText();
        details.put("isReg", registrations.containsKey(serial) ? "Y" : "N");
        details.put("isFree", "N");
        details.put("wr_RemindMeLater", warrantyLater.contains(serial) ? "Y" : "N");
        return ok(details);
    }

    /**
     * A fitted motor unit gives its robot; a known one fitted to none is free (isFree "Y") and gives
     * the robot it is meant for, with itself as that robot's unit, where its entry names one. An
     * unknown one is -6; it, and a free one meant for no robot, name the unit and no robot (an empty
     * SERNUM, no images).
     */
    private ObjectNode motorUnitDetails(String motorUnit) {
        ObjectNode unit = NODES.objectNode().put("SERNUM", "").put("eSERNUM", motorUnit)
                .put("Originalmg", "").put("MediumImg", "").put("SmallImg", "");
        if (!motorUnitRobot.containsKey(motorUnit)) return status("-6").set("Data", unit);
        String robotSerial = motorUnitRobot.get(motorUnit);
        if (robotSerial != null) return robotDetails(robots.get(robotSerial));
        ObjectNode meantFor = robots.get(unitMeantFor.get(motorUnit));
        if (meantFor == null) return ok(unit.put("isFree", "Y"));
        ObjectNode answer = robotDetails(meantFor);
        ((ObjectNode) answer.get("Data")).put("eSERNUM", motorUnit).put("isFree", "Y");
        return answer;
    }

    private ObjectNode switchMotorUnit(String robotSerial, String motorUnit) {
        ObjectNode robot = robots.get(robotSerial);
        if (robot == null) return status("-2");
        if (!motorUnitRobot.containsKey(motorUnit)) return status("-6");
        String previousRobot = motorUnitRobot.get(motorUnit);
        if (previousRobot != null && robots.containsKey(previousRobot)) robots.get(previousRobot).remove("eSERNUM");
        motorUnitRobot.put(robot.path("eSERNUM").asText(), null);
        robot.put("eSERNUM", motorUnit);
        motorUnitRobot.put(motorUnit, robotSerial);
        return ok(null);
    }

    private ObjectNode features(String serial) {
        ObjectNode robot = robots.get(serial);
        if (robot == null && serial != null) robot = robots.get(motorUnitRobot.get(serial));
        if (robot == null) return status("-12");
        ArrayNode list = NODES.arrayNode();
        for (JsonNode id : robot.path("features")) {
            JsonNode feature = data.path("featureCatalog").path(id.asText());
            ((ObjectNode) list.addObject().put("id", id.asInt())).setAll((ObjectNode) feature.deepCopy());
        }
        ObjectNode featureData = NODES.objectNode().put("PACKAGE_PN", robot.path("PACKAGE_PN").asText())
                .put("isSmart", robot.path("isSmart").asBoolean());
        featureData.set("features", list);
        return ok(featureData);
    }

    // ---------------------------------------------------------------- warranty

    private ObjectNode addNew(JsonNode b, String caller) {
        signedIn(caller, null);
        ObjectNode robot = robots.get(upper(text(b, "sernum")));
        if (robot == null) return status("-2");
        if (b.hasNonNull("coupon") && data.path("coupons").path(upper(text(b, "coupon"))).isMissingNode()) return status("-8");
        if (!b.hasNonNull("purchDate")) return status("-8");
        ObjectNode registration = ((ObjectNode) b).deepCopy();
        registrations.put(robot.path("SERNUM").asText(), registration);
        warrantyLater.remove(robot.path("SERNUM").asText());
        return ok(product(robot));
    }

    /** Product and warranty details; the warranty runs WarrantyMonths from the purchase date. */
    private ObjectNode product(ObjectNode robot) {
        String serial = robot.path("SERNUM").asText();
        ObjectNode registration = registrations.get(serial);
        ObjectNode p = NODES.objectNode().put("SERNUM", serial).put("PARTNAME", robot.path("PARTNAME").asText())
                .put("PARTDES", robot.path("PARTDES").asText()).put("WarrantyMonths", robot.path("WarrantyMonths").asInt())
                .put("isReg", registration != null);
        if (registration != null) {
            SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            Calendar start = Calendar.getInstance();
            start.setTimeInMillis(registration.path("purchDate").asLong());
            Calendar end = (Calendar) start.clone();
            end.add(Calendar.MONTH, robot.path("WarrantyMonths").asInt());
            p.put("purchDate", format.format(start.getTime())).put("endDate", format.format(end.getTime()))
                    .put("underWarranty", end.after(Calendar.getInstance()))
                    .put("receiptURL", registration.path("fileName").asText(null));
        }
        return p;
    }

    // ---------------------------------------------------------------- push settings

    private ArrayNode pushSettingsOf(String contactId) {
        Map<String, String> values = pushSettings.computeIfAbsent(String.valueOf(contactId), id -> new HashMap<>());
        ArrayNode list = NODES.arrayNode();
        for (JsonNode setting : data.path("notificationSettings")) {
            String name = setting.path("name").asText();
            list.add(((ObjectNode) setting.deepCopy()).put("value", values.getOrDefault(name, "Yes")));
        }
        return list;
    }

    private ObjectNode changePushSetting(JsonNode b) {
        Map<String, String> values = pushSettings.computeIfAbsent(text(b, "id"), id -> new HashMap<>());
        Iterator<Map.Entry<String, JsonNode>> fields = b.fields();
        while (fields.hasNext()) {
            Map.Entry<String, JsonNode> field = fields.next();
            if (!field.getKey().equals("id")) values.put(field.getKey(), field.getValue().asText());
        }
        return ok(null);
    }

    // ---------------------------------------------------------------- helpers

    private static ObjectNode ok(JsonNode payload) {
        ObjectNode answer = status("1");
        if (payload != null) answer.set("Data", payload);
        return answer;
    }

    private static ObjectNode status(String status) {
        return NODES.objectNode().put("Status", status).put("Alert", status.equals("1") ? "" : "request refused");
    }

    private static String text(JsonNode b, String field) {
        JsonNode value = b.get(field);
        return value == null || value.isNull() ? null : value.asText();
    }

    private static String key(String email) {
        return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
    }

    private static String upper(String serial) {
        return serial == null ? null : serial.trim().toUpperCase(Locale.ROOT);
    }

    private static String lang(String code) {
        return code == null ? "en" : code.toLowerCase(Locale.ROOT);
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.replaceAll("[^0-9]", ""));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String random(int length) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < length) sb.append(UUID.randomUUID().toString().replace("-", ""));
        return sb.substring(0, length);
    }

    private static Map<String, String> parseForm(String s) {
        Map<String, String> map = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return map;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            try {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8").toLowerCase(Locale.ROOT),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static final class HttpError extends RuntimeException {
        final int code;

        HttpError(int code) {
            this.code = code;
        }
    }
}
