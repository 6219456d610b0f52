package app.setup.wifi;

import static org.junit.Assert.assertTrue;

import com.cymeria.app.R;
import com.cymeria.app.data.remote.server.request.ScanQRRequest;
import com.cymeria.app.data.remote.server.request.SignUpRequest;
import com.cymeria.app.data.source.robot.RobotRepository;
import com.cymeria.app.module.setup.SetupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.JobRun;
import app.coupon.WarrantyReceiptFragment;
import app.user.profile.UserRepository;
import stubs.server.CymeriaServer;

/**
 * Job 11, "do it later": the robot's Wi-Fi is left for later. The server records the choice for
 * the motor unit, and a user without a registered warranty goes on to the warranty step.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiLaterTest {

    @Test
    public void laterIsSavedAndSetupGoesOnToTheWarranty() throws Exception {
        CymeriaServer server = JobRun.server();
        UserRepository.instance.user = JobRun.api().signUp(new SignUpRequest("lea.later@example.com", "Lea", "Moss",
                "secret1", "en", null, null, true, false)).blockingFirst().getUserData();
        RobotRepository.getInstance().robot.insertRobotResponse(JobRun.api().getPelroZaBySN(new ScanQRRequest("R10000AA01")).blockingFirst());
        SetupActivity activity = JobRun.setup(WifiDetailsFragment.class);

        activity.findViewById(R.id.fragment_wifi_later_Btn).performClick();
        ShadowLooper.idleMainLooper();
        // "Confirm" is the dialog's progress button
        ShadowDialog.getLatestDialog().findViewById(R.id.two_bttons_custom_alert_dialog_negative_btn)
                .findViewById(R.id.custom_progress_container).performClick();

        assertTrue(JobRun.settle(() -> JobRun.fragment(activity, WarrantyReceiptFragment.class) != null));
        assertTrue(server.wifiLater.contains("R10000AA01"));
    }
}
