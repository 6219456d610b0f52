/*
 * Click listener that hands a tap to the hosting activity's back-press handling; the cast throws
 * unless a HomeActivity hosts the fragment.
 */
package app.warranty.settings

import android.view.View
import com.cymeria.app.module.main.home.HomeActivity

class BackButtonListener(private val fragment: WarrantySettingsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = fragment.activity as HomeActivity
        activity.onBackPressed()
    }
}
