package app.welcome;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.cymeria.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.RobotRun;
import app.bootstrap.TranslationManager;
import app.cleaning.cycle.NotCleaningFragment;
import app.ui.welcome.contract.WelcomeCleaningFragment;
import app.welcome.completed.MappingCompletedFragment;
import app.welcome.loader.LoaderFragment;
import app.welcome.start.StartMappingFragment;
import stubs.robot.RobotState;

/** Job 22: a smart robot never turned on maps the pool first, started and followed from the Welcome tab. */
@RunWith(RobolectricTestRunner.class)
public class MappingJobTest {

    /** The smart robot, never turned on (no pool map yet), with Welcome showing its start-mapping screen. */
    public static RobotRun atStartMapping() throws Exception {
        RobotRun run = RobotRun.connect("R10000AA02");
        run.home(null);
        run.waitFor("the start-mapping screen", () -> run.shown(StartMappingFragment.class) != null);
        return run;
    }

    /** Start on the start-mapping screen: the robot on, mapping, and Welcome showing the loader. */
    public static void start(RobotRun run) {
        run.shown(StartMappingFragment.class).requireView().findViewById(R.id.start_mapping_btn).performClick();
        run.waitFor("the robot on", () -> run.robot.getSystemState() == RobotState.ON);
        run.waitFor("the mapping loader", () -> run.shown(LoaderFragment.class) != null);
    }

    @Test
    public void startMappingThenFinishAndWatchTheCleaningLive() throws Exception {
        RobotRun run = atStartMapping();
        start(run);
        TextView title = run.shown(LoaderFragment.class).requireView().findViewById(R.id.welcome_loader_title);
        assertEquals(TranslationManager.instance.translateResId(R.string.mapping_process_text), title.getText().toString());

        // the robot has mapped the pool and goes on to clean it; the shadow reports it
        run.robot.setPoolMapped(true);
        run.broker.report("{}");
        run.waitFor("mapping completed", () -> run.shown(MappingCompletedFragment.class) != null);
        TextView finish = run.shown(MappingCompletedFragment.class).requireView().findViewById(R.id.finish_mapping_btn);
        assertEquals(TranslationManager.instance.translateResId(R.string.watch_it_live), finish.getText().toString());

        finish.performClick();
        run.waitFor("the cleaning screen", () -> run.shown(WelcomeCleaningFragment.class) != null);

        // stop, confirmed: the robot off and Welcome showing it idle
        RobotRun.press(run.shown(WelcomeCleaningFragment.class).requireView().findViewById(R.id.fragment_welcome_cleaning_main_button));
        RobotRun.pressInDialog(R.id.two_bttons_custom_alert_dialog_negative_btn);
        run.waitFor("the robot off", () -> run.robot.getSystemState() == RobotState.OFF);
        run.waitFor("the idle screen", () -> run.shown(NotCleaningFragment.class) != null);
    }
}
