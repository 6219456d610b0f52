/*
 * Handles a tap on the warranty settings screen by starting FragmentHolderActivity to show the
 * host's warranty fragment, flagged as opened from inside the app.
 */
package app.warranty.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.cymeria.app.module.main.home.FragmentHolderActivity
import com.cymeria.app.module.main.home.HomeActivity

class ActivateWarrantyClickListener(private val fragment: WarrantySettingsFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val bundle = Bundle()
        bundle.putBoolean("activate_warranty_from_inside_the_app", true)
        // The cast fails if the fragment is detached or hosted by anything other than
        // HomeActivity.
        val activity = fragment.activity as HomeActivity
        val intent = Intent(activity, FragmentHolderActivity::class.java)
        intent.putExtra("EXTRA_FRAGMENT", activity.warrantyFragmentClass)
        intent.putExtra("EXTRA_FRAGMENT_BUNDLE", bundle)
        activity.startActivity(intent)
    }
}
