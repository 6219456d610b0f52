package com.cymeria.app.module.main.home.welcome.innerfragment.notcleaning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.cymeria.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bootstrap.prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class CalibrationTutorialActivityTest {

    /** The recalibration tutorial opens from Settings and is then no longer offered on Welcome. */
    @Test
    public void tutorialOpensAndIsNotOfferedAgain() {
        AppPreferences.instance.put("need_to_show_welcome_calibration_tutorial", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalibrationTutorialActivity.class)
                .putExtra("toolBarVisibility", true);
        CalibrationTutorialActivity activity = Robolectric.buildActivity(CalibrationTutorialActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.calibration_done_btn_ctv).getVisibility());
        assertFalse(AppPreferences.instance.get("need_to_show_welcome_calibration_tutorial", true));
    }
}
