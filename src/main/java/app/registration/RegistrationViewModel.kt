/*
 * Drives a five-field registration form by wiring each field state's relays into the relays the
 * view reads. Results from unfocused fields go out with the field's view id. A valid email is
 * throttled and handed to EmailExistConsumer. Text-change states decide the done button, and focus
 * states move the lastField marker between fields. All wiring happens in init, and onCleared
 * resets every field.
 */
package app.registration

import app.base.BaseViewModel
import app.registration.fields.FieldState
import app.registration.fields.EmailState
import app.registration.fields.FieldResult
import app.registration.fields.FieldStates
import app.user.profile.UserRepository
import app.util.applyIO
import app.util.asNullable
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import java.util.concurrent.TimeUnit

class RegisterViewModel(@JvmField val userRepository: UserRepository) : BaseViewModel() {

    @JvmField var isLoading = false

    @JvmField val actionRelay = PublishRelay.create<Any>()
    @JvmField val validityRelay = PublishRelay.create<Boolean>()
    /**
     * Starts at false, so a late subscriber sees the disabled button before any field has changed.
     */
    @JvmField val doneButtonEnableRelay = BehaviorRelay.createDefault(false)
    // Emits the id of an unfocused field together with its validation result.
    @JvmField val errorEditTextRelay = PublishRelay.create<Pair<Int, FieldResult>>()
    @JvmField val mailValueRelay = PublishRelay.create<String>()
    @JvmField val dismissRelay = PublishRelay.create<Any>()

    @JvmField val disposables2 = CompositeDisposable()
    @JvmField val fieldStates = FieldStates()

    init {
        observeFieldErrors(fieldStates.firstName)
        observeFieldErrors(fieldStates.lastName)
        observeFieldErrors(fieldStates.email)
        observeFieldErrors(fieldStates.password)
        observeFieldErrors(fieldStates.confirmPassword)

        // Email values are throttled before they are handled
        fieldStates.email.asNullable()?.mailValueRelay?.throttleFirst(500L, TimeUnit.MILLISECONDS)?.subscribe(EmailExistConsumer(this))?.also { it.addDisposable() }

        // combineLatest emits only after every field's textChangeResult has emitted at least once,
        // so the button keeps its default until then.
        Observables.combineLatest(
                fieldStates.firstName.textChangeResult,
                fieldStates.lastName.textChangeResult,
                fieldStates.email.textChangeResult,
                fieldStates.password.textChangeResult,
                fieldStates.confirmPassword.textChangeResult
        ) { firstName: FieldState,
            lastName: FieldState,
            email: FieldState,
            pass: FieldState,
            confirmPass: FieldState ->
            listOf(firstName, lastName, email, pass, confirmPass)
        }.subscribe {
            val emailState: EmailState = (it.first { state -> state is EmailState }) as EmailState
            val lastFieldState = it.firstOrNull { state -> state.lastField && state.focus }
            when {
                // Order matters: a taken email disables the button even when the focused last
                // field has text, for example emailAlreadyExists true with last field "abc" still
                // gives false.
                emailState.emailAlreadyExists -> doneButtonEnableRelay.accept(false)
                // A non-empty focused last field enables the button without checking the other
                // fields' valid flags.
                !lastFieldState?.value.isNullOrEmpty() -> doneButtonEnableRelay.accept(true)
                else -> doneButtonEnableRelay.accept(it.all { state -> state.valid })
            }
        }
                .also { it.addDisposable() }


        val firstNameFocus = fieldStates.firstName.focusChangeStateRelay.filter { it.focus }
        val lastNameFocus = fieldStates.lastName.focusChangeStateRelay.filter { it.focus }
        val emailFocus = fieldStates.email.focusChangeStateRelay.filter { it.focus }
        val passFocus = fieldStates.password.focusChangeStateRelay.filter { it.focus }
        val confirmPassFocus = fieldStates.confirmPassword.focusChangeStateRelay.filter { it.focus }

        // Once at least four fields are valid, track the focused field and mark it as the last one
        Observables.combineLatest(
                firstNameFocus, lastNameFocus, emailFocus, passFocus, confirmPassFocus
        ) { firstName: FieldState,
            lastName: FieldState,
            email: FieldState,
            pass: FieldState,
            confirmPass: FieldState ->
            listOf(firstName, lastName, email, pass, confirmPass)
        }
                .filter { it.count { state -> state.valid } >= 4 }
                .map {
                    val lastFieldState = it.firstOrNull { state -> state.focus && state.lastField }
                    (lastFieldState ?: it.firstOrNull { state -> state.focus })
                }
                .applyIO()
                .filter {
                    // This filter also has a side effect: a valid focused field while any field is
                    // still invalid disables the done button before the emission is dropped.
                    if (it?.valid == true && !fieldStates.statesList.all { state -> state.valid }) doneButtonEnableRelay.accept(false)
                    // Emit only if the field is not valid
                    it?.valid == false
                }
                .subscribe { lastFieldState ->
                    fieldStates.statesList.firstOrNull { it.lastField }?.lastField = false
                    // The previous holder is cleared on the line above, so the marker moves from
                    // that field to this one.
                    lastFieldState?.lastField = true
                    if (!lastFieldState?.value.isNullOrEmpty()) doneButtonEnableRelay.accept(true)
                }
                .also { it.addDisposable() }
    }

    /**
     * Tags each result with the field's view id so the view can find the matching editor.
     */
    private fun observeFieldErrors(fieldState: FieldState) {
        fieldState.unFocusResultObservable
                .subscribe { errorEditTextRelay.accept(Pair(fieldState.fieldId, it)) }
                .also { it.addDisposable() }
    }

    /**
     * Runs super.onCleared first, then clears each field's text and flags so no field keeps a
     * valid, focused or last-field mark.
     */
    override fun onCleared() {
        super.onCleared()
        fieldStates.statesList.forEach {
            it.apply {
                value = null
                focus = false
                lastField = false
                valid = false
            }
        }
        disposables2.clear()
    }
}
