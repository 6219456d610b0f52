/*
 * Sets Sunday's start time and repeat on the Advanced weekly tab of a robot reached through the
 * cloud, checking the broker's reported weeklySettings after each step. After an empty report, the
 * Weekly tab opens on WeeklyAdvanceFragment. Sunday's switch starts WeeklyTimePickerActivity for a
 * result. The helper builds that activity from the recorded intent, fills in 9:30 and hands its
 * result back to Home. The test then waits for the write, for the row's time text and for the
 * repeat write.
 */
package app.feature.weekly;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.cymeria.app.R;
import com.cymeria.app.module.main.home.weekly.WeeklyTimePickerActivity;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.RobotRun;
import app.weekly.advance.WeeklyAdapter;
import app.weekly.advance.WeeklyAdvanceFragment;

/** Job 20: on the Weekly tab (Advanced, as this robot's features offer) the user sets a day's start time and repeat; the robot takes them. */
@RunWith(RobolectricTestRunner.class)
public class WeeklyJobTest {

    @Test
    public void pickedDayAndRepeatGoToTheRobot() throws Exception {
        RobotRun run = RobotRun.connect("R10000AA01");
        run.home(null);
        run.broker.report("{}");
        run.tap(WeeklyFragment.class);
        run.waitFor("the advanced weekly tab", () -> run.shown(WeeklyAdvanceFragment.class) != null);
        RecyclerView days = run.home.findViewById(R.id.weekly_recyclerview);
        run.waitFor("the days", () -> days.findViewHolderForAdapterPosition(0) != null);
        // Row 0 is Sunday, matching the sunday key checked below; it must start switched off so
        // that the helper's click turns it on.
        WeeklyAdapter.DayViewHolder sunday = (WeeklyAdapter.DayViewHolder) days.findViewHolderForAdapterPosition(0);
        assertTrue(!sunday.enableSwitch.isChecked());
        startSundayAtHalfPastNine(run, days);

        run.waitFor("Sunday written", () -> {
            JsonNode day = run.broker.reported().path("weeklySettings").path("sunday");
            return day.path("isEnabled").asBoolean() && day.path("time").path("hours").asInt() == 9
                    && day.path("time").path("minutes").asInt() == 30;
        });
        // The holder is fetched again rather than reusing sunday, and its text only has to contain
        // 9:30, whatever surrounds it.
        run.waitFor("Sunday shown at 9:30", () -> ((WeeklyAdapter.DayViewHolder) days.findViewHolderForAdapterPosition(0))
                .startTimeText.getText().toString().contains("9:30"));
        WeeklyAdvanceFragment weekly = run.shown(WeeklyAdvanceFragment.class);
        // repeatCheckBox is read from the fragment shown after the time was set.
        run.waitFor("repeat offered", weekly.repeatCheckBox::isEnabled);
        weekly.repeatCheckBox.setPressed(true);
        weekly.repeatCheckBox.performClick();
        run.waitFor("repeat written", () -> run.broker.reported().path("weeklySettings").path("isInRepeatMode").asBoolean());
    }

    /** The user switches Sunday on and sets 9:30 as its start in the time picker that opens. */
    public static void startSundayAtHalfPastNine(RobotRun run, RecyclerView days) {
        ((WeeklyAdapter.DayViewHolder) days.findViewHolderForAdapterPosition(0)).enableSwitch.performClick();
        // The switch click only records an activity started for a result; Robolectric does not
        // launch it.
        ShadowActivity.IntentForResult pick = shadowOf(run.home).getNextStartedActivityForResult();
        // The picker is built from that intent, so it gets the extras the app sent.
        WeeklyTimePickerActivity picker = Robolectric.buildActivity(WeeklyTimePickerActivity.class, pick.intent).setup().get();
        picker.findViewById(R.id.start_time_container).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TimePicker time = dialog.findViewById(R.id.simpleTimePicker);
        time.setHour(9);
        time.setMinute(30);
        // set_btn closes the time dialog; the activity's setButton then gives the result intent
        // that is read below.
        dialog.findViewById(R.id.set_btn).performClick();
        picker.setButton.performClick();
        // The picker's result intent goes back to Home as a RESULT_OK result for the same request
        // intent.
        shadowOf(run.home).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }
}
