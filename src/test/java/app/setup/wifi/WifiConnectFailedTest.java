/*
 * Shows that a wrong Wi-Fi password keeps the app on Bluetooth and opens the wrong-password
 * failure screen. A robot state is given one network and its password, the password screen is
 * reached with a different password, and after continue is pressed the test inspects the started
 * activity, its extra, its translated text, and the connection state manager.
 */
package app.setup.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cymeria.app.R;
import com.cymeria.app.data.model.CommunicationType;
import com.cymeria.app.data.model.connectionstate.ConnectionStateManager;
import com.cymeria.app.module.setup.SetupActivity;
import com.cymeria.app.module.setup.wifi.wificonnecting.WifiConnectingFailedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.JobRun;
import app.RobotRun;
import app.bootstrap.TranslationManager;
import stubs.robot.RobotState;

/**
 * Job 11, can't connect: the robot can't join the home Wi-Fi with a wrong password, so the app
 * stays on Bluetooth and shows the failure screen for a wrong password.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiConnectFailedTest {

    @Test
    public void aWrongPasswordShowsTheIncorrectPasswordScreen() throws Exception {
        RobotState robot = new RobotState("M2000A01");
        // The robot can see "Home", and "pool-pass1" is the only password that joins it.
        robot.addNetworkInReach("Home", "pool-pass1");
        // "pool-pass2" differs from the password the robot accepts, so joining must fail.
        SetupActivity activity = WifiOverBleTest.wifiPasswordScreen(robot, "pool-pass2");

        RobotRun.press(activity.findViewById(R.id.fragment_wifi_robot_details_continue_btn));

        // The failure screen is started asynchronously; peek waits without consuming the intent.
        assertTrue(JobRun.settle(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent failed = shadowOf(activity).getNextStartedActivity();
        assertEquals(WifiConnectingFailedActivity.class.getName(), failed.getComponent().getClassName());
        // The error reason reaches the failure screen as a fixed string extra.
        assertEquals("INCORRECT WIFI PASSWORD", failed.getStringExtra("EXTRA_WIFI_ERROR"));
        WifiConnectingFailedActivity screen = Robolectric.buildActivity(WifiConnectingFailedActivity.class, failed).setup().get();
        // The screen's text must include the translated incorrect-password message.
        assertTrue(JobRun.screenText(screen).contains(TranslationManager.INSTANCE.translateRes(R.string.incorrect_wifi_password)));
        // After the failed join, the communication type must still be Bluetooth.
        assertEquals(CommunicationType.BLUETOOTH, ConnectionStateManager.INSTANCE.getCommunicationType());
    }
}
