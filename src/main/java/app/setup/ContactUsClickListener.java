/*
 * Opens the contact-us screen from setup, tagged with the class of the setup screen now shown.
 */
package app.setup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.cymeria.app.R;
import com.cymeria.app.module.main.home.contactus.ContactUsActivity;
import com.cymeria.app.module.setup.SetupActivity;

public final class ContactUsClickListener implements View.OnClickListener {
    public final SetupActivity activity;

    @Override
    public final void onClick(View view) {
        SetupActivity activity = this.activity;
        Fragment findFragmentById = activity.fragmentManager.findFragmentById(R.id.fragment_content);
        // Clicks do nothing unless the fragment in fragment_content is a SetupFragment.
        if (findFragmentById instanceof SetupFragment) {
            // getName gives the fully qualified class name, not the simple name.
            String name = findFragmentById.getClass().getName();
            Intent intent = new Intent(activity, ContactUsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("SCREEN_OPEN_CONTACT_US", name);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    public ContactUsClickListener(SetupActivity activity) {
        this.activity = activity;
    }
}
