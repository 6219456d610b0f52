/*
 * Shows an expired warranty: from a Pair of end date and begin date it sets the status label to
 * translated out-of-warranty text in red, fills the two date views and shows zero remaining days.
 */
package app.warranty.settings

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.bootstrap.TranslationManager
import com.cymeria.app.R
import com.cymeria.app.widget.CustomTextView

class OutOfWarrantyObserver<T>(private val fragment: WarrantySettingsFragment) : Observer<T> {
    override fun onChanged(data: T) {
        // The payload order is end date first, begin date second; any value that is not a Pair
        // throws ClassCastException.
        data as Pair<*, *>
        // Pass expired warranty dates to UI
        val endDate = data.first as String?
        val beginDate = data.second as String?
        fragment.requireView().run {
            val translateManager = TranslationManager
            findViewById<CustomTextView>(R.id.robot_details_warranty_active).apply {
                text = translateManager.translateRes(R.string.welcome_module_robot_motor_out_of_warranty)
                setTextColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.red_error
                    )
                )
            }
            findViewById<CustomTextView>(R.id.robot_details_activated_time).text = beginDate
            findViewById<CustomTextView>(R.id.robot_details_valid_time).text = endDate
            // The remaining days are always written as zero here rather than read from the
            // payload.
            findViewById<CustomTextView>(R.id.robot_details_validation_time_left).text =
                "0 ${translateManager.translateRes(R.string.warranty_days)}"
        }
    }
}
