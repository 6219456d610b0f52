/*
 * Signs in, opens Settings, taps the notifications row and waits for the preferences fragment and
 * its first list row to be bound. The list's row count is then compared with the number of
 * settings the server returns for the signed-in contact, and the first switch must start checked.
 * Clicking that switch must change the stored value on the server to "No". A helper that re-reads
 * the server on every call serves as the polling condition.
 */
package app.ui.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cymeria.app.R;
import com.cymeria.app.data.remote.server.CymeriaApi;
import com.cymeria.app.data.remote.server.response.NotificationSetting;
import com.cymeria.app.module.main.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.settings.SettingsRun;
import app.user.profile.UserRepository;

/** Job 31: Settings' notifications row opens the preferences, loaded from the server; a switch saves back. */
@RunWith(RobolectricTestRunner.class)
public class NotificationPreferencesTest {

    /**
     * A JUnit rule applied around each test method; SettingsRun uses its server.
     */
    @Rule
    public final SettingsRun.Server server = new SettingsRun.Server();

    /**
     * Fetches the current contact's settings from the server afresh on every call and returns the
     * value of the first one with the given name, or null if none matches. This makes it usable as
     * a settle condition that sees each new save.
     */
    private static String valueOf(CymeriaApi api, String name) {
        for (NotificationSetting setting : api.getNotificationSettings(UserRepository.instance.getContactId()).blockingFirst()) {
            if (setting.getName().equals(name)) return setting.getValue();
        }
        return null;
    }

    @Test
    public void theSettingsRowOpensThePreferencesAndASwitchSavesBack() {
        SettingsRun.signIn();
        HomeActivity home = SettingsRun.settings();
        SettingsRun.tapSetting(home, R.string.notifications);
        SettingsRun.settle(() -> SettingsRun.fragment(home, NotificationSettingsFragment2.class) != null);
        RecyclerView list = home.findViewById(R.id.fragment_notification_settings_recycler);
        // findViewHolderForAdapterPosition gives null until the row is laid out, so the wait
        // covers both the adapter being set and the first row being bound.
        SettingsRun.settle(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null);
        CymeriaApi api = SettingsRun.api();
        List<NotificationSetting> settings = api.getNotificationSettings(UserRepository.instance.getContactId()).blockingFirst();
        assertEquals(settings.size(), list.getAdapter().getItemCount());
        SwitchCompat first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.notification_setting_cb);
        assertTrue(first.isChecked());

        first.performClick();
        String name = settings.get(0).getName();
        // The result of settle is not checked here; the assertion that follows repeats the
        // condition, so the test fails if the save never arrives.
        SettingsRun.settle(() -> "No".equals(valueOf(api, name)));
        assertEquals("No", valueOf(api, name));
    }
}
