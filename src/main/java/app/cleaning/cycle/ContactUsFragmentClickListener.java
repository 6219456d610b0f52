/*
 * Starts the contact-us activity from the not-cleaning fragment, building the Intent from the
 * fragment's host activity and launching it through the fragment itself.
 */
package app.cleaning.cycle;

import android.content.Intent;
import android.view.View;

import com.cymeria.app.module.main.home.contactus.ContactUsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ContactUsFragmentClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Unlike the tutorial's contact-us listener, no analytics event is sent before launching.
        fragment.startActivity(new Intent(fragment.getActivity(),
                ContactUsActivity.class));
    }

    public final NotCleaningFragment fragment;

    public ContactUsFragmentClickListener(NotCleaningFragment fragment) {
        this.fragment = fragment;
    }
}
