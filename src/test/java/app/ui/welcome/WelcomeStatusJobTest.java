package app.ui.welcome;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.cymeria.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.RobotRun;
import app.bootstrap.prefs.AppPreferences;
import app.cleaning.cycle.NotCleaningFragment;

/** Job 15: the Welcome tab shows the pool's water temperature and whether the robot is in the water. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeStatusJobTest {

    @Test
    public void welcomeShowsThePoolTemperature() throws Exception {
        // the robot with the water sensors; the user reads degrees Celsius
        RobotRun run = RobotRun.connect("R10000AA03");
        run.robot.setTemperature(27);
        AppPreferences.getInstance().preferences.edit().putBoolean("temperature_format", true).apply();
        run.home(null);
        run.waitFor("the idle robot's screen", () -> run.shown(NotCleaningFragment.class) != null);

        run.waitFor("the pool's temperature", () -> "27.0°".equals(text(run, R.id.pool_temp_value_cleaning_ctv)));
        assertEquals("°C", text(run, R.id.pool_temp_value_cleaning_degree_ctv));
        assertEquals("In water", text(run, R.id.robot_in_out_water_state_ctv));
    }

    private static String text(RobotRun run, int id) {
        return ((TextView) run.shown(NotCleaningFragment.class).requireView().findViewById(id)).getText().toString();
    }
}
