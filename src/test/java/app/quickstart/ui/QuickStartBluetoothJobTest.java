package app.quickstart.ui;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.cymeria.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.RobotRun;
import app.quickstart.list.QuickStartAdapter;
import app.settings.SettingsFragment;
import app.settings.SettingsRun;
import stubs.robot.RobotStandIn;

/** Job 25 over Bluetooth (issue 12): the picked quick mode reaches the robot as the enabled features it keeps. */
@RunWith(RobolectricTestRunner.class)
public class QuickStartBluetoothJobTest {

    @Test
    public void pickedQuickModeGoesToTheRobotOverBluetooth() throws Exception {
        RobotRun run = RobotRun.connect("R10000AA02");
        RobotStandIn standIn = run.overBluetooth();
        run.home(SettingsFragment.class);
        SettingsRun.tapSetting(run.home, R.string.quick_start);
        run.waitFor("the Quick start screen", () -> run.shown(QuickStartFragment.class) != null);
        RecyclerView list = run.home.findViewById(R.id.quick_start_recycler_view);
        // Rows exist only after the list lays out, so position 0 is waited for before its holder
        // is cast.
        run.waitFor("the quick modes", () -> list.findViewHolderForAdapterPosition(0) != null);

        ((QuickStartAdapter.ItemViewHolder) list.findViewHolderForAdapterPosition(0)).checkBox.performClick();
        // the robot's enabled features (instruction 0x0B): one feature bit set
        run.waitFor("the quick mode at the robot", () -> standIn.state.read("pws", (byte) 0x0B).length == 1);
        // Masking with 0xFF counts the bits of the unsigned byte: 0x04 gives 1, while an unmasked
        // 0x80 would sign-extend to -128 and count 25.
        assertEquals(1, Integer.bitCount(standIn.state.read("pws", (byte) 0x0B)[0] & 0xFF));
    }
}
