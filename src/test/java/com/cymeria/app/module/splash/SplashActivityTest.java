/*
 * Runs the launch screen against a local server and checks where it leads. setUp starts the
 * server, points RemoteDataSource at it and resets the shared preferences, user, translations and
 * connection type; tearDown stops the server. launch() builds SplashActivity and polls for the
 * next started activity, returning null when none starts. Tests assert on that result: terms,
 * sign-up, Home, or a dialog. Tests that need another server state stop the server, or restart it
 * from an edited data file, before launching.
 */
package com.cymeria.app.module.splash;

import java.util.concurrent.TimeUnit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Base64;
import android.widget.TextView;

import com.cymeria.app.R;
import com.cymeria.app.data.model.connectionstate.ConnectionStateManager;
import com.cymeria.app.data.model.CommunicationType;
import com.cymeria.app.data.model.robot.Robot;
import com.cymeria.app.data.model.user.User;
import com.cymeria.app.data.remote.server.RemoteDataSource;
import com.cymeria.app.module.main.home.HomeActivity;
import com.cymeria.app.module.setup.SetupActivity;
import com.cymeria.app.module.terms.TermsActivity;
import com.cymeria.app.module.terms.webview.TermsWebViewActivity;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.JobRun;
import app.bootstrap.TranslationManager;
import app.bootstrap.prefs.AppPreferences;
import app.signup.SignUpFragment;
import app.user.profile.UserRepository;
import stubs.server.CymeriaServer;

