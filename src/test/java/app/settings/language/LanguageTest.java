/*
 * Drives the settings screen through a language change against a local server, then restarts the
 * app to check that the chosen language was stored on the device. The test signs in, opens
 * Settings and then Language, picks the list's second row, and waits for the translation manager
 * to return French text.
 */
package app.settings.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cymeria.app.R;
import com.cymeria.app.module.main.home.HomeActivity;
import com.cymeria.app.module.splash.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.bootstrap.TranslationManager;
import app.bootstrap.prefs.AppPreferences;
import app.settings.SettingsRun;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    /**
     * The rule supplies the server the app talks to, and the test reaches it through get() so that
     * it can stop it before the restart.
     */
    @Rule
    public final SettingsRun.Server server = new SettingsRun.Server();

    /**
     * Settings → Language lists the server's languages; choosing French loads and stores its translations and
     * Home keeps its tabs; a restart without network shows French.
     */
    @Test
    public void choosingALanguageLoadsItsTranslations() {
        SettingsRun.signIn();
        HomeActivity home = SettingsRun.settings();
        SettingsRun.tapSetting(home, R.string.language);
        RecyclerView list = home.findViewById(R.id.fragment_language_list);
        // Waits until the adapter is set and exactly two rows are laid out, so that position 1
        // below has a view holder.
        SettingsRun.settle(() -> list.getAdapter() != null && list.getChildCount() == 2);

        View french = list.findViewHolderForAdapterPosition(1).itemView;
        french.findViewById(R.id.language_item_cb).performClick();
        // Changing language loads asynchronously, so the test waits on the translated settings
        // label itself rather than on the click.
        SettingsRun.settle(() -> "Réglages".equals(TranslationManager.INSTANCE.translateRes(R.string.settings)));

        assertEquals("fr", AppPreferences.instance.getAppLanguage());
        assertEquals("Réglages", TranslationManager.INSTANCE.translateRes(R.string.settings));
        // The settings tab view must still be in Home after the language swap.
        assertNotNull(home.findViewById(R.id.settings_tab_constant_id));

        // With the server stopped, the French label after a fresh splash start can only come from
        // what the app stored on the device.
        server.get().stop();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("Réglages", TranslationManager.INSTANCE.translateRes(R.string.settings));
    }
}
