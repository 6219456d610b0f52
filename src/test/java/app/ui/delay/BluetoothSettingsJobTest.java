package app.ui.delay;

import static org.junit.Assert.assertEquals;

import com.cymeria.app.R;
import com.cymeria.app.widget.AppCircleChooserView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.JobRun;
import app.RobotRun;
import app.ui.delay.regular.RegularDelayFragment;
import stubs.robot.RobotStandIn;

/**
 * Job 19 over Bluetooth (issue 12): the delay picked on the Delay tab reaches the robot as the delay settings it keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothSettingsJobTest {

    @Test
    public void pickedDelayGoesToTheRobotOverBluetooth() throws Exception {
        RobotRun run = RobotRun.connect("R10000AA01");
        RobotStandIn standIn = run.overBluetooth();
        run.home(DelayFragment.class);
        run.waitFor("the regular delay tab", () -> run.shown(RegularDelayFragment.class) != null);
        AppCircleChooserView chooser = run.home.findViewById(R.id.appCircleChooserView);
        run.waitFor("the delays", () -> chooser.getChildCount() > 1);
        chooser.getChildAt(1).performClick();
        JobRun.settle(() -> true);

        // the robot's delay settings (instruction 0x46): triggered by the 2 hours picked, enabled
        run.waitFor("the delay at the robot", () -> standIn.state.read("pws", (byte) 0x46).length == 6);
        byte[] stored = standIn.state.read("pws", (byte) 0x46);
        assertEquals(2, stored[0]);
        assertEquals(1, stored[2]);
    }
}
