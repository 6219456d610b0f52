package app.coupon

import com.cymeria.app.widget.ProgressButton
import l.f.a.e.e.p.l_2

class WarrantyLaterClickListener(
        private val fragment: WarrantyReceiptFragment) : ProgressButton.OnButtonClickListener {

    override fun onButtonClick2() {
        // If the fragment's presenter is null, no request is sent.
        l_2.M(fragment.activity)
        fragment.presenter?.warrantyLater()
    }
}
