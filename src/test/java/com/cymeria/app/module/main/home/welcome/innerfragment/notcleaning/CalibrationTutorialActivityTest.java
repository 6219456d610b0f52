/*
 * Connects to robot R10000AA03 with its water sensor marked uncalibrated, opens Home and waits
 * until NotCleaningFragment shows a visible calibrate-now button. Tapping that button must start
 * CalibrationTutorialActivity, which the test builds from the started intent. The Done and
 * red-light controls must both carry text, and Done must start disabled. After the red light is
 * ticked, Done finishes the activity and the need_to_show_welcome_calibration_tutorial preference
 * is false.
 */
package com.cymeria.app.module.main.home.welcome.innerfragment.notcleaning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cymeria.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.RobotRun;
import app.bootstrap.prefs.AppPreferences;
import app.cleaning.cycle.NotCleaningFragment;

/** Job 40: the calibration tutorial, opened from Welcome's "calibrate now"; Done waits for the red light to be ticked. */
@RunWith(RobolectricTestRunner.class)
public class CalibrationTutorialActivityTest {

    @Test
    public void calibrateNowOpensTheTutorialAndDoneWaitsForTheRedLight() throws Exception {
        // the robot with the water sensors, its sensor not yet calibrated
        RobotRun run = RobotRun.connect("R10000AA03");
        // Set before home(), so the uncalibrated state is in place when Home opens.
        run.robot.setWaterSensorCalibrated(false);
        run.home(null);
        // shown() can be null until the fragment is attached, so it is checked before
        // requireView() is called.
        run.waitFor("calibrate now", () -> run.shown(NotCleaningFragment.class) != null
                && run.shown(NotCleaningFragment.class).requireView().findViewById(R.id.calibrate_now_arrow_btn).getVisibility() == View.VISIBLE);
        run.shown(NotCleaningFragment.class).requireView().findViewById(R.id.calibrate_now_arrow_btn).performClick();

        Intent next = shadowOf(run.home).getNextStartedActivity();
        // Comparing class names checks which screen was started before building it.
        assertEquals(CalibrationTutorialActivity.class.getName(), next.getComponent().getClassName());
        CalibrationTutorialActivity tutorial = Robolectric.buildActivity(CalibrationTutorialActivity.class, next).setup().get();
        TextView done = tutorial.findViewById(R.id.calibration_done_btn_ctv);
        TextView redLight = tutorial.findViewById(R.id.red_light_indicator_CB);
        // Non-empty texts show that the strings were resolved, not merely that the views exist.
        assertFalse(done.getText().toString().isEmpty());
        assertFalse(redLight.getText().toString().isEmpty());
        assertFalse(done.isEnabled());

        // The isEnabled checks before and after show that ticking the red light is what enables
        // Done.
        redLight.performClick();
        assertTrue(done.isEnabled());
        done.performClick();
        assertTrue(tutorial.isFinishing());
        // once opened, Welcome no longer offers the tutorial
        assertFalse(AppPreferences.instance.get("need_to_show_welcome_calibration_tutorial", true));
    }
}
