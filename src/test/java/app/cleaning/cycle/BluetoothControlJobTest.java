package app.cleaning.cycle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.cymeria.app.R;
import com.cymeria.app.data.model.robot.NewCleanMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.RobotRun;
import app.cleaning.mode.CleanModeJobTest;
import app.ui.welcome.contract.WelcomeCleaningFragment;
import stubs.robot.RobotStandIn;
import stubs.robot.RobotState;

/**
 * The Home tabs' robot jobs with the phone linked to the robot over Bluetooth: the commands reach
 * the robot's Bluetooth side (none goes to its cloud shadow), and Welcome follows the status the
 * robot tells over the link.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothControlJobTest {

    /** Write-profile instruction of the robot's cleaning mode. */
    private static final byte CLEAN_MODE = 0x03;

    private RobotRun run;
    private RobotStandIn standIn;
    private final List<String> toShadow = new CopyOnWriteArrayList<>();

    /** Job 15: the robot starts a cycle by itself; the status it tells over Bluetooth turns Welcome to the cleaning screen. */
    @Test
    public void welcomeFollowsTheRobotsStatusOverBluetooth() throws Exception {
        welcomeOverBluetooth();
        standIn.state.setSystemState(RobotState.ON);
        run.waitFor("the cleaning screen", () -> run.shown(WelcomeCleaningFragment.class) != null);
    }

    /** Job 16. */
    @Test
    public void startACycleAndStopItOverBluetooth() throws Exception {
        welcomeOverBluetooth();
        // the robot's state is the one its Bluetooth side changes
        WelcomeJobsTest.startAndStop(run);
        assertEquals(Collections.emptyList(), toShadow);
    }

    /** Job 17. */
    @Test
    public void pickedModeGoesToTheRobotOverBluetooth() throws Exception {
        link();
        byte picked = CleanModeJobTest.startInTheSecondMode(run).getBleValue();
        run.waitFor("the robot on", () -> standIn.state.getSystemState() != RobotState.OFF);
        run.waitFor("the mode written", () -> standIn.state.read("robot", CLEAN_MODE).length == 1);
        assertArrayEquals(new byte[]{picked}, standIn.state.read("robot", CLEAN_MODE));
        assertEquals(Collections.emptyList(), toShadow);
    }

    /** Job 21. */
    @Test
    public void confirmedPickupSendsTheRobotToTheWallOverBluetooth() throws Exception {
        welcomeOverBluetooth();
        android.view.View pickUp = run.shown(NotCleaningFragment.class).requireView().findViewById(R.id.pick_up_btn_iv);
        run.waitFor("the pick-up button", pickUp::isShown);
        pickUp.performClick();
        // the pick-up dialog: "confirm"
        RobotRun.pressInDialog(R.id.two_bttons_custom_alert_dialog_negative_btn);
        run.waitFor("the robot on", () -> standIn.state.getSystemState() != RobotState.OFF);
        run.waitFor("pick-up mode written", () -> standIn.state.read("robot", CLEAN_MODE).length == 1);
        assertArrayEquals(new byte[]{NewCleanMode.Companion.getPickup().getBleValue()}, standIn.state.read("robot", CLEAN_MODE));
        assertEquals(Collections.emptyList(), toShadow);
    }

    /** The user's robot linked over Bluetooth; what the app would send to the robot's shadow noted. */
    private void link() throws Exception {
        run = RobotRun.connect("R10000AA01");
        run.broker.subscribe("$aws/things/" + run.robot.motorUnitSerial + "/shadow/update", (topic, data) -> toShadow.add(new String(data)));
        standIn = run.overBluetooth();
    }

    /** Linked over Bluetooth, Home on Welcome with the idle robot's screen. */
    private void welcomeOverBluetooth() throws Exception {
        link();
        run.home(null);
        run.waitFor("the idle robot's screen", () -> run.shown(NotCleaningFragment.class) != null);
    }
}
