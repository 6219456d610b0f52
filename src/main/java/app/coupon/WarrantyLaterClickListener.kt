/*
 * Click handler for the deferral button. It hides the soft keyboard and then calls warrantyLater
 * on the fragment's presenter, and it does nothing when that presenter is null.
 */
package app.coupon

import com.cymeria.app.widget.ProgressButton
import app.scan.KeyboardPaddingHelper

class WarrantyLaterClickListener(
        private val fragment: WarrantyReceiptFragment) : ProgressButton.OnButtonClickListener {

    override fun onButtonClick2() {
        KeyboardPaddingHelper.hideKeyboard(fragment.activity)
        fragment.presenter?.warrantyLater()
    }
}
