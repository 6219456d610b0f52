package app.ui.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cymeria.app.R;
import com.cymeria.app.data.model.user.User;
import com.cymeria.app.data.remote.server.CymeriaApi;
import com.cymeria.app.data.remote.server.RemoteDataSource;
import com.cymeria.app.data.remote.server.response.NotificationSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.URI;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.user.profile.UserRepository;
import stubs.server.CymeriaServer;

/** The screen Settings' notifications row opens (NetworkFragment): loaded from the server, a switch saved back. */
@RunWith(RobolectricTestRunner.class)
public class NotificationPreferencesTest {

    /** The app's client keeps the address it was first built with, so a later test reuses its port. */
    private static CymeriaServer startServer() throws Exception {
        if (RemoteDataSource.DEFAULT_BASE_URL.equals(RemoteDataSource.getBaseUrl())) {
            CymeriaServer server = new CymeriaServer().start(0);
            RemoteDataSource.setBaseUrl(server.url());
            return server;
        }
        return new CymeriaServer().start(new URI(RemoteDataSource.getBaseUrl()).getPort());
    }

    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);  // the requests run on Rx's io threads
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String valueOf(CymeriaApi api, String name) {
        for (NotificationSetting setting : api.getNotificationSettings("C-7").blockingFirst()) {
            if (setting.getName().equals(name)) return setting.getValue();
        }
        return null;
    }

    @Test
    public void preferencesLoadFromTheServerAndASwitchSavesBack() throws Exception {
        CymeriaServer server = startServer();
        try {
            User user = new User();
            user.setContactId("C-7");
            UserRepository.getInstance().setUser(user);
            ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
            controller.get().setTheme(R.style.AppTheme);
            AppCompatActivity activity = controller.setup().get();
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new NotificationSettingsFragment2()).commitNow();

            RecyclerView list = activity.findViewById(R.id.fragment_notification_settings_recycler);
            runUntil(() -> list.getAdapter() != null);
            CymeriaApi api = RemoteDataSource.Companion.getInstance().getCymeriaApi();
            List<NotificationSetting> settings = api.getNotificationSettings("C-7").blockingFirst();
            assertEquals(settings.size(), list.getAdapter().getItemCount());
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            SwitchCompat first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.notification_setting_cb);
            assertTrue(first.isChecked());

            first.performClick();
            String name = settings.get(0).getName();
            runUntil(() -> "No".equals(valueOf(api, name)));
            assertEquals("No", valueOf(api, name));
        } finally {
            server.stop();
        }
    }
}
