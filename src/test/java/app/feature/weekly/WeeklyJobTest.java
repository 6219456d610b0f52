package app.feature.weekly;

import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.cymeria.app.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.JobRun;
import app.RobotRun;
import app.feature.weekly.regular.RegularFragment;

/** Job 20: the user checks a period on the Weekly tab; the robot takes the weekly program. */
@RunWith(RobolectricTestRunner.class)
public class WeeklyJobTest {

    @Test
    @Ignore("the server's features give this robot only the Advanced weekly tab; the Regular tab is not offered")
    public void checkedPeriodGoesToTheRobot() throws Exception {
        RobotRun run = RobotRun.connect("R1000001");
        run.home(null);
        run.broker.report("{}");
        run.home.switchToFragment(WeeklyFragment.class, null, false, false);
        JobRun.settle(() -> true);
        TabLayout tabs = run.home.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++)
            if (String.valueOf(tabs.getTabAt(i).getText()).equalsIgnoreCase("Regular")) tabs.getTabAt(i).select();
        run.waitFor("the regular weekly tab", () -> run.shown(RegularFragment.class) != null);
        ListView periods = run.home.findViewById(R.id.regular_weekly_list_view);
        shadowOf(periods).populateItems();
        // "every day"
        periods.getChildAt(0).findViewById(androidx.appcompat.R.id.checkbox).performClick();
        JobRun.settle(() -> true);

        run.waitFor("the weekly program written", () -> run.broker.reported().path("weeklySettings").toString().contains("true"));
    }
}
