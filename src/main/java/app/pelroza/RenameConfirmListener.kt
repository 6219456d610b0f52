/*
 * Confirmation callback for renaming: on accept the presenter shows the repository's robot name,
 * and a rejection is ignored.
 */
package app.pelroza

import app.scan.PermissionCallback

internal class RenameConfirmListener : PermissionCallback {


    override fun onAccepted() {
        fragment.presenter?.subscribe()
    }

    override fun onRejected() {

    }

    constructor(fragment: PelroZaFragment) : super() {
        this.fragment = fragment
    }

    val fragment: PelroZaFragment
}
