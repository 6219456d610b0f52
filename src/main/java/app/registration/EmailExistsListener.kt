/*
 * When accepted, opens LoginFragment through the register fragment's host and passes the email
 * under the "EMAIL_EXIST" key; rejecting does nothing.
 */
package app.registration

import android.os.Bundle
import app.scan.PermissionCallback
import app.setup.login.LoginFragment

class EmailExistsListener(private val fragment: RegisterFragment, private val email: String?) : PermissionCallback {
    override fun onAccepted() {
        val arguments = Bundle()
        arguments.putString("EMAIL_EXIST", email)
        fragment.host.startFragmentWithBundle(LoginFragment::class.java, arguments)
    }

    override fun onRejected() {}
}
