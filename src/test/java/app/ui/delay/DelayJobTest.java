package app.ui.delay;

import com.cymeria.app.R;
import com.cymeria.app.widget.AppCircleChooserView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.JobRun;
import app.RobotRun;
import app.ui.delay.regular.RegularDelayFragment;

/** Job 19: the user picks a delay on the Delay tab; the robot takes the delayed start. */
@RunWith(RobolectricTestRunner.class)
public class DelayJobTest {

    @Test
    public void pickedDelayGoesToTheRobot() throws Exception {
        RobotRun run = RobotRun.connect("R1000001");
        run.home(null);
        run.broker.report("{}");
        run.home.switchToFragment(DelayFragment.class, null, false, false);
        run.waitFor("the regular delay tab", () -> run.shown(RegularDelayFragment.class) != null);
        AppCircleChooserView chooser = run.home.findViewById(R.id.appCircleChooserView);
        run.waitFor("the delays", () -> chooser.getChildCount() > 1);
        chooser.getChildAt(1).performClick();
        JobRun.settle(() -> true);

        run.waitFor("the delay written", () -> run.broker.reported().path("delay").path("triggeredBy").asInt() == 2
                && run.broker.reported().path("delay").path("isEnabled").asBoolean());
    }
}
