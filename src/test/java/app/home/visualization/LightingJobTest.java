package app.home.visualization;

import android.widget.CompoundButton;

import com.cymeria.app.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.RobotRun;
import app.home.visualization.laser.LaserFragment;
import app.home.visualization.overlay.LedSettingsFragment;
import app.visualization.VisualizationFragment;

/** Job 24: on the Visualization tab the user turns the laser on "always", or sets the LED blinking; the robot takes it. */
@RunWith(RobolectricTestRunner.class)
public class LightingJobTest {

    @Test
    public void alwaysOnLaserGoesToTheRobot() throws Exception {
        RobotRun run = RobotRun.connect("R10000AA02");
        run.home(VisualizationFragment.class);
        // the laser tab
        TabLayout tabs = run.home.findViewById(R.id.tab_layout);
        run.waitFor("the laser tab", () -> tabs.getTabCount() == 2);
        tabs.getTabAt(1).view.performClick();
        run.waitFor("the laser screen", () -> run.shown(LaserFragment.class) != null);
        CompoundButton alwaysOn = run.shown(LaserFragment.class).requireView().findViewById(R.id.laser_check_box_always_on);
        alwaysOn.setPressed(true);
        alwaysOn.performClick();
        run.waitFor("the laser always on", () -> run.broker.reported().path("laser").path("laserEnable").path("laser2").asBoolean());
    }

    @Test
    public void ledModePickedGoesToTheRobot() throws Exception {
        RobotRun run = RobotRun.connect("R10000AA02");
        run.home(VisualizationFragment.class);
        // the LED tab comes first
        run.waitFor("the LED screen", () -> run.shown(LedSettingsFragment.class) != null);
        run.shown(LedSettingsFragment.class).requireView().findViewById(R.id.check_box_blinking).performClick();
        run.waitFor("the LED blinking", () -> run.broker.reported().path("led").path("ledMode").asInt() == 1
                && run.broker.reported().path("led").path("ledEnable").asBoolean());
    }
}