/**
 * Job 1 (open the app) and job 2 (accept the terms), from the launcher screen against the server
 * replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * newerMandatoryVersionShowsTheUpdateDialog reassigns this field, so tearDown stops whichever
     * server is current.
     */
    private CymeriaServer server;

    @Before
    public void setUp() throws Exception {
        // The server is started before RemoteDataSource is pointed at it, because the base URL
        // comes from the running server.
        server = new CymeriaServer().start(0);
        RemoteDataSource.setBaseUrl(server.url());
        // The singletons outlive a test, so each one starts from a fresh install.
        AppPreferences.instance.preferences.edit().clear().commit();
        UserRepository.instance.user = null;
        TranslationManager.INSTANCE.translationData = null;
        // Bluetooth is the default here; the Home test switches to cloud itself.
        ConnectionStateManager.INSTANCE.setCommunicationType(CommunicationType.BLUETOOTH);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void freshInstallChecksVersionLoadsTranslationsAndShowsTheTermsAcceptingLeadsToSignUp() throws Exception {
        Intent next = launch();
        // A fresh install must have loaded translations before the splash opens the next screen.
        assertNotNull(TranslationManager.INSTANCE.translationData);
        assertEquals(TermsActivity.class.getName(), next.getComponent().getClassName());

        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class, next).setup().get();
        terms.findViewById(R.id.accept_terms_btn).performClick();

        // Accepting the terms must set the user's accepted state before sign-up opens.
        assertTrue(UserRepository.instance.hasAcceptedTerms());
        assertOpensSignUp(shadowOf(terms).getNextStartedActivity());
    }

    @Test
    public void thePrivacyLinkShowsTheServersPolicyInTheWebView() {
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class).setup().get();
        terms.findViewById(R.id.privacy_policyTV).performClick();
        // The privacy link starts its page for a result, so the intent is read with
        // getNextStartedActivityForResult.
        Intent link = shadowOf(terms).getNextStartedActivityForResult().intent;

        TermsWebViewActivity page = Robolectric.buildActivity(TermsWebViewActivity.class, link).setup().get();
        // The page loads HTML as data, not as a URL; polling until getLastLoadData is set covers
        // the fetch from the server.
        assertTrue(JobRun.settle(() -> shadowOf(page.webView).getLastLoadData() != null));
        // The loaded data is Base64-decoded before the test searches it for the heading.
        String html = new String(Base64.decode(shadowOf(page.webView).getLastLoadData().data, Base64.DEFAULT));
        assertTrue(html, html.contains("Privacy policy"));
    }

    @Test
    public void signedOutUserWhoAcceptedTheTermsLandsOnSignUp() throws Exception {
        // Only accepted_terms is set; with no saved user, the splash must go to sign-up.
        AppPreferences.instance.preferences.edit().putBoolean("accepted_terms", true).commit();
        assertOpensSignUp(launch());
    }

    @Test
    public void loggedInUserWithACloudRobotLandsOnHome() throws Exception {
        // Registering on the server yields an account whose Data node is parsed into the User
        // saved as current.
        JsonNode account = post("users/register",
                "{\"Email\":\"ana@example.com\",\"password\":\"Secret123\",\"FirstName\":\"Ana\",\"LastName\":\"Lee\"}");
        User user = AppPreferences.instance.parseJson(account.path("Data").toString(), User.class);
        AppPreferences.instance.saveCurrentUser(user);
        Robot robot = new Robot();
        robot.setSerialNumber("R10000AA01");
        robot.setMotorUnitSerial("M2000A01");
        AppPreferences.instance.saveLastRobot(robot);
        // Home has been reached before, and the robot was last reached over the cloud.
        AppPreferences.instance.preferences.edit().putBoolean("first_time", true).commit();
        ConnectionStateManager.INSTANCE.setCommunicationType(CommunicationType.CLOUD);

        Intent next = launch();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The refresh replaced the stored session with the server's new one.
        assertTrue(!user.getRefreshToken().equals(UserRepository.instance.user.getRefreshToken()));
    }

    @Test
    public void newerMandatoryVersionShowsTheUpdateDialog() throws Exception {
        // The running server is replaced by one loaded from a copy of its data file, with
        // appVersion.minimum set to 999.
        server.stop();
        ObjectMapper json = new ObjectMapper();
        JsonNode data = json.readTree(new File(CymeriaServer.DATA_FILE));
        ((com.fasterxml.jackson.databind.node.ObjectNode) data.path("appVersion")).put("minimum", "999");
        File file = File.createTempFile("data", ".json");
        // deleteOnExit removes the temporary copy when the JVM ends.
        file.deleteOnExit();
        Files.write(file.toPath(), json.writeValueAsBytes(data));
        server = new CymeriaServer(file).start(0);
        RemoteDataSource.setBaseUrl(server.url());

        // No activity starts, so launch() returns null after all sixty polls.
        assertNull(launch());
        assertDialogShows(R.string.update_version_title);
        // startup stops at the dialog: only the empty cached table, no translations fetched
        assertNull(TranslationManager.INSTANCE.translationData.getTranslation());
    }

    @Test
    public void unreachableServerShowsTheRetryDialog() throws Exception {
        // With nothing listening, the splash must show the retry dialog and open no screen.
        server.stop();
        assertNull(launch());
        assertDialogShows(R.string.internal_server_error_title);
    }

    private static void assertOpensSignUp(Intent next) {
        assertEquals(SetupActivity.class.getName(), next.getComponent().getClassName());
        // Sign-up is SetupActivity showing SignUpFragment, which is named by class in the
        // EXTRA_FRAGMENT extra.
        assertEquals(SignUpFragment.class, next.getSerializableExtra("EXTRA_FRAGMENT"));
    }

    private static void assertDialogShows(int titleRes) {
        // ShadowDialog keeps the latest dialog shown. Its title is compared with the translated
        // resource text.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(R.id.custom_alert_dialog_title);
        assertEquals(TranslationManager.INSTANCE.translateResId(titleRes), title.getText().toString());
    }

    /** Starts the splash and lets it run until it opens another screen; null when it opens none. */
    private static Intent launch() throws InterruptedException {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Sixty rounds of a 100 ms sleep plus a 500 ms looper idle: the sleep gives network
        // threads time to answer, and the idle runs what they post back. That is about 6 s of wall
        // time at most.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(splash).getNextStartedActivity();
            // The first started activity is returned; later ones are never looked at.
            if (next != null) return next;
        }
        return null;
    }

    private JsonNode post(String path, String body) throws Exception {
        // Sends the JSON body with HttpURLConnection and parses the reply with Jackson; an error
        // status makes getInputStream throw.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new ObjectMapper().readTree(in);
        }
    }
}
