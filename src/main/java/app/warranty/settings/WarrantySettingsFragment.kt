/*
 * Hosts the warranty settings screen: its view model loads warranty data each time the fragment
 * starts, and each LiveData the view model exposes is bound to an observer class that receives
 * this fragment and updates its views or dialogs. Observers are registered on viewLifecycleOwner
 * in onViewCreated, so they detach with the view and are registered again when the view is
 * recreated. LoadingObserver reads and writes the loadingDialog field.
 */
package app.warranty.settings

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.home.BaseHomeFragment
import app.viewmodel.ViewModelFactory
import com.cymeria.app.R
import com.cymeria.app.widget.CustomTextView

class WarrantySettingsFragment : BaseHomeFragment() {

    companion object {
        const val EMPTY_VALUE = 0
    }

    /**
     * Scoped to this fragment and built by ViewModelFactory, so it survives configuration changes
     * but is cleared when the fragment is removed.
     */
    val viewModel: WarrantySettingsViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = { ViewModelFactory() }
    )

    var loadingDialog: AlertDialog? = null

    override fun getFragmentLayoutId(): Int {
        return R.layout.warranty_settings_fragment
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so returning to the screen reloads the data; the coroutine
        // uses the view model's scope and is cancelled only when the view model is cleared.
        viewModel.viewModelScope.launch { viewModel.loadWarranty() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<CustomTextView>(R.id.robot_details_view_receipt)
            .setOnClickListener(ReceiptLinkClickListener(this))
        requireView().findViewById<CustomTextView>(R.id.robot_details_warranty_not_active)
            .setOnClickListener(ActivateWarrantyClickListener(this))

        viewModel.loadingState.observe(viewLifecycleOwner, LoadingObserver(this))
        viewModel.objectData.observe(viewLifecycleOwner, ErrorObserver(this))
        viewModel.errorMessage.observe(viewLifecycleOwner, WarrantyImageObserver(this))
        viewModel.underWarranty.observe(viewLifecycleOwner, ReceiptVisibilityObserver(this))

        viewModel.warrantyDates.observe(
            viewLifecycleOwner, ActiveWarrantyObserver(this)
        )
        viewModel.expiredDates.observe(
            viewLifecycleOwner, OutOfWarrantyObserver(this)
        )
        viewModel.warrantyStatus.observe(
            viewLifecycleOwner, WarrantyStateObserver(this)
        )

        viewModel.warrantyFlags.observe(
            viewLifecycleOwner, WarrantyStateObserver2(this)
        )

        viewModel.registrationResponse.observe(
            viewLifecycleOwner, WarrantyObserver(this)
        )
    }
}
