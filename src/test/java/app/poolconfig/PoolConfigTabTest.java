/*
 * Opens Home's pool configuration tab for a signed-in user against the server replacement. It
 * checks that PoolConfigFragment's TabLayout holds three tabs and that the third carries the
 * translated info title. It then checks that selecting that tab resumes a PoolConfigInfoFragment
 * among the fragment's children.
 */
package app.poolconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.android.material.tabs.TabLayout;
import com.cymeria.app.R;
import com.cymeria.app.module.main.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.bootstrap.TranslationManager;
import app.poolconfig.info.PoolConfigInfoFragment;
import app.settings.SettingsRun;

@RunWith(RobolectricTestRunner.class)
public class PoolConfigTabTest {

    @Rule
    public final SettingsRun.Server server = new SettingsRun.Server();

    /** Home's Pool configuration tab shows its 3D, edit and info tabs; tapping Info shows that page. */
    @Test
    public void poolConfigTabShowsItsThreeTabs() {
        SettingsRun.signIn();
        HomeActivity home = SettingsRun.tab(R.id.pool_config_tab_constant_id, PoolConfigFragment.class);
        TabLayout tabs = SettingsRun.fragment(home, PoolConfigFragment.class).requireView().findViewById(R.id.tab_layout);

        assertEquals(3, tabs.getTabCount());
        // The expected title goes through TranslationManager, whose translations SettingsRun.start
        // loaded from the server replacement.
        assertEquals(TranslationManager.INSTANCE.translateRes(R.string.pool_config_tab_info), tabs.getTabAt(2).getText().toString());
        tabs.getTabAt(2).select();
        // Selecting a tab swaps the child page after the call returns, so the check waits until
        // the info page is not only added but resumed.
        SettingsRun.settle(() -> SettingsRun.fragment(home, PoolConfigFragment.class).getChildFragmentManager()
                .getFragments().stream().anyMatch(f -> f instanceof PoolConfigInfoFragment && f.isResumed()));
        assertNotNull(SettingsRun.fragment(home, PoolConfigFragment.class).getChildFragmentManager()
                .getFragments().stream().filter(f -> f instanceof PoolConfigInfoFragment).findFirst().orElse(null));
    }
}
