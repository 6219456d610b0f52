/*
 * Checks the History tab against cycle data served from a local endpoint: two cycles for one motor
 * unit are stored, and Aws.INSTANCE's DynamoDB and S3 clients are pointed at that endpoint. Home
 * then opens on History, and the robot's turn-on count feeds the totals row. Tapping the newest
 * cycle opens its detail, where the map and help link load. Back from there, the list must be
 * rebuilt with its loading dialog gone. Both cycles and the endpoint must be set up before
 * run.home, because the list is read when the tab opens.
 */
package app.history;

import static app.JobRun.fragment;
import static app.JobRun.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cymeria.app.R;
import com.cymeria.app.module.main.home.HomeActivity;
import com.cymeria.app.module.main.home.welcome.innerfragment.centerfragment.HistoryDetailsPoolFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.RobotRun;
import app.history.detail.HistoryDetailFragment;
import stubs.aws.AwsDataStandIn;
import unnamed.Aws;

/** Job 26: the History tab lists the robot's cycles from the cloud; one cycle shows its map and its error's help link;
 *  back from it, the list loads again. */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobTest {

    /**
     * Both cycles are stored under this motor unit, so the robot that connects must report it for
     * the list to find them.
     */
    private static final String MOTOR_UNIT = "M2000A02";

    @Test
    public void historyTabListsCyclesAndOpensOneWithItsMapAndHelpLink() throws Exception {
        RobotRun run = RobotRun.connect("R10000AA02");
        AwsDataStandIn aws = new AwsDataStandIn();
        // Cycle 7 has no map and no help page, so only cycle 8 can fill the detail screen.
        aws.addCycle(MOTOR_UNIT, 7, cycle("1765000000", "successful"), null, null);
        // Cycle 8 gets a map named "map-8" and the trailing "3", which the help link later carries
        // as "page-3"; its "fault" status is what the detail shows as "Out of water".
        aws.addCycle(MOTOR_UNIT, 8, cycle("1765090000", "fault"), "map-8", map(), "3");
        Aws.INSTANCE.setDynamoDbEndpoint(aws.endpoint());
        Aws.INSTANCE.setS3Endpoint(aws.endpoint());
        // what the smart robot reports: its cycle counter
        run.robot.setTurnOnCount(8);

        HomeActivity home = run.home(HistoryFragment.class);
        // Three items means the totals header plus the two cycles.
        run.waitFor("the robot's cycles listed", () -> fragment(home, HistoryFragment.class).adapter.getItemCount() == 3);

        // newest first, under the totals header
        RecyclerView list = fragment(home, HistoryFragment.class).historyRecyclerView;
        // Row 0 is the totals header, and its total matches the count of 8 set on the robot above.
        assertEquals("8", ((TextView) row(list, 0).findViewById(R.id.total_operations)).getText().toString());
        // With newest first, row 1 is cycle 8, the one with a map and a help page.
        row(list, 1).performClick();

        assertTrue(settle(() -> fragment(home, HistoryDetailFragment.class) != null));
        View detail = fragment(home, HistoryDetailFragment.class).requireView();
        TextView link = detail.findViewById(R.id.history_item_cleaning_link);
        assertTrue(settle(() -> link.getVisibility() == View.VISIBLE));
        assertEquals("Out of water", ((TextView) detail.findViewById(R.id.history_item_cleaning_status)).getText().toString());
        HistoryDetailsPoolFragment map = fragment(home, HistoryDetailFragment.class).getDetailsFragment();
        // The map counts as loaded once the detail fragment's cycle item holds a decoded map from
        // the bytes that map() built.
        assertTrue(settle(() -> map.cycleHistoryItem.getMap() != null));

        link.performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        // The link does not open a URL directly; it starts an activity whose fragment bundle names
        // the page under "inApp".
        assertEquals("page-3", web.getBundleExtra("EXTRA_FRAGMENT_BUNDLE").getString("inApp"));

        // back from the cycle's details, the list loads again
        home.onBackPressed();
        // All three conditions are needed: the fragment must exist again, hold the header and both
        // cycles, and have closed its loading dialog.
        run.waitFor("the cycles listed again", () -> fragment(home, HistoryFragment.class) != null
                && fragment(home, HistoryFragment.class).adapter.getItemCount() == 3
                && !fragment(home, HistoryFragment.class).loadingDialog.isShowing());
        aws.stop();
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView binds only rows near the visible area, so scrolling first lets
        // findViewHolderForAdapterPosition return a holder; settle's result is ignored here, so a
        // row that never binds fails with a NullPointerException.
        list.scrollToPosition(position);
        settle(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A cycle's system data as the robot uploads it: its date (seconds) at 111, the clean mode at 114, the status at 115. */
    private static List<String> cycle(String date, String status) {
        // The list has 122 entries, indexes 0 to 121, and every entry not set below stays "0".
        List<String> data = new ArrayList<>(Collections.nCopies(122, "0"));
        data.set(111, date);
        data.set(112, "90");
        data.set(114, "all");
        data.set(115, status);
        return data;
    }

    /** A map file: the 23-byte header, then the pool image. */
    private static byte[] map() {
        // Header and image are written to one stream, so the image starts at byte 23.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[23], 0, 23);
        // A 4x4 ARGB bitmap compressed as PNG; PNG is lossless, so the quality argument of 100 has
        // no effect.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
