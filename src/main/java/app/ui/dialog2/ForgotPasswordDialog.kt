/*
 * Runs a password-reset dialog that checks the email field as the user types and publishes reset
 * requests through positiveClicks. onCreateDialog inflates the layout into rootView, and
 * onCreateView returns that same view. onViewCreated pairs focus changes with text changes of the
 * email box for ResetPasswordStateConsumer. It also wires the reset and exit buttons, registers a
 * keyboard visibility listener, and starts with the reset button disabled. onStart prefills the
 * email from the "EMAIL_EXTRA" argument. Subscriptions are cleared on either dismiss path, and the
 * keyboard listener is unregistered in onDestroyView.
 */
package app.ui.dialog2

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.util.PatternsCompat
import app.bootstrap.TranslationManager
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.cymeria.app.R
import com.cymeria.app.widget.CustomButton
import com.cymeria.app.widget.CustomEditText
import com.cymeria.app.widget.CustomTextInputLayout
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.PublishSubject
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar

class ForgotPasswordDialog : AppCompatDialogFragment() {

    private lateinit var rootView: View
    private var keyboardUnregistrar: Unregistrar? = null
    @JvmField val disposables = CompositeDisposable()
    @JvmField val positiveClickSubject = PublishSubject.create<String>()
    /**
     * Each subscriber runs DisposableConsumer(this) when it subscribes. Because the source is a
     * PublishSubject, a subscriber sees only emissions made after it subscribed.
     */
    @JvmField val positiveClicks: Observable<String> = (positiveClickSubject)
        .doOnSubscribe(DisposableConsumer(this))

    /**
     * clear rather than dispose keeps the composite usable, so later subscriptions can still be
     * added to it.
     */
    override fun dismiss() {
        super.dismiss()
        disposables.clear()
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        disposables.clear()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        rootView = LayoutInflater.from(activity).inflate(R.layout.forgot_password_dialog, null, false)
        return AlertDialog.Builder(activity).setView(rootView).create()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return rootView
    }

    /**
     * onStart runs every time the fragment starts, so a non-empty argument overwrites the field's
     * text on each restart. A null or empty argument leaves the field untouched.
     */
    override fun onStart() {
        super.onStart()
        val email = arguments?.getString("EMAIL_EXTRA")
        if (email.isNullOrEmpty())
            return
        requireView().findViewById<CustomEditText>(R.id.emailbox).setText(email)
        requireView().findViewById<CustomEditText>(R.id.emailbox).requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // combineLatest emits only once both sources have emitted. The text source emits its
        // current value at once, but the focus source skips its initial value, so nothing arrives
        // until the first focus change; after that, each change on either side emits the newest
        // pair.
        val disposable: Disposable = (Observables.combineLatest(
           RxView.focusChanges( requireView().findViewById(R.id.emailbox)).skipInitialValue(),
            RxTextView.textChanges( requireView().findViewById(R.id.emailbox))
        ))
            .subscribe(ResetPasswordStateConsumer(this))
        disposables.add(disposable)

        requireView().findViewById<CustomButton>(R.id.reset_password_btn).setOnClickListener(ResetPasswordClickListener(this))

        requireView().findViewById<AppCompatImageView>(R.id.forgot_password_alert_dialog_exit_button)
            .setOnClickListener(DismissForgotPasswordClickListener(this))

        // The returned Unregistrar is kept so onDestroyView can detach the listener from the
        // activity.
        keyboardUnregistrar = KeyboardVisibilityEvent.registerEventListener(requireActivity(),
            EmailFocusCallback(this)
        )

        // The button starts disabled, and clicks stay inert until something re-enables it.
        requireView().findViewById<CustomButton>(R.id.reset_password_btn).isEnabled = false
    }

    override fun onDestroyView() {
        keyboardUnregistrar?.unregister()
        keyboardUnregistrar = null
        super.onDestroyView()
    }

    /**
     * Sets both the error flag and the translated message on the same layout.
     */
    private fun setEmailError(showError: Boolean, @StringRes message: Int) {
        requireView().findViewById<CustomTextInputLayout>(R.id.email_text_input_layout).isErrorEnabled = showError
        requireView().findViewById<CustomTextInputLayout>(R.id.email_text_input_layout).error =
        TranslationManager.translateRes(message)
    }

    fun validateEmail2(email: String?, isVisible: Boolean): Boolean {
        return if (email == null) {
            if (isVisible) setEmailError(true, R.string.email_empty_error)
            false

        } else if (!PatternsCompat.EMAIL_ADDRESS.matcher(email).matches()) {
            if (isVisible) setEmailError(true, R.string.email_invalid)
            false

        } else {
            if (isVisible) setEmailError(false, R.string.empty_string)
            true
        }
    }

    companion object {

    }
}
