package app.settings;

import java.util.concurrent.TimeUnit;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cymeria.app.R;
import com.cymeria.app.data.model.CommunicationType;
import com.cymeria.app.data.model.connectionstate.ConnectionStateManager;
import com.cymeria.app.data.remote.server.CymeriaApi;
import com.cymeria.app.data.NoNetworkAccessObserver;
import com.cymeria.app.data.remote.server.RemoteDataSource;
import com.cymeria.app.data.remote.robotnetwork.ble.BleService;
import com.cymeria.app.data.remote.server.request.ScanQRRequest;
import com.cymeria.app.data.remote.server.request.SignUpRequest;
import com.cymeria.app.data.source.robot.RobotRepository;
import com.cymeria.app.module.main.home.HomeActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.bootstrap.FeatureProvider;
import app.bootstrap.TranslationManager;
import app.bootstrap.prefs.AppPreferences;
import app.user.profile.UserRepository;
import stubs.server.CymeriaServer;

/**
 * What the settings and support job tests share: the server replacement with the app pointed at it
 * and its translations loaded (as Splash does), a signed-in user with robot R10000AA01, Home showing
 * a screen, and waiting while the app's requests run on Rx's io threads.
 */
public final class SettingsRun {

    private static int users;

    private SettingsRun() {
    }

    public static CymeriaServer start() throws Exception {
        CymeriaServer server = new CymeriaServer().start(0);
        RemoteDataSource.setBaseUrl(server.url());
        // the app's internet check reaches this machine, not the public address it names
        NoNetworkAccessObserver.INSTANCE.setProbeAddress(server.url().replaceAll("^http://|/$", ""));
        TranslationManager.resources = RuntimeEnvironment.getApplication().getResources();
        // the app keeps one preferences object for the run: start from a new install's
        AppPreferences.instance.preferences.edit().clear().putString("app_language", "en").commit();
        TranslationManager.INSTANCE.fetchTranslations().subscribe();
        settle(() -> TranslationManager.INSTANCE.translationData != null);
        // the phone creates the app's Bluetooth service when the app binds it
        ComponentName ble = new ComponentName(RuntimeEnvironment.getApplication(), BleService.class);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(ble,
                Robolectric.setupService(BleService.class).onBind(new Intent().setComponent(ble)));
        // the robot is reached over Bluetooth, as after set-up (another test may have left the cloud link)
        ConnectionStateManager.INSTANCE.changeConnection(CommunicationType.BLUETOOTH).blockingAwait();
        return server;
    }

    /** The server replacement for one test: started (as start() does) before it, stopped after it. */
    public static final class Server extends ExternalResource {
        private CymeriaServer server;

        @Override
        protected void before() throws Exception {
            server = start();
        }

        @Override
        protected void after() {
            server.stop();
        }

        public CymeriaServer get() {
            return server;
        }
    }

    public static CymeriaApi api() {
        return RemoteDataSource.Companion.getInstance().getCymeriaApi();
    }

    /** A new user signed up and signed in, owning robot R10000AA01. */
    public static void signIn() {
        String email = "user" + (++users) + "@example.com";
        UserRepository.instance.setUser(api().signUp(new SignUpRequest(email, "Ann", "Lee", "Secret123", "en",
                null, null, true, false)).blockingFirst().getUserData());
        RobotRepository.getInstance().robot.insertRobotResponse(api().getPelroZaBySN(new ScanQRRequest("R10000AA01")).blockingFirst());
        // the robot's features, which Splash loads before Home (kept while they load: a Home left open reads them)
        FeatureProvider.INSTANCE.fetchFeatures().subscribe();
        settle(() -> FeatureProvider.INSTANCE.getCurrentFeatures() != null);
    }

    /** Home with the settings list shown: its Settings tab tapped. */
    public static HomeActivity settings() {
        return tab(R.id.settings_tab_constant_id, SettingsFragment.class);
    }

    /** Home with one of its tabs (by the tab's id) tapped, once the tab's screen shows. */
    public static HomeActivity tab(int tabId, Class<? extends Fragment> screen) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle(() -> home.findViewById(tabId) != null);
        home.findViewById(tabId).performClick();
        settle(() -> fragment(home, screen) != null);
        return home;
    }

    /** Taps the settings row titled with the string; the list scrolls to it first. */
    public static void tapSetting(HomeActivity home, int titleRes) {
        RecyclerView list = home.findViewById(R.id.fragment_new_settings_recyclerView);
        String title = TranslationManager.INSTANCE.translateRes(titleRes);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            settle(() -> true);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (title.equals(((TextView) row.findViewById(R.id.settings_row_text)).getText().toString())) {
                row.findViewById(R.id.settings_row_root).performClick();
                settle(() -> true);
                return;
            }
        }
        throw new AssertionError("no settings row " + title);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        return null;
    }

    /** Runs the main looper until the condition holds (at most ten seconds); returns the condition. */
    public static boolean settle(BooleanSupplier done) {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (done.getAsBoolean()) return true;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return done.getAsBoolean();
    }
}
