/*
 * Opens the final setup screen directly, types a robot name and confirms it, then reads the name
 * back from a local server. Setup signs up a user through the API, stores the returned user in the
 * user repository, and sets the robot serial. nameTheRobot then polls the user's connected flag
 * before checking the server.
 */
package app.setup.welldone;

import java.util.concurrent.TimeUnit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.cymeria.app.R;
import com.cymeria.app.data.remote.server.CymeriaApi;
import com.cymeria.app.data.remote.server.RemoteDataSource;
import com.cymeria.app.data.remote.server.request.ScanQRRequest;
import com.cymeria.app.data.remote.server.request.SignUpRequest;
import com.cymeria.app.data.source.robot.RobotRepository;
import com.cymeria.app.module.setup.SetupActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import app.user.profile.UserRepository;
import stubs.server.CymeriaServer;

/**
 * Job 12: the last setup screen names the robot. The name reaches the server with the user's
 * details, and the user is marked as connected to the app.
 */
@RunWith(RobolectricTestRunner.class)
public class WellDoneFragmentTest {

    private CymeriaServer server;
    private CymeriaApi api;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port for the server.
        server = new CymeriaServer().start(0);
        RemoteDataSource.setBaseUrl(server.url());
        // The API is taken after the base URL is set, so its calls reach this server.
        api = RemoteDataSource.Companion.getInstance().getCymeriaApi();
        // The user returned by sign-up becomes the repository's current user, which the screen
        // sends with the name.
        UserRepository.instance.user = api.signUp(new SignUpRequest("nina@example.com", "Nina", "Ray", "secret1", "en",
                null, null, true, false)).blockingFirst().getUserData();
        // The server lookup in nameTheRobot uses this serial, so the screen must save the name
        // under it.
        RobotRepository.getInstance().robot.setSerialNumber("R10000AA01");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void nameTheRobot(String name) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetupActivity.class)
                .putExtra("EXTRA_FRAGMENT", WellDoneFragment.class);
        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.robot_name)).setText(name);
        // The inner container of the progress button takes the click.
        activity.findViewById(R.id.contact_us_progressButton).findViewById(R.id.custom_progress_container).performClick();

        // Polls up to 50 times, 100 ms apart, sleeping real time for the server and idling the
        // looper so the reply is handled.
        for (int i = 0; i < 50 && !UserRepository.instance.user.isConnectedToApp(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(UserRepository.instance.user.isConnectedToApp());
        // The saved name is read back from the server and must match exactly.
        assertEquals(name, api.getPelroZaBySN(new ScanQRRequest("R10000AA01")).blockingFirst().getData().getName());
    }

    @Test
    public void theNameIsSavedAndSetupEnds() throws Exception {
        nameTheRobot("Nemo");
    }

    /**
     * assertEquals compares the whole string, so a name cut short on saving fails.
     */
    @Test
    public void aNameOfTheFullLengthIsSavedWhole() throws Exception {
        // 20 characters, robot_name_maximum_chars
        nameTheRobot("Nemo the pool robot!");
    }
}
