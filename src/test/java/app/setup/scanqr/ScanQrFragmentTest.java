/*
 * Feeds QR codes to the scanner screen and checks what each one opens. Setup starts a local server
 * on a free port, points the app at it, loads translation resources and opens SetupActivity, whose
 * first fragment is the scanner. scan pushes a code through the barcode reader and runs the main
 * looper. scanUntilLookedUp then waits while the fragment's processingBarcode flag is set, because
 * server lookups finish off the main thread.
 */
package app.setup.scanqr;

import java.util.concurrent.TimeUnit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cymeria.app.R;
import com.cymeria.app.data.remote.server.RemoteDataSource;
import com.cymeria.app.data.source.robot.RobotRepository;
import com.cymeria.app.module.setup.SetupActivity;
import com.cymeria.app.module.setup.error.wrongRoobot.WrongRobotActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


import app.bootstrap.TranslationManager;
import app.robot.connect.BleScanFragment;
import app.bootstrap.prefs.AppPreferences;
import app.setup.robotsearch.RobotSearchFragment;
import stubs.camera.BarcodeReaderStandIn;
import stubs.robot.RobotStandIn;
import stubs.robot.RobotState;
import stubs.server.CymeriaServer;

/**
 * Job 7: the QR scanner, fed by the barcode-reader stand-in. The serial is what follows "?sn=":
 * ten characters with letters at 0, 6 and 7. A code that breaks the rule shows the invalid-code
 * dialog and sends nothing, and its OK lets the next code through; a robot's code opens the
 * Bluetooth step; a well-formed serial the server doesn't know opens the wrong-robot screen, and
 * the third failed lookup opens the nearby search.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanQrFragmentTest {

    private CymeriaServer server;
    private SetupActivity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; url() reports the one in use.
        server = new CymeriaServer().start(0);
        RemoteDataSource.setBaseUrl(server.url());
        // translateResId below needs these resources to produce the expected dialog title.
        TranslationManager.INSTANCE.setResources(RuntimeEnvironment.getApplication().getResources());
        AppPreferences.instance.preferences.edit().putBoolean("qr_help_shown", true).commit();
        app.JobRun.phoneReady();
        // SetupActivity is opened without an EXTRA_FRAGMENT extra; scanUntilLookedUp casts the
        // current fragment to ScanQrFragment, so that is the screen it starts on.
        activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void codesBreakingTheSerialRuleShowTheInvalidCodeDialogAndOkLetsTheRobotsCodeThrough() {
        app.JobRun.signedUp("quinn.qr@example.com");
        app.JobRun.robotInRange(new RobotStandIn(new RobotState("M2000A01")));
        // In order: no "?sn=", a nine-character serial, then three ten-character serials with a
        // digit at index 0, 6 and 7, each breaking one rule.
        for (String code : new String[]{"https://example.com/robot", "https://x/?sn=A1234BC90", "https://x/?sn=112345BC90",
                "https://x/?sn=A123451C90", "https://x/?sn=A12345B190"}) {
            // Clearing earlier dialogs makes getLatestDialog return the one this code raised.
            ShadowDialog.reset();
            scan(code);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(code, dialog != null && dialog.isShowing());
            assertEquals(TranslationManager.INSTANCE.translateResId(R.string.dialog_invalid_sernum_title),
                    ((TextView) dialog.findViewById(R.id.custom_alert_dialog_title)).getText().toString());
            // The dialog's button must be pressed before the next code can get through.
            dialog.findViewById(R.id.custom_alert_dialog_action_btn).performClick();
            ShadowLooper.idleMainLooper();
        }
        // None of the invalid codes may have started an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // the robot's own code: its details, then the robot found in range, open the Bluetooth step
        scan("https://x/?sn=R10000AA01");
        assertTrue(app.JobRun.settle(() -> current() instanceof BleScanFragment));
        assertEquals("R10000AA01", RobotRepository.getInstance().robot.getSerialNumber());
    }

    @Test
    public void thirdFailedLookupOpensTheNearbySearch() throws Exception {
        // A well-formed serial that the server has never been given, so its lookup fails.
        scanUntilLookedUp("https://x/?sn=Z99999ZZ99");
        Intent wrongRobot = shadowOf(activity).getNextStartedActivity();
        assertEquals(WrongRobotActivity.class.getName(), wrongRobot.getComponent().getClassName());
        // The wrong-robot screen receives the scanned serial as an extra.
        assertEquals("Z99999ZZ99", wrongRobot.getStringExtra(WrongRobotActivity.extraDeviceSerialKey));

        scanUntilLookedUp("https://x/?sn=Z99999ZZ99");
        scanUntilLookedUp("https://x/?sn=Z99999ZZ99");
        // After the third failed lookup the scanner is replaced by the nearby search.
        assertTrue(current() instanceof RobotSearchFragment);
    }

    private void scan(String code) {
        // read returns false when the camera view has not been laid out, and the assertion message
        // names that case.
        assertTrue("camera view laid out", BarcodeReaderStandIn.read(code));
        ShadowLooper.idleMainLooper();
    }

    private void scanUntilLookedUp(String code) throws InterruptedException {
        ScanQrFragment fragment = (ScanQrFragment) current();
        scan(code);
        // Waits at most 50 rounds of 100 ms, five seconds, sleeping real time for the network
        // reply and idling the looper so the reply is delivered.
        for (int i = 0; i < 50 && fragment.processingBarcode; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
    }
}
