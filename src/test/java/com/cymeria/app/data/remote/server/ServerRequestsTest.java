/*
 * Calls each endpoint of the app's CymeriaApi against one server replacement, which the class
 * shares. The server starts on a free port before any test and stops after all of them.
 * blockingFirst waits for each reply, so assertions read the decoded model, or catch the thrown
 * HttpException on HTTP errors. Server state and the signed-in user outlive each test method, so
 * every test uses its own e-mail addresses and checks only changes it makes itself.
 */
package com.cymeria.app.data.remote.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cymeria.app.data.model.user.User;
import com.cymeria.app.data.remote.server.request.AddNewRequestWithCoupon;
import com.cymeria.app.data.remote.server.request.AwsAccessRequest;
import com.cymeria.app.data.remote.server.request.EmailExistRequest;
import com.cymeria.app.data.remote.server.request.ForgotPasswordRequest;
import com.cymeria.app.data.remote.server.request.LocationRequest;
import com.cymeria.app.data.remote.server.request.LoginRequest;
import com.cymeria.app.data.remote.server.request.RefreshRequest;
import com.cymeria.app.data.remote.server.request.RemindMeLaterJSONRequest;
import com.cymeria.app.data.remote.server.request.ScanQRRequest;
import com.cymeria.app.data.remote.server.request.SearchNearbyRequest;
import com.cymeria.app.data.remote.server.request.SignUpRequest;
import com.cymeria.app.data.remote.server.request.SocialRequest;
import com.cymeria.app.data.remote.server.request.SwitchMUSerialRequest;
import com.cymeria.app.data.remote.server.request.TermsRequest;
import com.cymeria.app.data.remote.server.request.TranslationRequest;
import com.cymeria.app.data.remote.server.request.UpsertWifiLaterRequest;
import com.cymeria.app.data.remote.server.request.UserUpdateRequest;
import com.cymeria.app.data.remote.server.request.WarrantyLaterJSONRequest;
import com.cymeria.app.data.remote.server.request.contactus.DebugContactUsRequest;
import com.cymeria.app.data.remote.server.response.AddNewResponseMain;
import com.cymeria.app.data.remote.server.response.NotificationSetting;
import com.cymeria.app.data.remote.server.response.PelroZa;
import com.cymeria.app.data.remote.server.response.UserDetails;
import com.cymeria.app.data.remote.server.response.feature.FeatureData;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

import app.user.profile.UserRepository;
import retrofit2.HttpException;
import stubs.server.CymeriaServer;

