package app.warranty.settings

import android.view.View
import androidx.lifecycle.Observer
import app.util.makeInvisible as invisibleView
import app.bootstrap.TranslationManager
import com.cymeria.app.R
import com.cymeria.app.widget.CustomTextView

/**
 * Shows or hides the warranty settings views and sets the date titles from a pair of flags.
 */
class WarrantyStateObserver2(private val fragment: WarrantySettingsFragment) :
        Observer<Pair<Boolean, Boolean>> {
    /**
     * The pair is (underWarranty, isReg), the order in which the view model posts warrantyFlags.
     * Swapping it would show the registered layout for an unregistered warranty.
     */
    override fun onChanged(booleanBooleanPair: Pair<Boolean, Boolean>) {
        val underWarranty = booleanBooleanPair.first
        val isReg = booleanBooleanPair.second
        // The four branches cover every Boolean combination, so no else is needed. Each branch
        // sets every view itself, so the result never depends on the previous state.
        when {
            // The layout is picked only by isReg. Both underWarranty branches for the same isReg
            // set the same views, so a change in one usually belongs in its pair too.
            isReg == false && underWarranty == false -> {
                // view!! throws if this runs while the fragment has no view.
                fragment.view!!.findViewById<View>(R.id.space_warranty_5).visibility = View.VISIBLE
                fragment.view!!.findViewById<View>(R.id.warranty_terms_group).visibility = View.VISIBLE
                fragment.view!!.findViewById<View>(R.id.warranty_active_group_visibility).visibility = View.VISIBLE
                fragment.view!!.findViewById<View>(R.id.warranty_group_not_active).visibility = View.GONE
                fragment.view!!.findViewById<View>(R.id.warranty_group_time_left).visibility = View.GONE
                fragment.view!!.findViewById<CustomTextView>(R.id.robot_details_activated_time_title).text = TranslationManager.getInstance().getTranslation(R.string.warranty_begin_date)
                fragment.view!!.findViewById<CustomTextView>(R.id.robot_details_valid_time_title).text = TranslationManager.getInstance().getTranslation(R.string.warranty_end_date)
                fragment.view!!.findViewById<View>(R.id.robot_details_warranty_not_active).visibility = View.VISIBLE
                fragment.view!!.findViewById<View>(R.id.robot_details_view_receipt).invisibleView()
            }
            // Unregistered: the terms group and the not-active label are shown, the time-left
            // group is hidden, and the titles read begin/end date.
            isReg == false && underWarranty == true -> {
                fragment.view!!.findViewById<View>(R.id.space_warranty_5).visibility = View.VISIBLE
                fragment.view!!.findViewById<View>(R.id.warranty_terms_group).visibility = View.VISIBLE
                fragment.view!!.findViewById<View>(R.id.warranty_active_group_visibility).visibility = View.VISIBLE
                fragment.view!!.findViewById<View>(R.id.warranty_group_time_left).visibility = View.GONE
                fragment.view!!.findViewById<CustomTextView>(R.id.robot_details_activated_time_title).text = TranslationManager.getInstance().getTranslation(R.string.warranty_begin_date)
                fragment.view!!.findViewById<CustomTextView>(R.id.robot_details_valid_time_title).text = TranslationManager.getInstance().getTranslation(R.string.warranty_end_date)
                fragment.view!!.findViewById<View>(R.id.warranty_group_not_active).visibility = View.GONE
                fragment.view!!.findViewById<View>(R.id.robot_details_warranty_not_active).visibility = View.VISIBLE
                fragment.view!!.findViewById<View>(R.id.robot_details_view_receipt).invisibleView()
            }
            // Registered: the terms group and the not-active label are hidden, the time-left group
            // is shown, and the titles read activated on/valid until.
            isReg == true && underWarranty == true -> {
                fragment.view!!.findViewById<View>(R.id.space_warranty_5).visibility = View.VISIBLE
                fragment.view!!.findViewById<View>(R.id.warranty_terms_group).visibility = View.GONE
                fragment.view!!.findViewById<View>(R.id.warranty_active_group_visibility).visibility = View.VISIBLE
                fragment.view!!.findViewById<View>(R.id.warranty_group_time_left).visibility = View.VISIBLE
                fragment.view!!.findViewById<CustomTextView>(R.id.robot_details_activated_time_title).text = TranslationManager.getInstance().getTranslation(R.string.warranty_activated_on)
                fragment.view!!.findViewById<CustomTextView>(R.id.robot_details_valid_time_title).text = TranslationManager.getInstance().getTranslation(R.string.warranty_valid_until)
                fragment.view!!.findViewById<View>(R.id.warranty_group_not_active).visibility = View.GONE
                fragment.view!!.findViewById<View>(R.id.robot_details_warranty_not_active).visibility = View.GONE
                fragment.view!!.findViewById<View>(R.id.robot_details_view_receipt).invisibleView()
            }
            isReg == true && underWarranty == false -> {
                fragment.view!!.findViewById<View>(R.id.space_warranty_5).visibility = View.VISIBLE
                fragment.view!!.findViewById<View>(R.id.warranty_terms_group).visibility = View.GONE
                fragment.view!!.findViewById<View>(R.id.warranty_active_group_visibility).visibility = View.VISIBLE
                fragment.view!!.findViewById<View>(R.id.warranty_group_time_left).visibility = View.VISIBLE
                fragment.view!!.findViewById<CustomTextView>(R.id.robot_details_activated_time_title).text = TranslationManager.getInstance().getTranslation(R.string.warranty_activated_on)
                fragment.view!!.findViewById<CustomTextView>(R.id.robot_details_valid_time_title).text = TranslationManager.getInstance().getTranslation(R.string.warranty_valid_until)
                fragment.view!!.findViewById<View>(R.id.warranty_group_not_active).visibility = View.GONE
                fragment.view!!.findViewById<View>(R.id.robot_details_warranty_not_active).visibility = View.GONE
                fragment.view!!.findViewById<View>(R.id.robot_details_view_receipt).invisibleView()
            }
        }
    }
}
