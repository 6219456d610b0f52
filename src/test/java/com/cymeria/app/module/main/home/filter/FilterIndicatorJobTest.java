/*
 * Connects to robot R10000AA01, opens Home and has the broker report a filter bag state of 100.
 * The test waits for the toolbar indicator, opens its popup and taps the reset link. It then waits
 * until the broker's reported state carries resetFbi true, and checks that the popup has closed.
 */
package com.cymeria.app.module.main.home.filter;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.cymeria.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.RobotRun;

/** Job 28: the robot reports a full filter bag; the user opens the Home toolbar's indicator and resets it. */
@RunWith(RobolectricTestRunner.class)
public class FilterIndicatorJobTest {

    @Test
    public void fullFilterBagIsShownAndReset() throws Exception {
        RobotRun run = RobotRun.connect("R10000AA01");
        run.home(null);
        run.broker.report("{\"filterBagIndication\":{\"state\":100}}");
        run.waitFor("the filter indicator", () -> run.home.filterIndicatorView.getVisibility() == View.VISIBLE);

        run.home.filterIndicatorView.performClick();
        FilterIndicatorPopup popup = run.home.filterIndicatorPopup;
        run.waitFor("the filter popup", () -> popup.getVisibility() == View.VISIBLE);
        View reset = popup.findViewById(R.id.popup_connectivity_link);
        assertEquals(View.VISIBLE, reset.getVisibility());

        reset.performClick();
        // path() yields a missing node rather than null, so asBoolean() stays false until the
        // robot's reported state contains resetFbi.
        run.waitFor("the reset written", () -> run.broker.reported().path("filterBagIndication").path("resetFbi").asBoolean());
        assertEquals(View.GONE, popup.getVisibility());
    }
}
