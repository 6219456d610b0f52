package com.cymeria.app.module.main.home.filter;

import android.view.View;

import com.cymeria.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.RobotRun;
import stubs.robot.RobotStandIn;

/** Job 28 over Bluetooth (issue 12): the robot tells a full filter bag; the indicator's reset empties it at the robot. */
@RunWith(RobolectricTestRunner.class)
public class FilterIndicatorBluetoothJobTest {

    @Test
    public void fullFilterBagIsResetOverBluetooth() throws Exception {
        RobotRun run = RobotRun.connect("R10000AA01");
        run.robot.setFilterBag(100);
        RobotStandIn standIn = run.overBluetooth();
        // the robot tells its status, with the full bag, unasked
        run.home(null);
        run.waitFor("the filter indicator", () -> run.home.filterIndicatorView.getVisibility() == View.VISIBLE);

        run.home.filterIndicatorView.performClick();
        run.waitFor("the filter popup", () -> run.home.filterIndicatorPopup.getVisibility() == View.VISIBLE);
        run.home.filterIndicatorPopup.findViewById(R.id.popup_connectivity_link).performClick();
        run.waitFor("the filter bag reset at the robot", () -> standIn.state.getFilterBag() == 0);
    }
}
