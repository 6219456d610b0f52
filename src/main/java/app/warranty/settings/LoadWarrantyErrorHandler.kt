/*
 * Handles a failed warranty load by setting a new placeholder object on the view model's
 * objectData and printing the stack trace, without emitting anything.
 */
package app.warranty.settings

import com.cymeria.app.data.remote.server.response.AddNewResponse
import kotlinx.coroutines.flow.FlowCollector

class LoadWarrantyErrorHandler(
    private val viewModel: WarrantySettingsViewModel,
) : suspend (FlowCollector<AddNewResponse>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<AddNewResponse>, cause: Throwable) {
        viewModel.objectData.value = Any()
        cause.printStackTrace()
    }
}
