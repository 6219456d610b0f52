/*
 * Callback base with no-op defaults, so subclasses override only what they need.
 */
package app.user.details

import com.cymeria.app.data.remote.server.response.UserDetails

abstract class UserDetailsListener {

    open fun onStarted() {}

    @Throws(InterruptedException::class)
    open fun onUserDetails(userDetails: UserDetails) {}
}
