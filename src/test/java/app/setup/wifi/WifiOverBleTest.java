package app.setup.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.cymeria.app.R;
import com.cymeria.app.data.model.CommunicationType;
import com.cymeria.app.data.model.connectionstate.ConnectionStateManager;
import com.cymeria.app.module.main.home.HomeActivity;
import com.cymeria.app.module.setup.SetupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.JobRun;
import app.RobotRun;
import stubs.aws.IotBrokerStandIn;
import stubs.aws.LocalIotMqttManager;
import stubs.robot.RobotStandIn;
import stubs.robot.RobotState;
import unnamed.Aws;

/**
 * Job 11 over Bluetooth: once the robot is linked, the user gives the phone's home Wi-Fi and its
 * password; the robot stores them, joins the network and the cloud, the app moves to cloud
 * transport and, the user updated on the server, set-up ends.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiOverBleTest {

    @Test
    public void theRobotJoinsHomeWifiAndTheAppMovesToTheCloud() throws Exception {
        RobotState robot = new RobotState("M2000A01");
        robot.addNetworkInReach("Home", "pool-pass1");
        SetupActivity activity = wifiPasswordScreen(robot, "pool-pass1");

        RobotRun.press(activity.findViewById(R.id.fragment_wifi_robot_details_continue_btn));

        // the server names the robot on the user update, so set-up ends on Home
        assertTrue(JobRun.settle(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Home", robot.getWifiSsid());
        assertEquals("pool-pass1", robot.getWifiPassword());
        assertEquals(CommunicationType.CLOUD, ConnectionStateManager.INSTANCE.getCommunicationType());
    }

    /**
     * A first-time user signed in with the robot linked over Bluetooth, the phone on the home
     * Wi-Fi "Home" and the cloud stand-in holding the same robot; from the Wi-Fi step (the phone's
     * network is not the robot's, so the app asks for its password) the password screen, with the
     * given password typed.
     */
    static SetupActivity wifiPasswordScreen(RobotState robot, String password) throws Exception {
        JobRun.server();
        JobRun.phoneReady();
        JobRun.phoneOnWifi("Home");
        IotBrokerStandIn broker = new IotBrokerStandIn(robot);
        Aws.INSTANCE.setMqttManagerFactory((clientId, endpoint) -> new LocalIotMqttManager(clientId, broker));
        SetupActivity activity = JobRun.bluetoothStep(new RobotStandIn(robot), "wendy.wifi@example.com");
        assertTrue(JobRun.settle(() -> JobRun.fragment(activity, WifiDetailsFragment.class) != null));

        RobotRun.press(activity.findViewById(R.id.fragment_wifi_robot_details_continue_btn));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_different_wifi_ok_TV).performClick();
        assertTrue(JobRun.settle(() -> JobRun.fragment(activity, WifiInfoFragment.class) != null));
        JobRun.type(activity.findViewById(R.id.fragment_content), R.id.fragment_wifi_password_ET, password);
        return activity;
    }
}