/**
 * Each kind of request the app sends, through its own Retrofit client (RemoteDataSource with its
 * token interceptor and Jackson models), answered by the server replacement on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerRequestsTest {

    /**
     * Shared by all tests; accounts and robot links made in one test are still there in the next.
     */
    private static CymeriaServer server;
    private static CymeriaApi api;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server pick a free port, which is read back through url().
        server = new CymeriaServer().start(0);
        RemoteDataSource.setBaseUrl(server.url());
        api = RemoteDataSource.Companion.getInstance().getCymeriaApi();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Signs the user in the way the app does: the interceptor sends the current user's token. */
    private static void signIn(User user) {
        // The user stays stored after the test ends, so later requests in any test carry this
        // token until another signIn replaces it.
        UserRepository.instance.user = user;
    }

    private static User register(String email, String password) {
        // A new sign-up answers status 1 with the created user, whose token later calls can use.
        UserDetails details = api.signUp(new SignUpRequest(email, "Ann", "Lee", password, "en", null, null, true, false)).blockingFirst();
        assertEquals("1", details.getStatus());
        return details.getUserData();
    }

    @Test
    public void accounts() {
        User registered = register("ann@example.com", "secret1");
        // A second sign-up with the same address in other letter case must not answer 1; the test
        // pins the server replacement's status -7.
        assertEquals("-7", api.signUp(new SignUpRequest("ANN@example.com", "A", "L", "x", "en", null, null, true, false)).blockingFirst().getStatus());

        UserDetails login = api.login(new LoginRequest("ann@example.com", "secret1")).blockingFirst();
        assertEquals("1", login.getStatus());
        assertEquals("Ann", login.getUserData().getFirstName());
        // Each login issues a fresh token, so the sign-up token and the login token differ.
        assertNotEquals(registered.getToken(), login.getUserData().getToken());
        // A wrong password comes back as status -9 in the body, not as an HTTP error.
        assertEquals("-9", api.login(new LoginRequest("ann@example.com", "wrong")).blockingFirst().getStatus());

        assertEquals("1", api.forgotPassword(new ForgotPasswordRequest("ann@example.com", "reset", "en")).blockingFirst().getStatus());
        assertEquals("-10", api.forgotPassword(new ForgotPasswordRequest("nobody@example.com", "reset", "en")).blockingFirst().getStatus());
        assertTrue(api.getIfEmailExist(new EmailExistRequest("ann@example.com")).blockingFirst().body().getData().isEmailExists());
        assertFalse(api.getIfEmailExist(new EmailExistRequest("bob@example.com")).blockingFirst().body().getData().isEmailExists());

        // Refreshing with the refresh token from login yields yet another access token.
        UserDetails refreshed = api.refreshToken(new RefreshRequest(login.getUserData().getRefreshToken(), "ann@example.com")).blockingFirst();
        assertNotEquals(login.getUserData().getToken(), refreshed.getUserData().getToken());
        try {
            // An unknown refresh token gets HTTP 401, which blockingFirst throws as HttpException;
            // reaching the next line means it was accepted.
            api.refreshToken(new RefreshRequest("stale", "ann@example.com")).blockingFirst();
            throw new AssertionError("a stale refresh token was accepted");
        } catch (HttpException e) {
            assertEquals(401, e.code());
        }

        // Social sign-in creates the account from the profile, then finds it again by e-mail.
        User social = api.getUserDetailsFromSocial(new SocialRequest("fb-token", "Facebook", "carl@example.com", "Carl", "Nash")).blockingFirst().body().getUserData();
        assertEquals("Nash", social.getLastName());
        // The second call, with another provider and other names, must not create a second
        // account: the contact id stays that of the first call.
        assertEquals(social.getContactId(), api.getUserDetailsFromSocial(new SocialRequest("g-token", "Google", "carl@example.com", "C", "N")).blockingFirst().body().getUserData().getContactId());

        // From here on, requests carry the refreshed token, the newest one issued to Ann.
        signIn(refreshed.getUserData());
        assertEquals("1", api.updateLocation(new LocationRequest("ann@example.com", "32.1", "34.8")).blockingFirst().getStatus());
        UserUpdateRequest update = new UserUpdateRequest("ann@example.com", "Ann", "Lee", "R10000AA01", "Nemo", "en", true, 32.1, 34.8, false);
        assertEquals("Nemo", api.updateUser(update).blockingFirst().getUpsertUserData().getRobotName());
        // A new login returns latitude 32.1, which both the location call and the update above
        // sent.
        assertEquals(Double.valueOf(32.1), api.login(new LoginRequest("ann@example.com", "secret1")).blockingFirst().getUserData().getLatitude());
    }

    @Test
    public void robots() {
        PelroZa robot = api.getPelroZaBySN(new ScanQRRequest("R10000AA02")).blockingFirst();
        // In the server replacement, robot R10000AA02 is linked to motor unit M2000A02.
        assertEquals("M2000A02", robot.getData().getMotorUnitSerial());
        assertEquals("-2", api.getPelroZaBySN(new ScanQRRequest("R9")).blockingFirst().getStatus());
        assertEquals("R10000AA01", api.getSerialDetailsByMU(new SearchNearbyRequest("M2000A01", "BLE")).blockingFirst().getData().getSerial());
        // Motor unit M2000A03 starts out marked free (Y).
        assertEquals("Y", api.getSerialDetailsByMU(new SearchNearbyRequest("M2000A03", "BLE")).blockingFirst().getData().getIsFree());

        // Moves R10000AA02 onto M2000A03: afterwards M2000A03 reports that serial, and M2000A02,
        // which it left, turns free.
        assertEquals("1", api.switchMotorUnit(new SwitchMUSerialRequest("R10000AA02", "M2000A03")).blockingFirst().getStatus());
        assertEquals("R10000AA02", api.getSerialDetailsByMU(new SearchNearbyRequest("M2000A03", "BLE")).blockingFirst().getData().getSerial());
        assertEquals("Y", api.getSerialDetailsByMU(new SearchNearbyRequest("M2000A02", "BLE")).blockingFirst().getData().getIsFree());
    }

    @Test
    public void serverData() {
        // R10000AA02 is listed as smart. The checks below pin the server replacement's feature
        // list: the last feature has id 20, and the fourth sub-feature of the second feature has
        // mode smart.
        FeatureData features = api.getFeaturesData("R10000AA02").blockingFirst().getFeaturesData();
        assertTrue(features.isSmart());
        assertEquals(Integer.valueOf(20), features.getFeatureList().get(features.getFeatureList().size() - 1).getId());
        assertEquals("smart", features.getFeatureList().get(1).getSubFeatureList().get(3).getMode());
        // An unknown serial gets -12 in the body.
        assertEquals("-12", api.getFeaturesData("R9").blockingFirst().getStatus());

        assertEquals("fr", api.getLanguages().blockingFirst().getLanguages().get(1).getLanguageCode());
        // The French translations map the key login to the expected text.
        assertEquals("Se connecter", api.getLanguageTranslation(new TranslationRequest(0, "fr")).blockingFirst().getData().getTranslation().get("login"));
        // Version 139 is answered with must as the string True; version 142 is answered with
        // forceUpdate false.
        assertEquals("True", api.getLastAppVersion(new UpdateVersionRequest("Android", "139")).blockingFirst().getData().isMust());
        assertFalse(api.getLastAppVersion(new UpdateVersionRequest("Android", "142")).blockingFirst().getData().getForceUpdate());
        assertTrue(api.getContent(new TermsRequest("en", "terms")).blockingFirst().getData().contains("Terms of use"));
        assertEquals("Out of water", api.getLinksForHistory("3", "en").blockingFirst().getItem().getInboxTitle());
    }

    @Test
    public void warranty() {
        // Dana is registered and signed in first, so the coupon, warranty and registration calls
        // below carry her token.
        signIn(register("dana@example.com", "pw-dana"));
        // Before the registration below, R10000AA01 reports N; afterwards its product details must
        // say registered.
        assertEquals("N", api.getPelroZaBySN(new ScanQRRequest("R10000AA01")).blockingFirst().getData().getIsReg());
        // Coupon SPRING10 is worth a rebate of 10; an unknown code gets -8 in the body.
        assertEquals(Integer.valueOf(10), api.addCouponNumber("SPRING10", "R10000AA01").blockingFirst().getData().getRebateValue());
        assertEquals("-8", api.addCouponNumber("NOPE", "R10000AA01").blockingFirst().getStatus());
        assertEquals("1", api.postWarrantyLater(new WarrantyLaterJSONRequest("R10000AA01")).blockingFirst().getStatus());
        assertEquals("1", api.postRemindMeLater(new RemindMeLaterJSONRequest("dana@example.com")).blockingFirst().getStatus());
        // The server replacement keeps what these later-reminder endpoints receive, so the test
        // can check what arrived.
        assertTrue(server.remindMeLater.contains("dana@example.com"));

        long purchase = 1_699_963_200_000L; // 14 Nov 2023, noon UTC
        // The purchase time goes in as milliseconds since the epoch, together with the coupon
        // checked above.
        AddNewResponseMain added = api.addNew(new AddNewRequestWithCoupon("SPRING10", "R10000AA01", "Dana", "Ray", purchase, "r.jpg", "", true, 0L)).blockingFirst().getData();
        // The end date is two years after the purchase date: 14 Nov 2023 gives 14 Nov 2025.
        assertEquals("14 Nov 2025", added.getEndDate());
        assertEquals(Boolean.FALSE, added.getUnderWarranty());
        assertEquals(Boolean.TRUE, api.getRobotProductDetails("R10000AA01").blockingFirst().getData().isReg());
    }

    @Test
    public void wifiIotNotificationsAndContactUs() {
        // Asked before Eve is signed in, the IoT access call must fail with HTTP 401, which
        // blockingFirst throws.
        try {
            api.getAwsAccess(new AwsAccessRequest("R10000AA01")).blockingFirst();
            throw new AssertionError("an IoT token was given without a session");
        } catch (HttpException e) {
            assertEquals(401, e.code());
        }
        User user = register("eve@example.com", "pw-eve");
        signIn(user);
        // Once Eve is signed in, the same call returns access keys.
        assertNotNull(api.getAwsAccess(new AwsAccessRequest("R10000AA01")).blockingFirst().getAwsAccess().getSecretAccessKey());
        assertEquals("1", api.upsertWifiLater(new UpsertWifiLaterRequest("R10000AA02", true)).blockingFirst().getStatus());
        assertTrue(server.wifiLater.contains("R10000AA02"));

        // The map holds the contact id and the one setting to change, FilterFull set to No.
        HashMap<String, String> change = new HashMap<>();
        change.put("id", user.getContactId());
        change.put("FilterFull", "No");
        api.changeNotificationSettings(change).blockingFirst();
        List<NotificationSetting> settings = api.getNotificationSettings(user.getContactId()).blockingFirst();
        // The first setting keeps Yes, and the second reads the No just sent.
        assertEquals("Yes", settings.get(0).getValue());
        assertEquals("No", settings.get(1).getValue());

        DebugContactUsRequest contact = new DebugContactUsRequest();
        contact.setSubject("Robot stops");
        contact.setEmail("eve@example.com");
        // Both handlers ignore the outcome; the check below relies on the request having been
        // handled by the time subscribe returns.
        api.sendContactUs(contact.convertToMap()).subscribe(ignored -> { }, ignored -> { });
        // The server replacement stores each contact-us case as a map of its fields.
        assertEquals("Robot stops", server.cases.get(0).get("subject"));
    }
}
