/*
 * Builds a 400-byte history record, places it in a CycleHistoryUploader as pending data and fires
 * a robot event so the uploader publishes it. The published message is captured on the broker
 * topic and checked for its description, turn-on count, motor unit serial and content. The content
 * list is then fed to CycleHistoryItem, to show that the parser the History tab uses reads the
 * counter, minutes, status and clean mode from the record's positions.
 */
package app.upload.history;

import static app.JobRun.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cymeria.app.data.model.ProgressConnectionStatus;
import com.cymeria.app.data.model.robot.CycleStatus;
import com.cymeria.app.data.remote.aws.model.CycleHistoryItem;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.RobotRun;
import app.bootstrap.events.SelectableItem;

/** The record the robot hands over in two banks goes to the cloud as the history row that the History tab reads back. */
@RunWith(RobolectricTestRunner.class)
public class CycleHistoryUploaderTest {

    @Test
    public void recordFieldsLandWhereTheHistoryParserReadsThem() throws Exception {
        RobotRun run = RobotRun.connect("R10000AA01");
        List<String> sent = new ArrayList<>();
        // Subscribed before the upload so the single publish is captured, decoded as UTF-8.
        run.broker.subscribe("Cymeria/M2000A01/main", (topic, data) -> sent.add(new String(data, StandardCharsets.UTF_8)));

        CycleHistoryUploader uploader = new CycleHistoryUploader();
        uploader.getCommunication().initializeConnection();
        // The uploader's connection must report CONNECTED before anything is sent.
        assertTrue(settle(() -> uploader.getCommunication().getConnectionStatus() == ProgressConnectionStatus.CONNECTED));
        // The uploading flag and pending record are set directly, instead of having the robot hand
        // the record over.
        uploader.uploading = true;
        uploader.pendingData = record();
        // The asserts that follow do not wait, so this event must cause the publish within this
        // call.
        uploader.onRobotEvent(new SelectableItem(62, true));

        assertEquals(1, sent.size());
        JsonNode upload = new ObjectMapper().readTree(sent.get(0));
        assertEquals("systemData", upload.path("description").asText());
        // 43 comes from the record's last field: 400 - 18 = 382, and with byte 382 left zero, byte
        // 383 gives 43.
        assertEquals(43, upload.path("rTurnOnCount").asInt());
        assertEquals("M2000A01", upload.path("musn").asText());
        List<String> content = new ArrayList<>();
        upload.path("content").forEach(value -> content.add(value.asText()));
        // The first content value is the serial written at offset 0.
        assertEquals("R10000AA01", content.get(0));

        CycleHistoryItem row = new CycleHistoryItem();
        row.setSystemData(content);
        // The parser's turn-on count is the cycle counter at bytes 26-27 (42), not the 43 sent as
        // rTurnOnCount.
        assertEquals(42, row.getHistory().getTurnOnCount());
        assertEquals(95, row.getHistory().getCycleTime());
        assertEquals(new CycleStatus.Successful(), row.getHistory().getStatus());
        assertEquals("floor", row.getHistory().getCleanMode().getCloudValue());
    }

    /** A 400-byte record: serial, cycle counter (bytes 26-27), cycle minutes (304-305), clean mode (314), stop reason (320), turn-on count 18 bytes from the end. */
    private static byte[] record() {
        // Starts all zero, so each field the test does not write reads as zero, and the ASCII
        // texts are followed by zero padding.
        byte[] data = new byte[400];
        put(data, 0, "R10000AA01");
        data[27] = 42;
        data[305] = 95;
        put(data, 314, "floor");
        put(data, 320, "successful");
        data[383] = 43;
        return data;
    }

    /**
     * Copies the text's ASCII bytes in place with no terminator; arraycopy throws if the text
     * would run past the array.
     */
    private static void put(byte[] data, int at, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(bytes, 0, data, at, bytes.length);
    }
}
