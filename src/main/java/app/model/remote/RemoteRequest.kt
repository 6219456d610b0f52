/*
 * Holds a remote call's result and the Rx Disposable for its subscription.
 */
package app.model.remote

import app.user.profile.UserRepository
import io.reactivex.disposables.Disposable

class RemoteRequest {

    private val defaultScanMode = UserRepository.getInstance()
    @JvmField var result: RemoteResult? = null
    @JvmField var subscription: Disposable? = null
}
