/*
 * Tests of the warranty settings view model and screen against the stub server. Before each test a
 * user is signed up and logged in, the repository's registration result is cleared and the robot's
 * serial is set. statusOf builds a view model, passes it a registration response that started a
 * month ago with the given end date, and waits until it publishes either active dates or expired
 * dates. The first two tests check days left and expiry. The screen test registers the product on
 * the server, opens the settings fragment in HomeActivity, compares its texts with the server's
 * product details, and follows the Activate and receipt buttons.
 */
package app.warranty.settings;

import static app.JobRun.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cymeria.app.R;
import com.cymeria.app.data.remote.server.request.AddNewRequest;
import com.cymeria.app.data.remote.server.request.LoginRequest;
import com.cymeria.app.data.remote.server.request.SignUpRequest;
import com.cymeria.app.data.remote.server.response.AddNewResponseMain;
import com.cymeria.app.data.source.robot.RobotRepository;
import com.cymeria.app.module.main.home.FragmentHolderActivity;
import com.cymeria.app.module.main.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.JobRun;
import app.coupon.WarrantyReceiptFragment;
import app.user.profile.UserRepository;
import app.warranty.WarrantyImageFragment;

/** Job 38: Settings, Warranty shows the server's dates, days left or expired, and the receipt; Activate registers. */
@RunWith(RobolectricTestRunner.class)
public class WarrantyStatusTest {

    private static final String SERIAL = "R10000AA02";  // a 36-month warranty

    @Before
    public void signIn() throws Exception {
        JobRun.server();
        JobRun.api().signUp(new SignUpRequest("sal@example.com", "Sal", "Vey", "Secret12", "en", null, null, true, false)).blockingFirst();
        UserRepository.instance.setUser(JobRun.api().login(new LoginRequest("sal@example.com", "Secret12")).blockingFirst().getUserData());
        // The repository is a singleton, so this field is reset before each test.
        UserRepository.instance.addNewResult = null;
        RobotRepository.getInstance().robot.setSerialNumber(SERIAL);
    }

    /**
     * Adds the months first and then the days to now and formats the result as "dd MMM yyyy" in
     * English. For example, day(0, 10) is ten days from today and day(-1, 0) is one month ago.
     */
    private static String day(int monthsFromNow, int daysFromNow) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, monthsFromNow);
        c.add(Calendar.DAY_OF_YEAR, daysFromNow);
        return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(c.getTime());
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private WarrantySettingsViewModel statusOf(String endDate) {
        WarrantySettingsViewModel viewModel = new WarrantySettingsViewModel(RobotRepository.getInstance(), UserRepository.instance);
        // The response carries the 36-month term, a start one month back and the given end date;
        // the view model derives the status from these.
        WarrantySettingsViewModel.Companion.handleRegistrationComplete(viewModel, new AddNewResponseMain(SERIAL, null, null, null, 36,
                day(-1, 0), endDate, null, null, true, null, true));
        // Either published value ends the wait; the settle result is not checked, so the callers'
        // asserts catch a miss.
        settle(() -> viewModel.getWarrantyDates().getValue() != null || viewModel.getExpiredDates().getValue() != null);
        return viewModel;
    }

    @Test
    public void daysLeftCountToTheEndDate() {
        WarrantySettingsViewModel viewModel = statusOf(day(0, 10));
        assertEquals(WarrantySettingsViewModel.WarrantyStatus.ACTIVE, viewModel.getWarrantyStatus().getValue());
        // The Triple's third value is the days left: 10 when the end date is ten days ahead.
        assertEquals(Integer.valueOf(10), viewModel.getWarrantyDates().getValue().getThird());
        assertNull(viewModel.getExpiredDates().getValue());

        // An end date of today still yields warranty dates, with 0 days left.
        assertEquals(Integer.valueOf(0), statusOf(day(0, 0)).getWarrantyDates().getValue().getThird());
    }

    @Test
    public void aWarrantyThatEndedYesterdayHasExpired() {
        // Ending one day before today gives EXPIRED, and no warranty dates are published.
        WarrantySettingsViewModel viewModel = statusOf(day(0, -1));
        assertEquals(WarrantySettingsViewModel.WarrantyStatus.EXPIRED, viewModel.getWarrantyStatus().getValue());
        assertNull(viewModel.getWarrantyDates().getValue());
    }

    @Test
    public void settingsShowTheServersDatesAndActivateOpensTheRegistration() {
        Calendar bought = Calendar.getInstance();
        bought.add(Calendar.MONTH, -1);
        // Registers the serial on the server with a purchase one month back, so the product
        // details the screen loads exist.
        JobRun.api().addNew(new AddNewRequest(SERIAL, "Sal", "Vey", bought.getTimeInMillis(), "receipt.jpg", "", null, 0L)).blockingFirst();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        activity.switchToFragment(WarrantySettingsFragment.class, null, true, false);
        // A non-empty valid-until text shows the server's data has been bound, not just the
        // fragment created.
        assertTrue(settle(() -> JobRun.fragment(activity, WarrantySettingsFragment.class) != null
                && JobRun.fragment(activity, WarrantySettingsFragment.class).getView() != null
                && text(JobRun.fragment(activity, WarrantySettingsFragment.class).requireView(), R.id.robot_details_valid_time).length() > 0));
        View screen = JobRun.fragment(activity, WarrantySettingsFragment.class).requireView();

        // The expected texts come from the server's own formatted dates rather than being built in
        // the test.
        AddNewResponseMain product = JobRun.api().getRobotProductDetails(SERIAL).blockingFirst().getData();
        assertEquals(product.getEndDateStringFormat(), text(screen, R.id.robot_details_valid_time));
        assertEquals(product.getStartDateStringFormat(), text(screen, R.id.robot_details_activated_time));
        assertTrue(text(screen, R.id.robot_details_validation_time_left).startsWith("10"));  // 35 months are over 1,000 days

        screen.findViewById(R.id.robot_details_warranty_not_active).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FragmentHolderActivity.class.getName(), next.getComponent().getClassName());
        // Activate hands the registration to FragmentHolderActivity, which is told which fragment
        // to host through the EXTRA_FRAGMENT extra.
        assertEquals(WarrantyReceiptFragment.class, next.getSerializableExtra("EXTRA_FRAGMENT"));

        View receipt = screen.findViewById(R.id.robot_details_view_receipt);
        // The receipt button only becomes visible after loading, so the test waits for it before
        // clicking.
        assertTrue(settle(() -> receipt.getVisibility() == View.VISIBLE));
        receipt.performClick();
        assertTrue(settle(() -> JobRun.fragment(activity, WarrantyImageFragment.class) != null));
        // The image screen must receive the server's receipt URL under the "warranty_image"
        // argument.
        assertEquals(product.getReceiptURL(), JobRun.fragment(activity, WarrantyImageFragment.class).requireArguments().getString("warranty_image"));
    }
}
