/*
 * Checks that the Visualization tab's laser and LED controls reach the robot over the cloud. Each
 * test waits until the broker's reported JSON has the expected value. Missing paths in that JSON
 * read as false or 0, so each wait holds until the app actually reports the value. laserScreen is
 * the shared way into the laser tab.
 */
package app.home.visualization;

import android.view.View;
import android.widget.CompoundButton;

import com.cymeria.app.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.RobotRun;
import app.home.visualization.laser.LaserFragment;
import app.home.visualization.overlay.LedSettingsFragment;
import app.visualization.VisualizationFragment;

/** Job 24: on the Visualization tab the user turns the laser on "always", or sets the LED blinking; the robot takes it. */
@RunWith(RobolectricTestRunner.class)
public class LightingJobTest {

    /**
     * Opens Home on Visualization, switches to the second tab, and returns the laser fragment's
     * view.
     */
    private static View laserScreen(RobotRun run) throws Exception {
        run.home(VisualizationFragment.class);
        // the laser tab
        TabLayout tabs = run.home.findViewById(R.id.tab_layout);
        // getTabAt(1) returns null until both tabs exist.
        run.waitFor("the laser tab", () -> tabs.getTabCount() == 2);
        tabs.getTabAt(1).view.performClick();
        run.waitFor("the laser screen", () -> run.shown(LaserFragment.class) != null);
        return run.shown(LaserFragment.class).requireView();
    }

    @Test
    public void alwaysOnLaserGoesToTheRobot() throws Exception {
        RobotRun run = RobotRun.connect("R10000AA02");
        CompoundButton alwaysOn = laserScreen(run).findViewById(R.id.laser_check_box_always_on);
        // The box is pressed before the click, as a finger would leave it.
        alwaysOn.setPressed(true);
        alwaysOn.performClick();
        run.waitFor("the laser always on", () -> run.broker.reported().path("laser").path("laserEnable").path("laser2").asBoolean());
    }

    @Test
    public void tappingASubtitleSendsItsSwitchToTheRobot() throws Exception {
        RobotRun run = RobotRun.connect("R10000AA02");
        View screen = laserScreen(run);
        CompoundButton asNeeded = screen.findViewById(R.id.laser_check_box_as_needed);
        // Aiming for the opposite of the current state keeps the test valid whichever way the box
        // starts.
        boolean wanted = !asNeeded.isChecked();
        screen.findViewById(R.id.laser_as_needed_subtitle).performClick();
        // Tapping the subtitle toggles the box before performClick returns.
        assertEquals(wanted, asNeeded.isChecked());
        run.waitFor("the laser as needed sent", () -> run.broker.reported().path("laser").path("laserEnable").path("laser1").asBoolean() == wanted);
    }

    @Test
    public void ledModePickedGoesToTheRobot() throws Exception {
        RobotRun run = RobotRun.connect("R10000AA02");
        run.home(VisualizationFragment.class);
        // the LED tab comes first
        run.waitFor("the LED screen", () -> run.shown(LedSettingsFragment.class) != null);
        run.shown(LedSettingsFragment.class).requireView().findViewById(R.id.check_box_blinking).performClick();
        // The wait needs both mode 1 (blinking) and the enabled flag.
        run.waitFor("the LED blinking", () -> run.broker.reported().path("led").path("ledMode").asInt() == 1
                && run.broker.reported().path("led").path("ledEnable").asBoolean());
    }
}
