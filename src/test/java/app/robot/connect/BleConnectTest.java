package app.robot.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cymeria.app.data.model.ProgressConnectionStatus;
import com.cymeria.app.data.source.robot.RobotRepository;
import com.cymeria.app.module.setup.SetupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.JobRun;
import app.setup.wifi.WifiDetailsFragment;
import stubs.robot.RobotStandIn;
import stubs.robot.RobotState;

/**
 * Job 10: the Bluetooth step links the phone to the robot found earlier. The robot's first
 * answer marks the link up, the robot's features load, and a first-time user goes on to the
 * robot's Wi-Fi.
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
}
