/*
 * Shows the profile editor, fills it through a presenter created in onViewCreated, and sends the
 * user's actions back to that presenter. The presenter calls back through EditProfileView to set
 * the fields, toggle a progress dialog and hide the keyboard. The email is held only in the hint
 * of its field and is read back from there on save. Name edits stream through RxBinding into a
 * combined validator whose result drives the Save button, and that subscription lives in
 * disposables until onDestroyView. The presenter must be attached before the cursor setup, because
 * attaching is what loads the names that setup reads.
 */
package app.profile.edit

import android.app.Dialog
import android.os.Bundle
import android.text.InputFilter
import android.util.Log
import android.view.View
import android.widget.TextView
import app.home.BaseHomeFragment
import app.scan.AppUtils
import app.scan.LetterInputFilter
import app.scan.PermissionCallback
import app.ui.dialog2.AppDialogs
import app.scan.KeyboardPaddingHelper
import com.jakewharton.rxbinding2.widget.RxTextView
import com.cymeria.app.R
import com.cymeria.app.module.main.home.HomeActivity
import com.cymeria.app.widget.CustomEditText
import com.cymeria.app.widget.CustomTextView
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable

class EditProfileFragment : BaseHomeFragment(), EditProfileView, View.OnClickListener {

    /**
     * Set in onViewCreated and never cleared, only detached in onDestroyView, so later calls still
     * reach it while it no longer holds this view.
     */
    var presenter: EditProfilePresenter? = null

    var progressDialog: Dialog? = null

