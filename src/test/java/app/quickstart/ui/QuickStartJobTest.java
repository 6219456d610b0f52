package app.quickstart.ui;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.cymeria.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.RobotRun;
import app.settings.SettingsFragment;
import app.quickstart.list.QuickStartAdapter;
import app.settings.SettingsRun;

/** Job 25: Settings → Quick start; the user picks what the power supply's button does; the robot takes it,
 *  and only the last one picked. */
@RunWith(RobolectricTestRunner.class)
public class QuickStartJobTest {

    @Test
    public void pickedQuickModeGoesToTheRobot() throws Exception {
        RobotRun run = RobotRun.connect("R10000AA02");
        run.home(SettingsFragment.class);
        SettingsRun.tapSetting(run.home, R.string.quick_start);
        run.waitFor("the Quick start screen", () -> run.shown(QuickStartFragment.class) != null);
        RecyclerView list = run.home.findViewById(R.id.quick_start_recycler_view);
        run.waitFor("the quick modes", () -> list.findViewHolderForAdapterPosition(0) != null);

        QuickStartAdapter.ItemViewHolder row = (QuickStartAdapter.ItemViewHolder) list.findViewHolderForAdapterPosition(0);
        row.checkBox.performClick();
        run.waitFor("the quick mode written", () -> "enable".equals(run.broker.reported().path("featureEn").path("delay").asText()));
        run.waitFor("the row checked", () -> ((QuickStartAdapter.ItemViewHolder) list.findViewHolderForAdapterPosition(0)).checkBox.isChecked());

        // another mode picked: the robot holds only that one enabled (rows: delay, floor only, fast)
        ((QuickStartAdapter.ItemViewHolder) list.findViewHolderForAdapterPosition(1)).checkBox.performClick();
        run.waitFor("only the new quick mode enabled", () -> "disable".equals(run.broker.reported().path("featureEn").path("delay").asText())
                && "enable".equals(run.broker.reported().path("featureEn").path("floor").asText()));
    }
}
