package app.registration.fields

import app.bootstrap.TranslationManager
import app.scan.AppUtils
import com.cymeria.app.R

class FirstNameState(id: Int) : FieldState(id) {


    /**
     * Rules run in order and the first failure wins, e.g. "A" reports the length error before the
     * letters check. Also stores the outcome in valid.
     */
    override fun validate(): FieldResult {
        return value.run {
            when {

                // Validate it is not an empty field
                isNullOrEmpty() -> FieldResult(false, TranslationManager.translateRes(R.string.first_name_empty_error))
                // Validate value has minimal length
                length < 2 -> FieldResult(false, TranslationManager.translateRes(R.string.name_length_min_2_error))
                // Verify that there are only letters
                !AppUtils.isLettersOnly(this) -> FieldResult(false, TranslationManager.translateRes(R.string.first_name_invalid_characters_error))
                else -> FieldResult(true, null)
            }
        }.also { valid = it.valid }
    }
}
