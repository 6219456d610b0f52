/*
 * Drives the Call us screen the way a signed-in user reaches it. The test builds Contact us, taps
 * its call button and builds CallUsActivity from the intent that tap started. It then waits for
 * the region list to bind, checks that the list holds six entries, and taps the phone field of the
 * row at position 1. The dialer intent that results must carry that row's number.
 * SettingsRun.Server supplies the server these screens talk to.
 */
package com.cymeria.app.module.main.home.callus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cymeria.app.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.bootstrap.TranslationManager;
import com.cymeria.app.module.main.home.contactus.ContactUsActivity;
import app.settings.SettingsRun;

@RunWith(RobolectricTestRunner.class)
public class CallUsActivityTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own Server rule.
     */
    @Rule
    public final SettingsRun.Server server = new SettingsRun.Server();

    /** Contact us → Call us lists the regions; tapping a region's number opens the dialer with it. */
    @Test
    public void tappingARegionDialsItsNumber() {
        SettingsRun.signIn();
        ContactUsActivity contactUs = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        contactUs.findViewById(R.id.call_us_btn).performClick();
        // Building Call us from the intent that Contact us actually started keeps any extras it
        // passes along.
        Intent open = shadowOf(contactUs).getNextStartedActivity();
        CallUsActivity activity = Robolectric.buildActivity(CallUsActivity.class, open).setup().get();
        RecyclerView list = activity.findViewById(R.id.call_us_recycler_view);
        // The rows may not be bound yet, so the test polls until position 1 has a holder;
        // otherwise the click below would hit null.
        SettingsRun.settle(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(6, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.call_us_item_phone).performClick();

        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The expected number is read through the same TranslationManager lookup, so the test
        // compares against the translated text rather than the bundled resource.
        assertEquals("tel:" + TranslationManager.INSTANCE.translateRes(R.string.call_us_australia_phone), dial.getDataString());
    }
}
