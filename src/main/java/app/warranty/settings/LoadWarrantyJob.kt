/*
 * Runs the warranty load as a suspend extension of the view model. The product details request is
 * an Rx stream with loading callbacks on subscribe and finish, and it is turned into a Flow.
 * Errors are routed to LoadWarrantyErrorHandler, and each response is handed to WarrantyCollector.
 */
package app.warranty.settings

import com.cymeria.app.data.remote.server.CymeriaSchedulers
import com.cymeria.app.data.remote.server.RemoteDataSource
import com.cymeria.app.data.source.robot.RobotRepository
import app.user.profile.AddNewResponseConsumer
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.rx2.asFlow

// Uses the result already held by the repository, otherwise requests the product details of the current robot.
suspend fun WarrantySettingsViewModel.loadWarranty() {
    val inMemoryResponse = userRepository.addNewResult
    if (inMemoryResponse != null) {
        // The cached result is passed whole here, while WarrantyCollector passes the data of a
        // network response.
        WarrantySettingsViewModel.handleRegistrationComplete(this, inMemoryResponse)
        return
    }

    // The non-null assertion throws if the API client has not been created.
    RemoteDataSource.instance.cymeriaApi!!
        .getRobotProductDetails(RobotRepository.getInstance().robot.serialNumber)
        .compose(CymeriaSchedulers.applyCymeriaTransformer(15, 1))
        .doOnNext(AddNewResponseConsumer(userRepository))
        .doOnSubscribe(LoadingStartConsumer(this))
        .doFinally(LoadingFinishAction(this))
        .asFlow()
        .catch(LoadWarrantyErrorHandler(this))
        .collect(WarrantyCollector(this))
}
