/*
 * Sends a chosen cycle time to a running robot over Bluetooth and reads back what the robot kept.
 * The tab's second option is picked and confirmed in the dialog. The option's label is then turned
 * into minutes and compared with the two bytes stored under instruction 0x01.
 */
package app.home.fragment.listeners;

import static org.junit.Assert.assertEquals;

import com.cymeria.app.R;
import com.cymeria.app.widget.AppCircleChooserView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.JobRun;
import app.RobotRun;
import stubs.robot.RobotStandIn;
import stubs.robot.RobotState;

/** Job 18 over Bluetooth (issue 12): the confirmed cycle time reaches the robot as the cycle-time parameter it keeps. */
@RunWith(RobolectricTestRunner.class)
public class CycleTimeBluetoothJobTest {

    @Test
    public void confirmedCycleTimeGoesToTheRobotOverBluetooth() throws Exception {
        RobotRun run = RobotRun.connect("R10000AA01");
        run.robot.setSystemState(RobotState.ON);
        RobotStandIn standIn = run.overBluetooth();
        run.home(null);
        // the running robot tells its status unasked
        run.waitFor("the robot running", () -> JobRun.screenText(run.home).contains("STOP"));
        run.tap(MaintenanceScreen.class);
        run.waitFor("the Cycle time tab", () -> run.shown(MaintenanceScreen.class) != null);
        AppCircleChooserView chooser = run.home.findViewById(R.id.fragment_cycle_time_appCircleChooserView);
        run.waitFor("the cycle times offered", () -> chooser.isShown() && chooser.getChildCount() > 1);
        String picked = ((android.widget.Button) chooser.getChildAt(1)).getText().toString();
        chooser.getChildAt(1).performClick();
        JobRun.settle(() -> true);
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_alert_dialog_action_btn).performClick();

        // The label's first word is hours, which may be fractional: a label starting "1.5" gives
        // 90 minutes.
        int minutes = (int) (Double.parseDouble(picked.split(" ")[0]) * 60);
        // the robot's cycle-time parameter (instruction 0x01): the minutes, high byte first
        run.waitFor("the cycle time at the robot", () -> standIn.state.read("robot", (byte) 0x01).length == 2);
        byte[] stored = standIn.state.read("robot", (byte) 0x01);
        // The two bytes are rebuilt big-endian with each masked by 0xFF so a byte over 127 is not
        // sign-extended: 0x00, 0x5A gives 90.
        assertEquals(minutes, ((stored[0] & 0xFF) << 8) | (stored[1] & 0xFF));
    }
}
