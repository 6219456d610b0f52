package app.coupon;

import static app.JobRun.settle;
import static app.JobRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.cymeria.app.R;
import com.cymeria.app.data.remote.server.request.LoginRequest;
import com.cymeria.app.data.remote.server.request.SignUpRequest;
import com.cymeria.app.data.remote.server.response.AddNewResponseMain;
import com.cymeria.app.data.source.robot.RobotRepository;
import com.cymeria.app.module.main.home.FragmentHolderActivity;
import com.cymeria.app.module.main.home.HomeActivity;
import com.cymeria.app.module.setup.SetupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;

import app.JobRun;
import app.settings.SettingsRun;
import app.user.profile.UserRepository;
import app.warranty.settings.WarrantySettingsFragment;
import stubs.server.CymeriaServer;

/** Job 13: register the warranty during set-up: date, phone, store, ZIP, coupon and a receipt file; or later, from Settings. */
@RunWith(RobolectricTestRunner.class)
public class WarrantyJobTest {

    /**
     * The server keys its registrations, product details and warranty-later records by this
     * serial.
     */
    private static final String SERIAL = "R10000AA01";
    /**
     * These bytes are written to the receipt file, and the send test expects them back
     * Base64-encoded in the registration's filebase64 field.
     */
    private static final byte[] RECEIPT = "%PDF-1.4 receipt".getBytes();
    private CymeriaServer server;
    private SetupActivity activity;
    private View form;

    @Before
    public void openWarranty() throws Exception {
        server = JobRun.server();
        // Sign-up only creates the account; the user that UserRepository holds comes from a
        // separate login with the same email and password.
        JobRun.api().signUp(new SignUpRequest("wes@example.com", "Wes", "Park", "Secret12", "en", null, null, true, false)).blockingFirst();
        UserRepository.instance.setUser(JobRun.api().login(new LoginRequest("wes@example.com", "Secret12")).blockingFirst().getUserData());
        RobotRepository.getInstance().robot.setSerialNumber(SERIAL);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity = JobRun.setup(WarrantyReceiptFragment.class);
        form = JobRun.fragment(activity, WarrantyReceiptFragment.class).requireView();
    }

