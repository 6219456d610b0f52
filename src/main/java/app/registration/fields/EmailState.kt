/*
 * Validates the email field. When the field loses focus while holding a well-formed address, it
 * publishes that address on mailValueRelay for the view model to throttle and check.
 */
package app.registration.fields

import app.bootstrap.TranslationManager
import app.util.logInfo as i
import com.jakewharton.rxrelay2.PublishRelay
import com.cymeria.app.R
import java.util.regex.Pattern

class EmailState(id: Int) : FieldState(id) {

    @JvmField var emailAlreadyExists = false
    val mailValueRelay = PublishRelay.create<String>()

    override fun setFocus(focus: Boolean) {
        super.setFocus(focus)
        // Wait until user unfocuses
        if (focus == false) {
            // super.setFocus already ran validate. It runs again here to get the result locally
            // and decide whether to publish.
            val result = validate()
            if (result.valid) {
                i("Show mail value: ${value}")
                // value is non-null here because validate rejects null or empty text first.
                mailValueRelay.accept(value!!)
            }
        }
    }

    override fun validate(): FieldResult {
        return value.run {
            when {
                // Validate it is not an empty field
                isNullOrEmpty() -> FieldResult(false, TranslationManager.translateRes(R.string.email_empty_error))
                // Validate email string
                !Pattern.compile(
                        "^[\\w!#\$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#\$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,}$"
                ).matcher(this).matches() -> FieldResult(false, TranslationManager.translateRes(R.string.email_invalid))
                else -> FieldResult(true, null)
            }
        }.also { valid = it.valid }
    }
}
