package app.registration.fields

import app.bootstrap.TranslationManager
import com.cymeria.app.R
import java.util.regex.Pattern

class PasswordState(id: Int) : FieldState(id) {

    /**
     * For example, "abcDe1" passes, while "abcdef1" fails for lack of an uppercase letter.
     */
    override fun validate(): FieldResult {
        return value.run {
            // Password must contain at least 6 characters, 1 upper case, 1 lower case and 1 digit.
            if (isNullOrEmpty()) {
                FieldResult(false, TranslationManager.translateRes(R.string.password_empty_error))
            } else if (!Pattern.compile(
                            "^(?=.*[0-9])(?=.*?[A-Z])(?=.*?[a-z]).{6,}\$"
                    ).matcher(this).matches()) {
                FieldResult(false, TranslationManager.translateRes(R.string.passwords_error))
            } else {
                FieldResult(true, null)
            }
        }.also { valid = it.valid }
    }

    /**
     * Compares against the other password field only when both pass validate(). Returns false if
     * either fails. With checkOnly it returns the match result, otherwise it returns true.
     */
    fun checkPasswordsMatch(passState: PasswordState, checkOnly: Boolean): Boolean {
        // If both passwords are valid
        if (validate().valid && passState.validate().valid) {
            // If both passwords are matching
            val valid = passState.value == value
            // Overrides the valid flag set by validate(), so a mismatch marks this field invalid.
            this.valid = valid

            // If we want just check passwords without validation logic,
            // Then just return the answer back here
            if (checkOnly) return valid

            // Notify that this field has changed
            textChangeResult.accept(this)

            // And continue with validation logic:
            // If current field is not in focus, then
            if (!focus) {
                // If passwords don't match
                val result = if (!valid) {
                    // Then show an error and propagate it
                    FieldResult(valid, TranslationManager.translateRes(R.string.passwords_dont_match))
                } else {
                    // Hide the error, by returning positive answer. Which means that there is no error.
                    FieldResult(valid, null)
                }
                // Emitted only while unfocused, which is when unFocusResultObservable lets results
                // through.
                focusResultRelay.accept(result)
            }
            // true means the comparison ran, not that the passwords match.
            return true
        }
        return false

    }
}
