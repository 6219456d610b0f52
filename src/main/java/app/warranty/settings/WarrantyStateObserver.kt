/*
 * Switches the warranty settings layout between the ACTIVE, INACTIVE and EXPIRED values of
 * WarrantySettingsViewModel.WarrantyStatus, using the app's show and hide extensions on view
 * groups and links. Each branch sets only the views it names, so any other view keeps whatever
 * visibility the layout or an earlier state gave it.
 */
package app.warranty.settings

import android.view.View
import androidx.lifecycle.Observer
import app.util.hide as gone
import app.util.show
import app.bootstrap.TranslationManager
import com.cymeria.app.R
import com.cymeria.app.widget.CustomTextView

class WarrantyStateObserver<T>(private val fragment: WarrantySettingsFragment) : Observer<T> {
    override fun onChanged(warrantyState: T) {
        // Casts the generic value so the branches can compare it with the enum constants; any
        // other type throws ClassCastException.
        warrantyState as WarrantySettingsViewModel.WarrantyStatus
        when (warrantyState) {
            // Active: shows the spacer and the time-left group, and hides the terms group, the
            // not-active group and both the activate-warranty and view-receipt links.
            WarrantySettingsViewModel.WarrantyStatus.ACTIVE -> {
                fragment.requireView().run {
                    findViewById<View>(R.id.space_warranty_5).show()
                    findViewById<View>(R.id.warranty_terms_group).gone()
                    findViewById<View>(R.id.warranty_active_group_visibility).show()
                    findViewById<View>(R.id.warranty_group_time_left).show()
                    findViewById<View>(R.id.warranty_group_not_active).gone()
                    findViewById<View>(R.id.robot_details_warranty_not_active).gone()
                    findViewById<View>(R.id.robot_details_view_receipt).gone()
                }
            }
            // Inactive: shows the terms and details groups, hides the spacer, the not-active group
            // and both links, and sets the translated begin and end date titles.
            WarrantySettingsViewModel.WarrantyStatus.INACTIVE -> {
                fragment.requireView().run {
                    findViewById<View>(R.id.space_warranty_5).gone()
                    findViewById<View>(R.id.warranty_terms_group).show()
                    findViewById<View>(R.id.warranty_active_group_visibility).show()
                    findViewById<View>(R.id.warranty_group_not_active).gone()
                    // Set titles for warranty begin and end
                    val translateManager = TranslationManager
                    findViewById<CustomTextView>(R.id.robot_details_activated_time_title)
                        .text = translateManager.translateRes(R.string.warranty_begin_date)
                    findViewById<CustomTextView>(R.id.robot_details_valid_time_title)
                        .text = translateManager.translateRes(R.string.warranty_end_date)
                    findViewById<View>(R.id.robot_details_warranty_not_active).gone()
                    findViewById<View>(R.id.robot_details_view_receipt).gone()
                }
            }
            // Expired: shows the terms and details groups along with the activate-warranty and
            // view-receipt links, hides the spacer and the time-left group, and sets the date
            // titles.
            WarrantySettingsViewModel.WarrantyStatus.EXPIRED -> {
                fragment.requireView().run {
                    findViewById<View>(R.id.warranty_terms_group).show()
                    findViewById<View>(R.id.space_warranty_5).gone()
                    findViewById<View>(R.id.warranty_active_group_visibility).show()
                    findViewById<View>(R.id.warranty_group_time_left).gone()
                    // Set titles for warranty begin and end
                    val translateManager = TranslationManager
                    findViewById<CustomTextView>(R.id.robot_details_activated_time_title)
                        .text = translateManager.translateRes(R.string.warranty_begin_date)
                    findViewById<CustomTextView>(R.id.robot_details_valid_time_title)
                        .text = translateManager.translateRes(R.string.warranty_end_date)
                    // Within this observer these two links are shown only for an expired warranty;
                    // ReceiptVisibilityObserver can also change the receipt link, and their click
                    // handlers are set in WarrantySettingsFragment.onViewCreated.
                    findViewById<View>(R.id.robot_details_warranty_not_active).show()
                    findViewById<View>(R.id.robot_details_view_receipt).show()
                }
            }
        }
    }
}
