package app.registration.fields

import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable

/**
 * Holds one form field's value and flags. fieldId is the editor view id that errors are routed by.
 */
abstract class FieldState(@JvmField val fieldId: Int,
                                          @JvmField var value: String? = null,
                                          @JvmField var focus: Boolean = false,
                                          @JvmField var lastField: Boolean = false,
                                          @JvmField var valid: Boolean = false) {

    @JvmField val focusResultRelay = BehaviorRelay.create<FieldResult>()

    val focusChangeStateRelay = BehaviorRelay.create<FieldState>()

    // Results emitted while the field is not focused
    val unFocusResultObservable: Observable<FieldResult> = focusResultRelay.filter { !focus }

    @JvmField val textChangeResult = BehaviorRelay.create<FieldState>()

    open fun validate(): FieldResult {
        return FieldResult(false)
    }

    /**
     * Focus is set before the result is emitted, because unFocusResultObservable reads focus at
     * emission time.
     */
    open fun setFocus(focus: Boolean) {
        this.focus = focus
        val result = validate()
        focusResultRelay.accept(result)
        focusChangeStateRelay.accept(this)
    }
}
