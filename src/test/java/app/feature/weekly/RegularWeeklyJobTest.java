/*
 * Sets the Regular weekly program on a robot reached through the cloud and checks each change in
 * the broker's reported state. The run first reports a next cycle in mode all, then opens the
 * Weekly tab. It checks every day, sets today's time to 9:30 in the time dialog and turns repeat
 * on. After each step it waits for the matching weeklySettings field before going on.
 */
package app.feature.weekly;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TimePicker;

import com.cymeria.app.R;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import app.RobotRun;
import app.feature.weekly.regular.RegularFragment;

/** Job 20 on the Regular tab (a smart robot's, as its features offer): every day at a picked time, repeated; the robot takes them. */
@RunWith(RobolectricTestRunner.class)
public class RegularWeeklyJobTest {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one: SUNDAY is 1, so Sunday maps to index 0, and
     * SATURDAY, which is 7, maps to index 6.
     */
    private static final String[] DAYS = {"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"};

    @Test
    public void everyDayAtAPickedTimeGoesToTheRobot() throws Exception {
        RobotRun run = RobotRun.connect("R10000AA02");
        run.home(null);
        // the robot's next cycle: mode "all", which the program takes
        run.broker.report("{\"nextCycleInfo\":{\"cleaningMode\":{\"mode\":\"all\"},\"nextCycleDuration\":120}}");
        run.tap(WeeklyFragment.class);
        run.waitFor("the regular weekly tab", () -> run.shown(RegularFragment.class) != null);
        ListView options = run.home.findViewById(R.id.regular_weekly_list_view);
        run.waitFor("the options", () -> options.getChildCount() > 0);
        CheckBox everyDay = options.getChildAt(0).findViewById(androidx.appcompat.R.id.checkbox);
        everyDay.setPressed(true);
        everyDay.performClick();
        run.waitFor("every day written", () -> run.broker.reported().path("weeklySettings").path("triggeredBy").asInt() == 1);

        // The checkbox is read from the current first row, not from the everyDay reference taken
        // earlier.
        run.waitFor("every day shown checked", () -> options.getChildCount() > 0
                && ((CheckBox) options.getChildAt(0).findViewById(androidx.appcompat.R.id.checkbox)).isChecked());
        options.getChildAt(0).findViewById(R.id.dialog_opener).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TimePicker time = dialog.findViewById(R.id.simpleTimePicker);
        time.setHour(9);
        time.setMinute(30);
        dialog.findViewById(R.id.set_btn).performClick();
        // The written day is today's: on a Wednesday DAY_OF_WEEK is 4, so DAYS[3] gives wednesday.
        String today = DAYS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
        run.waitFor("today written at 9:30", () -> {
            JsonNode day = run.broker.reported().path("weeklySettings").path(today);
            // All four fields must match at once, including the mode all taken from the reported
            // next cycle.
            return day.path("isEnabled").asBoolean() && day.path("time").path("hours").asInt() == 9
                    && day.path("time").path("minutes").asInt() == 30
                    && "all".equals(day.path("cleaningMode").path("mode").asText());
        });

        View repeat = run.home.findViewById(R.id.repeat_weekly_checkbox);
        // Repeat is clicked only after it has turned enabled.
        run.waitFor("repeat offered", repeat::isEnabled);
        repeat.setPressed(true);
        repeat.performClick();
        run.waitFor("repeat written", () -> run.broker.reported().path("weeklySettings").path("isInRepeatMode").asBoolean());
    }
}
