package app.registration.fields

import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable

/**
 * Holds one form field's value and flags. id is the editor view id that errors are routed by.
 */
abstract class BaseRegistrationStateField(val id: Int,
                                          var value: String? = null,
                                          var focus: Boolean = false,
                                          var lastField: Boolean = false,
                                          var valid: Boolean = false) {

    val focusResultRelay = BehaviorRelay.create<FieldResult>()

    val focusChangeStateRelay = BehaviorRelay.create<BaseRegistrationStateField>()

    // Results emitted while the field is not focused
    val unFocusResultObservable: Observable<FieldResult> = focusResultRelay.filter { !focus }

    val textChangeResult = BehaviorRelay.create<BaseRegistrationStateField>()

    open fun validate(): FieldResult {
        return FieldResult(false)
    }

    /**
     * Focus is set before the result is emitted, because unFocusResultObservable reads focus at
     * emission time.
     */
    open fun updateFocus(focus: Boolean) {
        this.focus = focus
        val result = validate()
        focusResultRelay.accept(result)
        focusChangeStateRelay.accept(this)
    }
}
