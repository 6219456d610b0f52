package app.home;

import static app.JobRun.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cymeria.app.R;
import com.cymeria.app.data.source.robot.RobotRepository;
import com.cymeria.app.module.main.home.HomeActivity;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.JobRun;
import app.RobotRun;

/**
 * Job 27: with the phone linked to the robot over Bluetooth, Home's banner offers the sync when
 * the robot holds cycle records; its button reads each record (count, bank A, bank B) from the
 * robot and relays it to the cloud until the robot has none left.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncJobTest {

    @Test
    public void syncReadsTheRobotsRecordsOverBluetoothAndRelaysThemToTheCloud() throws Exception {
        RobotRun run = RobotRun.connect("R10000AA01");
        List<String> sent = new ArrayList<>();
        run.broker.subscribe("Cymeria/" + run.robot.motorUnitSerial + "/main",
                (topic, data) -> sent.add(new String(data, StandardCharsets.UTF_8)));
        // two finished cycles the robot keeps until the app has read them
        run.robot.addRecord(record(41));
        run.robot.addRecord(record(42));

        run.overBluetooth();
        RobotRepository robots = RobotRepository.getInstance();

        // Home reads how many records the robot holds; the robot's status, which it tells on its
        // own, ends Home's "receiving data" state
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(settle(robots::isAvailableUploadData));
        assertTrue(settle(() -> home.syncDataView.timerDisposable != null));

        home.syncDataView.findViewById(R.id.sync_data_btn).performClick();
        assertTrue(settle(() -> JobRun.dialogText().contains("Cycle completed")));
        assertEquals(0, run.robot.recordCount());
        assertEquals(0, (int) robots.startToListenToNumberOfCycleToUploadChanges().getValue());
        assertEquals(2, sent.size());
        List<JsonNode> uploads = new ArrayList<>();
        for (String message : sent) uploads.add(new ObjectMapper().readTree(message));
        assertEquals(41, uploads.get(0).path("rTurnOnCount").asInt());
        assertEquals(42, uploads.get(1).path("rTurnOnCount").asInt());
        assertEquals("R10000AA01", uploads.get(1).path("content").get(0).asText());
    }

    /** A 400-byte record: the robot's serial first, its turn-on count 18 bytes from the end. */
    private static byte[] record(int turnOnCount) {
        byte[] data = new byte[400];
        System.arraycopy("R10000AA01".getBytes(), 0, data, 0, 10);
        data[383] = (byte) turnOnCount;
        return data;
    }
}
