/*
 * Runs the weekly, manual-drive and lighting flows with the phone linked over Bluetooth, then
 * checks the raw bytes the robot object stores for each instruction. The UI steps are shared with
 * the cloud tests: WeeklyJobTest sets the day, and ManualDriveJobTest pushes the joystick. Each
 * wait checks the stored length first, since a read before any write has a different length. Only
 * then are particular bytes indexed.
 */
package app.home.manualdrive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.cymeria.app.R;
import com.cymeria.app.module.main.home.manualdrive.ManualDriveFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.JobRun;
import app.RobotRun;
import app.feature.weekly.WeeklyFragment;
import app.feature.weekly.WeeklyJobTest;
import app.home.visualization.laser.LaserFragment;
import app.home.visualization.overlay.LedSettingsFragment;
import app.visualization.VisualizationFragment;
import app.weekly.advance.WeeklyAdvanceFragment;
import stubs.robot.RobotStandIn;

/**
 * Jobs 20, 23 and 24 with the phone linked to the robot over Bluetooth: the advanced weekly timer's
 * day and repeat, the joystick's drive command, and the laser and LED settings reach the robot.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothDriveAndLightsJobTest {

    @Test
    public void weeklyDayAndRepeatGoToTheRobotOverBluetooth() throws Exception {
        RobotRun run = RobotRun.connect("R10000AA01");
        // overBluetooth returns the robot object whose state keeps the bytes written under a
        // target name and instruction byte.
        RobotStandIn standIn = run.overBluetooth();
        run.home(WeeklyFragment.class);
        run.waitFor("the advanced weekly tab", () -> run.shown(WeeklyAdvanceFragment.class) != null);
        RecyclerView days = run.home.findViewById(R.id.weekly_recyclerview);
        run.waitFor("the days", () -> days.findViewHolderForAdapterPosition(0) != null);
        WeeklyJobTest.startSundayAtHalfPastNine(run, days);

        // the one day written: repeat flag, trigger, day, enabled, hour, minute, mode
        run.waitFor("Sunday at the robot", () -> standIn.state.read("pws", (byte) 0x47).length == 7);
        byte[] day = standIn.state.read("pws", (byte) 0x47);
        // Indexes 3 to 5 are enabled, hour and minute, so Sunday at 9:30 reads as 1, 9, 30.
        assertArrayEquals(new byte[]{1, 9, 30}, new byte[]{day[3], day[4], day[5]});
        // The fragment is fetched again after the write rather than reused from before it.
        run.waitFor("the advanced weekly tab still shown", () -> run.shown(WeeklyAdvanceFragment.class) != null);
        WeeklyAdvanceFragment weekly = run.shown(WeeklyAdvanceFragment.class);
        // The repeat box can be clicked only once it is enabled, which happens after a day has
        // been set.
        run.waitFor("repeat offered", weekly.repeatCheckBox::isEnabled);
        // The box is marked pressed, as a finger would leave it, before the click.
        weekly.repeatCheckBox.setPressed(true);
        weekly.repeatCheckBox.performClick();
        // the whole week written with the repeat flag (0x00: repeat)
        run.waitFor("the week at the robot", () -> standIn.state.read("pws", (byte) 0x45).length == 37);
        assertEquals(0, standIn.state.read("pws", (byte) 0x45)[0]);
    }

    @Test
    public void joystickDrivesTheRobotOverBluetooth() throws Exception {
        RobotRun run = RobotRun.connect("R10000AA02");
        RobotStandIn standIn = run.overBluetooth();
        run.home(ManualDriveFragment.class);
        // This is the same touch sequence as the cloud test, so only the transport differs.
        ManualDriveJobTest.pushJoystickForward(run);
        // the drive command's direction: 0x02 forward
        run.waitFor("the robot driven forward", () -> standIn.state.read("robot", (byte) 0x03).length == 2
                && standIn.state.read("robot", (byte) 0x03)[0] == 0x02);
    }

    @Test
    public void laserAndLedGoToTheRobotOverBluetooth() throws Exception {
        RobotRun run = RobotRun.connect("R10000AA02");
        RobotStandIn standIn = run.overBluetooth();
        run.home(VisualizationFragment.class);
        // the LED tab comes first
        run.waitFor("the LED screen", () -> run.shown(LedSettingsFragment.class) != null);
        run.shown(LedSettingsFragment.class).requireView().findViewById(R.id.check_box_blinking).performClick();
        // enabled, intensity, mode (1: blinking)
        run.waitFor("the LED blinking at the robot", () -> standIn.state.read("robot", (byte) 0x10).length == 3
                && standIn.state.read("robot", (byte) 0x10)[0] == 1 && standIn.state.read("robot", (byte) 0x10)[2] == 1);

        TabLayout tabs = run.home.findViewById(R.id.tab_layout);
        // Index 1 is the laser tab, the second of the two.
        tabs.getTabAt(1).view.performClick();
        run.waitFor("the laser screen", () -> run.shown(LaserFragment.class) != null);
        CompoundButton alwaysOn = run.shown(LaserFragment.class).requireView().findViewById(R.id.laser_check_box_always_on);
        // The box is pressed before the click here, as with the repeat box above.
        alwaysOn.setPressed(true);
        alwaysOn.performClick();
        // intensity, lasers on (1: laser 2 only)
        run.waitFor("the laser always on at the robot", () -> standIn.state.read("robot", (byte) 0x12).length == 2
                && standIn.state.read("robot", (byte) 0x12)[1] == 1);
    }
}