    /**
     * Holds the name-validation subscription. It is cleared rather than disposed in onDestroyView,
     * so the same container can take a new subscription if the view is created again.
     */
    val disposables = CompositeDisposable()

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_edit_profile
    }

    override fun showEmailError() {
        AppDialogs.showSimpleDialog(
            context,
            null,
            R.string.forget_email_error_title,
            R.string.forget_email_error,
            R.string.ok,
            null
        )
    }

    override fun setFirstName(firstName: String) {
        requireView().findViewById<CustomEditText>(R.id.fragment_edit_profile_first_name_editor)
            .setText(firstName)
    }

    /**
     * text?.clear() skips a field whose editable is null instead of failing.
     */
    override fun clearNameFields() {
        requireView().findViewById<CustomEditText>(R.id.fragment_edit_profile_first_name_editor).text?.clear()
        requireView().findViewById<CustomEditText>(R.id.fragment_edit_profile_last_name_editor).text?.clear()
    }

    /**
     * onClick reads this hint back as the email to save, so whatever is set here is what gets
     * sent.
     */
    override fun setEmail(email: String) {
        requireView().findViewById<CustomEditText>(R.id.fragment_edit_profile_email_editor)
            .hint = email
    }

    override fun showProgress(show: Boolean) {
        // The dialog is built at most once, on the first call, even when that first call only
        // hides it. Later calls show or dismiss the same instance.
        if (progressDialog == null) {
            progressDialog = AppDialogs.createLoadingDialog(
                context,
                R.string.updating_profile,
                R.string.please_wait
            )
        }
        if (show) {
            progressDialog?.show()
        } else {
            progressDialog?.dismiss()
        }
    }

    /**
     * Both buttons share this listener and are told apart by view id. Any other id, or a null
     * view, does nothing.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.fragment_edit_profile_save) {
            // The email field is read-only; its value is kept in the hint
            presenter?.saveProfile(
                requireView().findViewById<CustomEditText>(R.id.fragment_edit_profile_first_name_editor).text.toString(),
                requireView().findViewById<CustomEditText>(R.id.fragment_edit_profile_last_name_editor).text.toString(),
                requireView().findViewById<CustomEditText>(R.id.fragment_edit_profile_email_editor).hint.toString()
            )
        } else if (v?.id == R.id.fragment_edit_profile_sign_out) {
            // Sign-out happens only from onAccepted. The host activity's warranty flag is set
            // before the presenter signs out.
            AppDialogs.showTwoButtonDialogWithIcon(
                context, null,
                R.string.sign_out_r_u_sure,
                R.string.sign_out_explanatory,
                R.string.disconnect_this_robot_confirm_OK,
                R.string.cancel,
                false,
                object : PermissionCallback {
                    override fun onAccepted() {
                        (activity as HomeActivity).isWarrantyShown=true
                        presenter?.signOut()
                    }
                    override fun onRejected() {
                        Log.e("right","right")
                    }
                }, null
            )
        }
    }

    companion object {

        const val defaultRequest = 0
    }

    /**
     * The presenter is detached first, so it can still hide the keyboard through this view before
     * dropping its reference. Clearing disposables then stops the text-change stream bound to the
     * old views.
     */
    override fun onDestroyView() {
        presenter?.onDetach()
        disposables.clear()
        super.onDestroyView()
        showArrowToolbar(false)
    }

    /**
     * Hides the keyboard each time the fragment stops. The step is skipped when no activity is
     * attached.
     */
    override fun onStop() {
        super.onStop()
        activity?.let {
            KeyboardPaddingHelper.hideKeyboard(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new presenter is made for each view creation. attachView at once pushes the stored
        // user's names and email into the fields, so the text exists before the selection calls
        // below read it.
        val editProfilePresenter = EditProfilePresenterImpl()
        presenter = editProfilePresenter
        editProfilePresenter.attachView(this)
        // The names loaded by attachView were set before these filters existed, so the filters
        // were not run on them. Only later edits pass through.
        requireView().findViewById<CustomEditText>(R.id.fragment_edit_profile_first_name_editor).filters =
            arrayOf<InputFilter>(LetterInputFilter())
        requireView().findViewById<CustomEditText>(R.id.fragment_edit_profile_last_name_editor).filters =
            arrayOf<InputFilter>(LetterInputFilter())
        requireView().findViewById<CustomEditText>(R.id.fragment_edit_profile_first_name_editor)
            .onFocusChangeListener = FirstNameFocusListener(this)
        requireView().findViewById<CustomEditText>(R.id.fragment_edit_profile_last_name_editor)
            .onFocusChangeListener = LastNameFocusListener(this)

        // Save is enabled only while both name fields pass validation
        val disposable = Flowable.combineLatest(
            RxTextView.textChanges(requireView().findViewById<TextView>(R.id.fragment_edit_profile_first_name_editor))
                .toFlowable(BackpressureStrategy.LATEST),
            RxTextView.textChanges(requireView().findViewById<TextView>(R.id.fragment_edit_profile_last_name_editor)).toFlowable(
                BackpressureStrategy.LATEST
            ),
            NameValidator.instance
        ).subscribe(SaveButtonEnabledConsumer(this))
        // RxBinding's textChanges emits the current text on subscribe, so combineLatest fires once
        // right away with the loaded names, and the Save state matches them before any typing.
        // LATEST backpressure keeps only the newest text when the consumer falls behind.
        disposables.add(disposable)
        requireView().findViewById<CustomTextView>(R.id.fragment_edit_profile_sign_out)
            .setOnClickListener(this)
        requireView().findViewById<CustomTextView>(R.id.fragment_edit_profile_save).setOnClickListener(this)

        // Puts the cursor at the end of the loaded first name. Start and end both equal its
        // length, for example 4 for a four-letter name, which gives an empty selection at that
        // point. The !! relies on an EditText's text being non-null.
        requireView().findViewById<CustomEditText>(R.id.fragment_edit_profile_first_name_editor)
            .setSelection(
                requireView().findViewById<CustomEditText>(R.id.fragment_edit_profile_first_name_editor).text!!.length,
                requireView().findViewById<CustomEditText>(R.id.fragment_edit_profile_first_name_editor).text!!.length
            )
        // Same end-of-text cursor placement for the last name.
        requireView().findViewById<CustomEditText>(R.id.fragment_edit_profile_last_name_editor)
            .setSelection(
                requireView().findViewById<CustomEditText>(R.id.fragment_edit_profile_last_name_editor).text!!.length,
                requireView().findViewById<CustomEditText>(R.id.fragment_edit_profile_last_name_editor).text!!.length
            )
    }

    override fun setLastName(lastName: String) {
        requireView().findViewById<CustomEditText>(R.id.fragment_edit_profile_last_name_editor)
            .setText(lastName)
    }

    /**
     * Passes the last-name editor to AppUtils, so the fragment view must still exist.
     * onDestroyView reaches this through presenter.onDetach before it calls super.
     */
    override fun hideKeyboard() {
        AppUtils.hideKeyboard(requireView().findViewById<CustomEditText>(R.id.fragment_edit_profile_last_name_editor))
    }
}
