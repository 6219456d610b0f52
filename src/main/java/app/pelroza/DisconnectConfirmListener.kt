/*
 * Confirmation callback for disconnecting: on accept it asks the fragment's presenter to load, and
 * a rejection does nothing.
 */
package app.pelroza

import app.scan.PermissionCallback

internal class DisconnectConfirmListener : PermissionCallback {


    override fun onAccepted() {
        fragment.presenter?.load()
    }

    override fun onRejected() {

    }

    constructor(fragment: PelroZaFragment) : super() {
        this.fragment = fragment
    }

    val fragment: PelroZaFragment
}
