/*
 * Opens the system location settings screen from a fragment; the result returns to that fragment's
 * onActivityResult with request code 40.
 */
package app.scan

import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.fragment.app.Fragment

class LocationSettingsClickListener(
        private val fragment: Fragment
        ) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        intent.putExtra("extra_prefs_show_button_bar", true)
        fragment.startActivityForResult(intent, 40)
    }
}
