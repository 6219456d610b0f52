package app.warranty.settings

import com.cymeria.app.data.remote.server.response.AddNewResponseMain
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine body that ResponseConsumer launches in the view model's scope when a warranty has
 * been activated: it shows the new registration's dates and status.
 */
class RegistrationCompleteHandler(
    private val response: AddNewResponseMain?,
    private val viewModel: WarrantySettingsViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        WarrantySettingsViewModel.handleRegistrationComplete(viewModel, response)
    }
}
