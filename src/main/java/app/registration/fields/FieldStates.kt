package app.registration.fields

import com.cymeria.app.R

/**
 * Binds each field state to its editor view id.
 */
class FieldStates {
    val firstNameState = FirstNameState(R.id.first_name_editor)
    val lastNameState = LastNameState(R.id.last_name_editor)
    val emailState = EmailState(R.id.email_editor)
    val passState = PasswordState(R.id.password_editor)
    val confirmPassState = PasswordState(R.id.confirm_password_editor)

    /**
     * Builds a new list on every access, in form order. The states inside are the same instances
     * each time.
     */
    val statesList: List<BaseRegistrationStateField>
        get() = listOf(
                firstNameState, lastNameState, emailState, passState, confirmPassState
        )
}
