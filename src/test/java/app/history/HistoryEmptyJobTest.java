package app.history;

import static app.JobRun.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.cymeria.app.R;
import com.cymeria.app.module.main.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.RobotRun;
import app.ui.welcome.WelcomeFragment;
import stubs.aws.AwsDataStandIn;
import unnamed.Aws;

/** Job 26: a robot that has run no cycles; the History tab shows its empty state instead of the list,
 *  whose button leads back to the Welcome tab. */
@RunWith(RobolectricTestRunner.class)
public class HistoryEmptyJobTest {

    @Test
    public void historyTabOfARobotWithNoCyclesShowsTheEmptyState() throws Exception {
        RobotRun run = RobotRun.connect("R10000AA02");
        AwsDataStandIn aws = new AwsDataStandIn();
        Aws.INSTANCE.setDynamoDbEndpoint(aws.endpoint());
        Aws.INSTANCE.setS3Endpoint(aws.endpoint());
        run.robot.setTurnOnCount(0);

        // the user taps the History tab on Home
        HomeActivity home = run.home(null);
        home.findViewById(R.id.history_tab_constant_id).performClick();
        run.waitFor("the History tab shown", () -> fragment(home, HistoryFragment.class) != null);
        HistoryFragment history = fragment(home, HistoryFragment.class);
        run.waitFor("the empty history shown", () -> history.noHistoryView.getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, history.historyRecyclerView.getVisibility());
        assertFalse(history.loadingDialog.isShowing());
        assertEquals("Back home", history.notHistoryActionButton.getText().toString());

        // its button takes the user back to the Welcome tab
        history.notHistoryActionButton.performClick();
        run.waitFor("the Welcome tab shown", () -> run.shown(WelcomeFragment.class) != null);
        aws.stop();
    }
}
