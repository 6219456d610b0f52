/*
 * Launches the contact-us activity when a view in the not-cleaning fragment is tapped; the Intent
 * uses the fragment's host activity and is started through the fragment.
 */
package app.cleaning.cycle;

import android.content.Intent;
import android.view.View;

import com.cymeria.app.module.main.home.contactus.ContactUsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ContactUsFragmentOpenListener implements View.OnClickListener {
    // to show contact us UI.
    @Override
    public final void onClick(View v) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Does the same as the fragment click listener in this package and sends no analytics
        // event.
        fragment.startActivity(new Intent(fragment.getActivity(), ContactUsActivity.class));
    }

    public final NotCleaningFragment fragment;

    public ContactUsFragmentOpenListener(NotCleaningFragment fragment) {
        this.fragment = fragment;
    }
}
