/*
 * Collects product details responses and passes each response's data to handleRegistrationComplete
 * on the view model.
 */
package app.warranty.settings

import com.cymeria.app.data.remote.server.response.AddNewResponse
import kotlinx.coroutines.flow.FlowCollector

class WarrantyCollector(
    private val viewModel: WarrantySettingsViewModel,
) : FlowCollector<AddNewResponse> {

    override suspend fun emit(value: AddNewResponse) {
        WarrantySettingsViewModel.handleRegistrationComplete(viewModel, value.data)
    }
}
