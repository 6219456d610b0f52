package app.home;

import static app.JobRun.settle;
import static org.junit.Assert.assertTrue;

import com.cymeria.app.R;
import com.cymeria.app.data.model.CommunicationType;
import com.cymeria.app.data.model.connectionstate.ConnectionStateManager;
import com.cymeria.app.data.source.robot.RobotRepository;
import com.cymeria.app.module.main.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.JobRun;
import app.RobotRun;

/**
 * Job 27, up to the Bluetooth link: Home's banner offers the sync when the robot reports stored
 * cycle records, and its button starts the upload (the robot's record reads and the relay to the
 * cloud are CycleHistoryUploaderTest's).
 */
@RunWith(RobolectricTestRunner.class)
public class SyncJobTest {

    @Test
    public void bannerOffersTheRobotsRecordsAndSyncStartsTheUpload() throws Exception {
        RobotRun.connect("R1000001");
        RobotRepository robots = RobotRepository.getInstance();
        // a robot reached over Bluetooth, the link the sync reads the records through
        ConnectionStateManager.INSTANCE.changeConnection(CommunicationType.BLUETOOTH).blockingAwait();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle(() -> !home.getSupportFragmentManager().getFragments().isEmpty());

        // what the robot's answer to the record-count read sets: two cycles not yet in the cloud
        robots.setNumberOfCycleToUpload(2);
        assertTrue(settle(() -> home.syncDataView.timerDisposable != null));

        home.syncDataView.findViewById(R.id.sync_data_btn).performClick();
        assertTrue(settle(() -> JobRun.dialogText().contains("Syncing data")));
        assertTrue(robots.getRobotCommunication().startToListenToUploadDataChanges().getValue());
    }
}
