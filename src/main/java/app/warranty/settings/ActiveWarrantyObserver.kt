/*
 * Shows an active warranty on the settings screen: from a Triple of end date, begin date and
 * remaining days it sets the status label to translated in-warranty text in green and fills the
 * date and day-count views.
 */
package app.warranty.settings

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.bootstrap.TranslationManager
import com.cymeria.app.R
import com.cymeria.app.widget.CustomTextView

class ActiveWarrantyObserver<T>(private val fragment: WarrantySettingsFragment) : Observer<T> {
    override fun onChanged(data: T) {
        // Any payload other than a Triple throws ClassCastException, and a null day count fails
        // the Int cast below.
        data as Triple<*, *, *>
        // Pass warranty dates to UI
        val endDate = data.first as String?
        val beginDate = data.second as String?
        val warrantyDays = data.third as Int
        fragment.requireView().run {
            val translateManager = TranslationManager
            findViewById<CustomTextView>(R.id.robot_details_warranty_active).apply {
                text = translateManager.translateRes(R.string.in_warranty)
                setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.lime_green))
            }
            findViewById<CustomTextView>(R.id.robot_details_activated_time).text = beginDate
            findViewById<CustomTextView>(R.id.robot_details_valid_time).text = endDate
            // For example, 120 remaining days shows as "120 " followed by the translated days
            // word.
            findViewById<CustomTextView>(R.id.robot_details_validation_time_left).text =
                "$warrantyDays ${translateManager.translateRes(R.string.warranty_days)}"
        }
    }
}
