package app.robot.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cymeria.app.R;
import com.cymeria.app.data.model.ProgressConnectionStatus;
import com.cymeria.app.data.source.robot.RobotRepository;
import com.cymeria.app.module.setup.SetupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.JobRun;
import app.bootstrap.TranslationManager;
import app.setup.wifi.WifiDetailsFragment;
import stubs.robot.RobotStandIn;
import stubs.robot.RobotState;

/**
 * Job 10: the Bluetooth step links the phone to the robot found earlier. The robot's first
 * answer marks the link up, the robot's features load, and a first-time user goes on to the
 * robot's Wi-Fi; a link that fails while connecting is told to the user.
 */
@RunWith(RobolectricTestRunner.class)
public class BleConnectTest {

    @Test
    public void theRobotConnectsAndSetupGoesOnToItsWifi() throws Exception {
        JobRun.server();
        JobRun.phoneReady();

        SetupActivity activity = JobRun.bluetoothStep(new RobotStandIn(new RobotState("M2000A01")), "ben.ble@example.com");

        assertTrue(JobRun.settle(() -> JobRun.fragment(activity, WifiDetailsFragment.class) != null));
        assertEquals(ProgressConnectionStatus.CONNECTED, RobotRepository.getInstance().getConnectionStatus());
    }

    @Test
    public void aFailedConnectTellsTheUser() throws Exception {
        JobRun.server();
        JobRun.phoneReady();
        RobotStandIn robot = new RobotStandIn(new RobotState("M2000A01"));
        robot.failsConnect = true;

        JobRun.bluetoothStep(robot, "cara.ble@example.com");

        String cantConnect = TranslationManager.instance.translateResId(R.string.cant_connect_robot);
        assertTrue(JobRun.dialogText(), JobRun.settle(() -> JobRun.dialogText().contains(cantConnect)));
    }
}
