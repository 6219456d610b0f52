/*
 * Tests that tap rows on Home's Support page and check where each row leads. tapSupport signs in,
 * opens the support tab, waits until the row at the given position is bound, clicks it and
 * settles. Each test then checks one destination: the FAQ list and its expanding answers, a
 * browser intent for the user manual, the onboarding activity, and the About screen's version. The
 * positions used are 0 for the guide, 1 for FAQ, 2 for the manual and 4 for About.
 */
package app.ui.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.cymeria.app.R;
import com.cymeria.app.module.main.home.HomeActivity;
import com.cymeria.app.module.main.onboarding.OnboardingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.about.AboutFragment;
import app.bootstrap.TranslationManager;
import app.bootstrap.prefs.AppPreferences;
import app.settings.SettingsRun;
import ui.faq.FAQFragment;

@RunWith(RobolectricTestRunner.class)
public class SupportTest {

    /**
     * A JUnit rule applied around each test; SettingsRun relies on its server.
     */
    @Rule
    public final SettingsRun.Server server = new SettingsRun.Server();

    /** Home's Support page, with the row at the position tapped. */
    private static HomeActivity tapSupport(int position) {
        SettingsRun.signIn();
        HomeActivity home = SettingsRun.tab(R.id.support_tab_constant_id, DiagnosticsScreen.class);
        RecyclerView list = home.findViewById(R.id.support_recyclerview);
        // The wait is needed because the row has no view holder until the list has laid it out.
        SettingsRun.settle(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The condition holds at once, so this wait ends on its first check and lets the click's
        // follow-up run before the caller inspects the result.
        SettingsRun.settle(() -> true);
        return home;
    }

    /** Support → FAQ lists the asset's questions; tapping one shows its answer under it. */
    @Test
    public void faqListsItsQuestionsAndEachExpandsToItsAnswer() throws Exception {
        HomeActivity home = tapSupport(1);
        SettingsRun.settle(() -> SettingsRun.fragment(home, FAQFragment.class) != null);
        RecyclerView list = SettingsRun.fragment(home, FAQFragment.class).requireView().findViewById(R.id.faq_recyclerview);
        // The root node's size is the number of top-level entries in the FAQ asset. The list must
        // start with exactly one row per entry.
        int questions = new ObjectMapper().readTree(RuntimeEnvironment.getApplication().getAssets().open("cymeria_faq.json")).size();
        assertEquals(questions, list.getAdapter().getItemCount());
        SettingsRun.settle(() -> list.findViewHolderForAdapterPosition(0) != null);
        // The first row's title must equal the translated text of the first question.
        assertEquals(TranslationManager.INSTANCE.translateRes(R.string.benefit_of_wifi_q),
                ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.faq_title_text)).getText().toString());

        // Expanding the first question inserts one answer row right under it. So the count becomes
        // questions + 1, and position 1 holds the answer body.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        SettingsRun.settle(() -> list.findViewHolderForAdapterPosition(1) != null && list.getAdapter().getItemCount() == questions + 1);
        assertEquals(TranslationManager.INSTANCE.translateRes(R.string.benefit_of_wifi_a),
                ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.faq_body_text)).getText().toString());
    }

    /** Support → User manual opens the browser at the manual of the app's language (French stored) and the robot's serial. */
    @Test
    public void userManualOpensTheBrowserForLanguageAndSerial() {
        // commit() writes synchronously, so the stored language is in place before the tap builds
        // the URL.
        AppPreferences.instance.preferences.edit().putString("app_language", "fr").commit();
        HomeActivity home = tapSupport(2);
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The expected URL is the translated template filled with the language and the serial.
        // Spaces are removed from it before comparing it with the intent's data.
        String url = String.format(TranslationManager.INSTANCE.translateRes(R.string.user_manual_url_android), "fr", "R10000AA01");
        assertEquals(url.replace(" ", ""), view.getDataString());
    }

    /** Support → App guide, the list's first row, opens the onboarding guide. */
    @Test
    public void appGuideOpensTheOnboarding() {
        HomeActivity home = tapSupport(0);
        Intent guide = shadowOf(home).getNextStartedActivity();
        // The guide row starts an activity rather than a fragment, so the started intent's
        // component is what is checked.
        assertEquals(OnboardingActivity.class.getName(), guide.getComponent().getClassName());
    }

    /** Support → About shows the app's version. */
    @Test
    public void aboutShowsTheAppVersion() {
        HomeActivity home = tapSupport(4);
        SettingsRun.settle(() -> SettingsRun.fragment(home, AboutFragment.class) != null);
        TextView version = SettingsRun.fragment(home, AboutFragment.class).requireView().findViewById(R.id.app_version_value);
        // Only a non-empty version text is required, not a particular value.
        assertFalse(version.getText().toString().isEmpty());
    }
}
