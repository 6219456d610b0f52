/*
 * Toggles the view-receipt link's visibility from a Boolean under-warranty flag through the app's
 * setVisible extension; a null or non-Boolean value fails the cast.
 */
package app.warranty.settings

import android.view.View
import androidx.lifecycle.Observer
import app.util.setVisible as visible
import com.cymeria.app.R

class ReceiptVisibilityObserver<T>(private val fragment: WarrantySettingsFragment) : Observer<T> {
    override fun onChanged(underWarranty: T) {
        fragment.requireView().findViewById<View>(R.id.robot_details_view_receipt).visible(
            isVisible = underWarranty as Boolean
        )
    }
}
