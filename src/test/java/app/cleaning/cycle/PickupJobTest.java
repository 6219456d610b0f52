package app.cleaning.cycle;

import com.cymeria.app.R;
import com.cymeria.app.data.model.robot.NewCleanMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.RobotRun;
import stubs.robot.RobotState;

/** Job 21: from the Welcome tab the user sends the idle robot to the wall to be lifted out. */
@RunWith(RobolectricTestRunner.class)
public class PickupJobTest {

    @Test
    public void confirmedPickupSendsTheRobotToTheWall() throws Exception {
        RobotRun run = RobotRun.connect("R10000AA01");
        run.home(null);
        run.waitFor("the idle robot's screen", () -> run.shown(NotCleaningFragment.class) != null);

        android.view.View pickUp = run.shown(NotCleaningFragment.class).requireView().findViewById(R.id.pick_up_btn_iv);
        run.waitFor("the pick-up button", pickUp::isShown);
        pickUp.performClick();
        // the pick-up dialog: "confirm"
        RobotRun.pressInDialog(R.id.two_bttons_custom_alert_dialog_negative_btn);
        run.waitFor("the robot on", () -> run.robot.getSystemState() != RobotState.OFF);
        String pickup = NewCleanMode.Companion.getPickup().getCloudValue();
        // The cloud value is compared, not the Bluetooth byte, because this run reaches the robot
        // through the broker; Jackson's path gives empty text for a missing key, so the wait keeps
        // polling until the mode appears.
        run.waitFor("pick-up mode written", () -> pickup.equals(run.broker.reported().path("cleaningMode").path("mode").asText()));
    }
}
