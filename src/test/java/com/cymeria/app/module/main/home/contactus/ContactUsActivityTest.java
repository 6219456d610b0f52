/*
 * Exercises the Contact us form, opened from Home's Support tab, against the SettingsRun server.
 * form() signs in, opens the Support tab, taps the row at position 3, builds ContactUsActivity
 * from the started intent and picks subject index 2. send() then fills the description, robot
 * serial and phone and taps the inner container of the progress button. The tests check three
 * outcomes: a case reaches the server's case list and a confirmation appears; a stopped server
 * gives the general error instead; and an emptied description shows its error and keeps submit
 * disabled.
 */
package com.cymeria.app.module.main.home.contactus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.cymeria.app.R;
import com.cymeria.app.module.main.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.JobRun;
import app.settings.SettingsRun;
import app.ui.support.DiagnosticsScreen;

@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {

    @Rule
    public final SettingsRun.Server server = new SettingsRun.Server();

    /** Home's Support tab, Contact us row tapped: the form it opens, with a subject chosen. */
    private static ContactUsActivity form() {
        SettingsRun.signIn();
        HomeActivity home = SettingsRun.tab(R.id.support_tab_constant_id, DiagnosticsScreen.class);
        RecyclerView list = home.findViewById(R.id.support_recyclerview);
        // Rows exist only once the list has bound them, so waiting for position 3's holder keeps
        // the click below from hitting null.
        SettingsRun.settle(() -> list.findViewHolderForAdapterPosition(3) != null);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        ContactUsActivity activity = Robolectric.buildActivity(ContactUsActivity.class, open).setup().get();
        ((Spinner) activity.findViewById(R.id.subject_spinner)).setSelection(2);
        // settle is given an always-true condition here, and after the edits in send(), as a step
        // between UI changes rather than as a wait for a result.
        SettingsRun.settle(() -> true);
        return activity;
    }

    /** The form filled and sent. */
    private static void send(ContactUsActivity activity) {
        ((EditText) activity.findViewById(R.id.description_edit_text)).setText("It stops at the wall");
        ((EditText) activity.findViewById(R.id.robot_serial_edit_text)).setText("AB12345678");
        ((EditText) activity.findViewById(R.id.phone_number_edit_text)).setText("0501234567");
        SettingsRun.settle(() -> true);
        // The click goes to custom_progress_container inside the progress button;
        // missingDescriptionShowsItsError checks this same view's enabled state as the submit
        // control.
        activity.findViewById(R.id.contact_us_progressButton).findViewById(R.id.custom_progress_container).performClick();
    }

    /** A filled form is sent with the user's and robot's details, recorded as a case and confirmed. */
    @Test
    public void filledFormIsRecordedAsACase() {
        ContactUsActivity activity = form();
        send(activity);
        // The case list is read only after the server has recorded something, because the send
        // does not complete within the click itself.
        SettingsRun.settle(() -> !server.get().cases.isEmpty());

        // One tap of submit must yield exactly one case.
        assertEquals(1, server.get().cases.size());
        // Cases are maps keyed by the server's field names; description and robotserialnumber must
        // match the text that send() typed.
        assertEquals("It stops at the wall", server.get().cases.get(0).get("description"));
        assertEquals("AB12345678", server.get().cases.get(0).get("robotserialnumber"));
        // settle returns whether its condition came true. The current dialog text is the assertion
        // message, so a failure shows which dialog did appear.
        boolean shown = SettingsRun.settle(() -> JobRun.dialogText().contains(activity.getString(R.string.contact_us_request_title)));
        assertTrue(JobRun.dialogText(), shown);
    }

    /** A request that does not reach the server shows an error, not the confirmation. */
    @Test
    public void aFailedSendIsNotConfirmed() {
        ContactUsActivity activity = form();
        // Stopping the server before send() makes the request fail to connect, which is the path
        // expected to show the general error.
        server.get().stop();
        send(activity);

        assertTrue(JobRun.dialogText(), SettingsRun.settle(() -> JobRun.dialogText().contains(activity.getString(R.string.general_error_text))));
        // The confirmation title must also be absent, so showing both dialogs would still fail
        // this test.
        assertTrue(!JobRun.dialogText().contains(activity.getString(R.string.contact_us_request_title)));
    }

    /** Clearing the description shows its error and leaves submit off. */
    @Test
    public void missingDescriptionShowsItsError() {
        ContactUsActivity activity = form();
        EditText description = activity.findViewById(R.id.description_edit_text);
        // Setting "x" first means the field is changed to empty, rather than being blank from the
        // start.
        description.setText("x");
        description.setText("");
        SettingsRun.settle(() -> true);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.description_error).getVisibility());
        // With the container disabled, the form cannot be submitted without a description.
        assertTrue(!activity.findViewById(R.id.contact_us_progressButton).findViewById(R.id.custom_progress_container).isEnabled());
    }
}
