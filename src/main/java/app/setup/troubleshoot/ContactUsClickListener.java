/*
 * Opens the contact-us screen from troubleshooting, passing the fragment's screenName in the
 * intent extras under SCREEN_OPEN_CONTACT_US.
 */
package app.setup.troubleshoot;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cymeria.app.module.main.home.contactus.ContactUsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ContactUsClickListener implements View.OnClickListener {
    public final TroubleshootingFragment fragment;

    @Override
    public final void onClick(View view) {
        TroubleshootingFragment troubleshootingFragment = this.fragment;
        int i = TroubleshootingFragment.INITIAL_STATE;
        Intrinsics.checkNotNullParameter(troubleshootingFragment, "this$0");
        // screenName is read at click time, so later changes to the field are picked up; a null
        // value goes into the bundle as is.
        String str = troubleshootingFragment.screenName;
        Intent intent = new Intent(troubleshootingFragment.getContext(), ContactUsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("SCREEN_OPEN_CONTACT_US", str);
        intent.putExtras(bundle);
        // The activity is started from the fragment, which must be attached to its activity at
        // click time.
        troubleshootingFragment.startActivity(intent);
    }

    public ContactUsClickListener(TroubleshootingFragment troubleshootingFragment) {
        this.fragment = troubleshootingFragment;
    }
}
