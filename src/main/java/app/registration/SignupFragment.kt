package app.registration

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.viewModels
import app.analytics.screen.AnalyticsManager
import app.analytics.screen.AnalyticsScreenViewType.PersonalizeScreen
import app.analytics.screen.Section
import app.setup.SetupFragment
import app.ui.util.ToStringFunction
import app.viewmodel.ViewModelFactory
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.cymeria.app.R
import com.cymeria.app.widget.CustomButton
import com.cymeria.app.widget.CustomCheckBox
import com.cymeria.app.widget.CustomTextInputLayout
import io.reactivex.disposables.CompositeDisposable

/**
 * Registration form. All listeners and subscriptions are created in onViewCreated and released in
 * onDestroyView, so they follow the view's lifetime.
 */
class SignupFragment : SetupFragment() {

    val viewModel by viewModels<RegistrationViewModel> { ViewModelFactory() }
    /**
     * Set in onViewCreated, released in onDestroyView.
     */
    var cleanupHandle: net.yslibrary.android.keyboardvisibilityevent.Unregistrar? = null

    val disposables = CompositeDisposable()

    override fun onDestroyView() {
        super.onDestroyView()
        (cleanupHandle as net.yslibrary.android.keyboardvisibilityevent.SimpleUnregistrar?)?.unregister()
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsManager.get()
                .trackScreen(PersonalizeScreen(Section.Register()))

        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the scroll view can still
        // reach the lower fields. STATE_HIDDEN keeps the keyboard closed on entry.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams
                .SOFT_INPUT_STATE_HIDDEN)

        host.updateProgress(1, R.string.setup_title_step3)
        host.setBottomBarVisible(true)
        requireView().findViewById<CustomTextInputLayout>(R.id.first_name_editor).setHintWithTranslation(R.string.first_name)
        requireView().findViewById<CustomTextInputLayout>(R.id.last_name_editor).setHintWithTranslation(R.string.last_name)
        requireView().findViewById<CustomTextInputLayout>(R.id.email_editor).setHintWithTranslation(R.string.enter_your_email)
        requireView().findViewById<CustomTextInputLayout>(R.id.password_editor).setHintWithTranslation(R.string.password)
        requireView().findViewById<CustomTextInputLayout>(R.id.confirm_password_editor).setHintWithTranslation(R.string.confirm_password)

        bindFocusChanges(requireView().findViewById(R.id.first_name_editor))
        bindFocusChanges(requireView().findViewById(R.id.last_name_editor))
        bindFocusChanges(requireView().findViewById(R.id.email_editor))
        bindFocusChanges(requireView().findViewById(R.id.password_editor))
        bindFocusChanges(requireView().findViewById(R.id.confirm_password_editor))

        bindTextChanges(requireView().findViewById(R.id.first_name_editor))
        bindTextChanges(requireView().findViewById(R.id.last_name_editor))
        bindTextChanges(requireView().findViewById(R.id.email_editor))
        bindTextChanges(requireView().findViewById(R.id.password_editor))
        bindTextChanges(requireView().findViewById(R.id.confirm_password_editor))

        // The returned handle is kept so the keyboard listener can be released with the view.
        cleanupHandle = net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent.registerEventListener(activity!!, KeyboardVisibilityListener(this))

        requireView().findViewById<CustomCheckBox>(R.id.newsletter_checkbox).setOnCheckedChangeListener(NewsletterCheckListener(this))

        requireView().findViewById<CustomButton>(R.id.done_register).setOnClickListener(SignUpClickListener(this))

        // Each view-model stream is held in disposables, so no consumer outlives the view it
        // updates.
        disposables.add(viewModel.errorEditText.subscribe(ErrorMessageConsumer(this)))
        disposables.add(viewModel.emailAlreadyExistsDialogRelay.subscribe(EmailExistDialogConsumer(this)))
        disposables.add(viewModel.serverErrorAlertRelay.subscribe(SignUpFailConsumer(this)))
        disposables.add(viewModel.loadingIndicator.subscribe(CreateAccountLoadingConsumer(this)))
        disposables.add(viewModel.doneButtonEnableRelay.subscribe(DoneButtonEnabledConsumer(this)))
        disposables.add(viewModel.navigateToQRScannerFragment.subscribe(ContentRefreshConsumer(this)))


    }

    override fun getFragmentLayoutId(): Int = R.layout.fragment_signup

    fun bindTextChanges(textInputLayout: TextInputLayout) {
        // skipInitialValue drops the emission made on subscribe, so an untouched empty field is
        // not reported on opening. The !! throws if the layout has no EditText.
        disposables.add(RxTextView.textChanges(textInputLayout.editText!!).skipInitialValue().map(ToStringFunction.INSTANCE).subscribe(FieldTextConsumer(this, textInputLayout)))
    }

    fun bindFocusChanges(textInputLayout: TextInputLayout) {
        // The initial unfocused state is skipped, so only real focus changes reach the consumer.
        disposables.add(RxView.focusChanges(textInputLayout.editText!!).skipInitialValue()
                .subscribe(FocusStateConsumer(this, textInputLayout)))
    }

    companion object {
        internal const val DEFAULT_STATE = 0
    }
}
