/*
 * Signs in, opens Settings, taps Personalization and waits for PersonalizationFragment. The test
 * then selects the second tab of both the units tab layout and the time tab layout. The effect is
 * read back outside the screen: HistoryGeneralData's distance for 5 minutes must be 9842, and
 * TimeFormatHelper must no longer report a 12-hour clock.
 */
package personalization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.android.material.tabs.TabLayout;
import com.cymeria.app.R;
import com.cymeria.app.data.model.robot.HistoryGeneralData;
import com.cymeria.app.module.main.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.bootstrap.TimeFormatHelper;
import app.settings.SettingsRun;

@RunWith(RobolectricTestRunner.class)
public class PersonalizationTest {

    @Rule
    public final SettingsRun.Server server = new SettingsRun.Server();

    /** Settings → Personalization: feet and the 24-hour clock change how history and times show. */
    @Test
    public void unitsAndClockChosenInPersonalizationShowElsewhere() {
        SettingsRun.signIn();
        HomeActivity home = SettingsRun.settings();
        SettingsRun.tapSetting(home, R.string.personalization);
        // The tab layouts are looked up only after the fragment has been found in Home.
        SettingsRun.settle(() -> SettingsRun.fragment(home, PersonalizationFragment.class) != null);

        ((TabLayout) home.findViewById(R.id.fragment_personalization_units_tabsLayout)).getTabAt(1).select();
        ((TabLayout) home.findViewById(R.id.fragment_personalization_time_tabsLayout)).getTabAt(1).select();

        // 5 minutes of work: 300 units of travel, shown in feet rather than metres
        assertEquals(9842, HistoryGeneralData.Companion.totalDistanceCovered(5));
        // Tab index 1 of the time layout is expected to be the 24-hour choice, so is12HourFormat
        // must return false.
        assertFalse(TimeFormatHelper.instance.is12HourFormat());
    }
}
