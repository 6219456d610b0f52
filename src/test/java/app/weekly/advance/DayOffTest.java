/*
 * Drives the advanced weekly screen of a connected robot run: a reported shadow turns Sunday on,
 * the test flips Sunday's switch in the list, then polls the broker's reported state until Sunday
 * comes back off.
 */
package app.weekly.advance;

import androidx.recyclerview.widget.RecyclerView;

import com.cymeria.app.R;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.RobotRun;
import app.feature.weekly.WeeklyFragment;

/** A day the user switches off goes to the robot disabled, with 255 for its hour and minute (the robot's "no time"). */
@RunWith(RobolectricTestRunner.class)
public class DayOffTest {

    @Test
    public void dayTurnedOffGoesWithoutATime() throws Exception {
        RobotRun run = RobotRun.connect("R10000AA01");
        run.home(null);
        // Sunday must start enabled so its switch is checked and the click below turns it off
        // rather than on.
        run.broker.report("{\"weeklySettings\":{\"sunday\":{\"isEnabled\":true,\"time\":{\"hours\":8,\"minutes\":0},"
                + "\"cleaningMode\":{\"mode\":\"all\"}}}}");
        run.tap(WeeklyFragment.class);
        run.waitFor("the advanced weekly tab", () -> run.shown(WeeklyAdvanceFragment.class) != null);
        RecyclerView days = run.home.findViewById(R.id.weekly_recyclerview);
        // The holder at position 0 is null until the list lays out, and its switch reads checked
        // only after the report has reached the adapter.
        run.waitFor("Sunday on", () -> days.findViewHolderForAdapterPosition(0) != null
                && ((WeeklyAdapter.DayViewHolder) days.findViewHolderForAdapterPosition(0)).enableSwitch.isChecked());
        ((WeeklyAdapter.DayViewHolder) days.findViewHolderForAdapterPosition(0)).enableSwitch.performClick();

        run.waitFor("Sunday written off", () -> {
            JsonNode day = run.broker.reported().path("weeklySettings").path("sunday");
            // A missing isEnabled reads as true and a missing hour or minute as 0, so the wait
            // ends only when all three fields are present with the expected values.
            return !day.path("isEnabled").asBoolean(true) && day.path("time").path("hours").asInt() == 255
                    && day.path("time").path("minutes").asInt() == 255;
        });
    }
}