    private void pickPurchaseDate() {
        // The date dialog opens and select is pressed without moving the picker, so the date taken
        // is the picker's initial one, which the send test expects to be today.
        form.findViewById(R.id.warranty_fragment_date_tv).performClick();
        settle(() -> !JobRun.dialogText().isEmpty());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.select_btn).performClick();
        // The wait ends once the date field holds any text; its format is checked only through the
        // purchase date the server stores.
        settle(() -> ((TextView) form.findViewById(R.id.warranty_fragment_date_tv)).length() > 0);
    }

    private void attachReceipt() throws Exception {
        // The file sits in the app's cache dir as receipt.pdf, the name the form field and the
        // server's receipt URL are expected to show.
        File receipt = new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt.pdf");
        Files.write(receipt.toPath(), RECEIPT);
        form.findViewById(R.id.warranty_fragment_receipt_tv).performClick();
        WarrantyReceiptFragment fragment = JobRun.fragment(activity, WarrantyReceiptFragment.class);
        // The share-options bottom sheet is the fragment's first child; it must exist and have a
        // view before its select-file button can be clicked.
        assertTrue(settle(() -> !fragment.getChildFragmentManager().getFragments().isEmpty()
                && fragment.getChildFragmentManager().getFragments().get(0).getView() != null));
        ((ShareOptionsBottomSheet) fragment.getChildFragmentManager().getFragments().get(0)).requireView()
                .findViewById(R.id.bs_share_options_select_file).performClick();
        // Robolectric only records the picker launch; the test checks that it is
        // ACTION_OPEN_DOCUMENT, then hands back the file's Uri as a RESULT_OK result for that same
        // intent.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(receipt)));
        // contentEquals compares against the CharSequence the TextView holds; the field shows the
        // file name once the result has been handled.
        assertTrue(settle(() -> "receipt.pdf".contentEquals(((TextView) form.findViewById(R.id.warranty_fragment_receipt_tv)).getText())));
    }

    private AddNewResponseMain product() {
        // Reads what the server stored for the serial back through the same API the app uses.
        return JobRun.api().getRobotProductDetails(SERIAL).blockingFirst().getData();
    }

    @Test
    public void theServerRecordsTheWarranty() throws Exception {
        pickPurchaseDate();
        type(form, R.id.warranty_fragment_phone_number_et, "5551234");
        type(form, R.id.warranty_fragment_store_name_et, "Pool Shop");
        type(form, R.id.warranty_fragment_store_zip_code_et, "90210");
        type(form, R.id.coupon_number_code_et, "SPRING10");
        attachReceipt();
        form.findViewById(R.id.warranty_fragment_send_btn).performClick();

        // Sending counts as done once the held user turns registered; only then are the product's
        // fields read back.
        assertTrue(settle(() -> UserRepository.instance.user.isRegistered()));
        AddNewResponseMain product = product();
        assertEquals(Boolean.TRUE, product.isReg());
        assertEquals("receipt.pdf", product.getReceiptURL());
        // The date is today's, formatted as dd MMM yyyy in English, since the date dialog was
        // confirmed unchanged.
        assertEquals(new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date()), product.getPurchDate());
        assertEquals(Base64.getEncoder().encodeToString(RECEIPT), server.registrations.get(SERIAL).path("filebase64").asText());
        assertEquals("SPRING10", server.registrations.get(SERIAL).path("coupon").asText());
    }

    @Test
    public void aBadCouponIsReportedAndNothingIsRecorded() throws Exception {
        pickPurchaseDate();
        // Only date, coupon and receipt are filled; the test expects this coupon to be refused,
        // shown as the sign-up failure message in a dialog, with the user left unregistered.
        type(form, R.id.coupon_number_code_et, "NOPE");
        attachReceipt();
        form.findViewById(R.id.warranty_fragment_send_btn).performClick();

        assertTrue(settle(() -> JobRun.dialogText().contains(activity.getString(R.string.signup_fail_message))));
        assertFalse(UserRepository.instance.user.isRegistered());
    }

    @Test
    public void withoutAPurchaseDateTheFormCannotBeSent() {
        // Every other field is still empty here, so the date alone decides whether the send button
        // is enabled.
        assertFalse(form.findViewById(R.id.warranty_fragment_send_btn).isEnabled());
        pickPurchaseDate();
        assertTrue(form.findViewById(R.id.warranty_fragment_send_btn).isEnabled());
    }

    @Test
    public void theHomeBannersRemindMeLaterIsRecorded() {
        // Home is opened directly for the user signed in by @Before, and the remind-me-later view
        // is clicked by its id; the server should then hold that user's email.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.warranty_notification_remind_me_later).performClick();
        assertTrue(settle(() -> server.remindMeLater.contains("wes@example.com")));
    }

    /** Settings → Warranty → Activate → Later: the server records it and the form closes. */
    @Test
    public void laterFromSettingsIsRecordedAndClosesTheForm() {
        // This test signs in and opens Home through SettingsRun; the set-up form from @Before is
        // not used.
        SettingsRun.signIn();
        HomeActivity home = SettingsRun.settings();
        SettingsRun.tapSetting(home, R.string.robot_settings_warranty);
        settle(() -> JobRun.fragment(home, WarrantySettingsFragment.class) != null);
        home.findViewById(R.id.robot_details_warranty_not_active).performClick();
        // The Activate tap only records an intent, so the test builds FragmentHolderActivity from
        // it.
        FragmentHolderActivity holder = Robolectric.buildActivity(FragmentHolderActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        settle(() -> JobRun.fragment(holder, WarrantyReceiptFragment.class) != null);
        // Later is a progress button, so the click goes to its custom_progress_container, as
        // RobotRun.press does.
        holder.findViewById(R.id.warranty_fragment_later_Btn).findViewById(R.id.custom_progress_container).performClick();
        assertTrue(settle(() -> server.warrantyLater.contains(SERIAL)));
        // Both waits must pass: the serial recorded as warranty-later, and the holder activity
        // finishing.
        assertTrue(settle(holder::isFinishing));
    }
}
