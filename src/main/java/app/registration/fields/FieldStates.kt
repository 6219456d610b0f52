/*
 * Creates the five registration field states, each bound to its editor's view id. statesList
 * builds a new list on every read, in form order.
 */
package app.registration.fields

import com.cymeria.app.R

class FieldStates {
    @JvmField val firstName = FirstNameState(R.id.first_name_editor)
    @JvmField val lastName = LastNameState(R.id.last_name_editor)
    @JvmField val email = EmailState(R.id.email_editor)
    @JvmField val password = PasswordState(R.id.password_editor)
    @JvmField val confirmPassword = PasswordState(R.id.confirm_password_editor)

    val statesList: List<FieldState>
        get() = listOf(
                firstName, lastName, email, password, confirmPassword
        )
}
