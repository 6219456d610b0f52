package app.ui.delay;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cymeria.app.R;
import com.cymeria.app.widget.AppTimeRangePicker;
import com.cymeria.app.widget.AppCircleChooserView;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.JobRun;
import app.RobotRun;
import app.ui.delay.regular.RegularDelayFragment;
import app.ui.delay.start.AdvancedDelayFragment;
import app.ui.util.DateFormatsKt;

/**
 * Job 19: the user picks a delay, or a start/end range, on the Delay tab; the robot takes the delayed start;
 * the picked delay tapped again is cancelled.
 * Issue 12: a delay the robot holds is read back when the tab opens, and cancelling it clears it.
 */
@RunWith(RobolectricTestRunner.class)
public class DelayJobTest {

    @Test
    public void pickedDelayGoesToTheRobot() throws Exception {
        RobotRun run = RobotRun.connect("R10000AA01");
        run.home(null);
        // the robot's clock in a time zone where it is 23:xx now, so a 2-hour delay starts past midnight
        int hours = (23 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 36) % 24 - 12;
        run.broker.report("{\"systemState\":{\"timeZone\":" + hours * 60 + "}}");
        run.tap(DelayFragment.class);
        run.waitFor("the regular delay tab", () -> run.shown(RegularDelayFragment.class) != null);
        AppCircleChooserView chooser = run.home.findViewById(R.id.appCircleChooserView);
        run.waitFor("the delays", () -> chooser.getChildCount() > 1);
        chooser.getChildAt(1).performClick();
        JobRun.settle(() -> true);

        run.waitFor("the delay written", () -> run.broker.reported().path("delay").path("triggeredBy").asInt() == 2
                && run.broker.reported().path("delay").path("isEnabled").asBoolean()
                && run.broker.reported().path("delay").path("startTime").path("hours").asInt(24) < 24);

        // tapped again, the delay is deselected and the robot holds none
        chooser.getChildAt(1).performClick();
        run.waitFor("the delay cancelled", () -> !run.broker.reported().path("delay").path("isEnabled").asBoolean(true));
    }

    @Test
    public void rangeSetOnTheAdvancedTabGoesToTheRobot() throws Exception {
        // the advanced (range) tab is a smart robot's
        RobotRun run = RobotRun.connect("R10000AA02");
        run.home(null);
        run.broker.report("{}");
        run.tap(DelayFragment.class);
        run.waitFor("the advanced delay tab", () -> run.shown(AdvancedDelayFragment.class) != null);
        AppTimeRangePicker picker = run.shown(AdvancedDelayFragment.class).timeRangePicker;
        run.waitFor("the range dial laid out", () -> picker.getHeight() > 0);

        // the range's start dragged to the dial's bottom: noon on its 24-hour face
        float x = picker.getWidth() / 2f, y = picker.getHeight() - 1;
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        JobRun.settle(() -> true);

        String mode = run.shown(AdvancedDelayFragment.class).cleanMode.getCloudValue();
        run.waitFor("the range written", () -> {
            JsonNode delay = run.broker.reported().path("delay");
            return delay.path("isEnabled").asBoolean() && delay.path("triggeredBy").asInt(-1) == 0
                    && delay.path("startTime").path("hours").asInt() == 12 && delay.path("startTime").path("minutes").asInt(-1) == 0
                    && mode.equals(delay.path("cleaningMode").path("mode").asText());
        });
    }

    @Test
    public void heldDelayIsShownAndCancelled() throws Exception {
        RobotRun run = RobotRun.connect("R10000AA02");
        run.home(null);
        // the robot holds a delayed start at 21:47 (set from elsewhere)
        run.broker.report("{\"delay\":{\"isEnabled\":true,\"triggeredBy\":0,"
                + "\"startTime\":{\"hours\":21,\"minutes\":47},\"cleaningMode\":{\"mode\":\"floor\"}}}");
        run.tap(DelayFragment.class);
        run.waitFor("the advanced delay tab", () -> run.shown(AdvancedDelayFragment.class) != null);
        AdvancedDelayFragment tab = run.shown(AdvancedDelayFragment.class);

        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 21);
        start.set(Calendar.MINUTE, 47);
        String startShown = DateFormatsKt.formatClockTime(start.getTime());
        run.waitFor("the held delay shown", () -> startShown.equals(tab.startTimeText.getText().toString())
                && tab.cancelButton.getVisibility() == View.VISIBLE);

        tab.cancelButton.performClick();
        JobRun.settle(() -> true);
        run.waitFor("the delay cleared", () -> !run.broker.reported().path("delay").path("isEnabled").asBoolean(true)
                && tab.cancelButton.getVisibility() == View.GONE
                && JobRun.screenText(run.home).contains("Delay was canceled"));
    }
}
