/*
 * Runs a contact-support form with a subject spinner, robot serial, phone number and description
 * fields, and hands each edit to a ContactUsPresenter. The presenter answers through the
 * ContactUsView callbacks, which show or clear field errors, enable the submit and call buttons,
 * toggle loading, and open the result dialogs. refreshForm is the shared path: every subject or
 * text change reads all current field values and passes them to validateForm. The presenter is
 * created at the very end of onCreate, so any callback that fires earlier reaches a null presenter
 * and does nothing. The last dialog shown is kept in a field so onStop can dismiss it.
 */
package com.cymeria.app.module.main.home.contactus

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.cymeria.app.R
import com.cymeria.app.module.main.home.callus.CallUsActivity
import com.cymeria.app.widget.ProgressButton
import kotlinx.android.synthetic.main.activity_contact_us.*
import app.base.BaseActivity
import app.bootstrap.TranslationManager
import app.home.contactus.listeners.ActivityFinishCallback
import app.home.contactus.listeners.BackPressClickListener
import app.home.contactus.listeners.CloseClickListener
import app.home.contactus.listeners.ContactUsPresenter
import app.home.contactus.listeners.ContactUsPresenterImpl
import app.home.contactus.listeners.ContactUsSubmitClickListener
import app.home.contactus.listeners.ContactUsTouchListener
import app.home.contactus.listeners.ContactUsView
import app.home.contactus.listeners.DescriptionFocusListener
import app.home.contactus.listeners.NoOpFocusListener
import app.home.contactus.listeners.PhoneNumberFocusListener
import app.home.contactus.listeners.RobotSerialFocusListener
import app.home.contactus.listeners.TranslatedSpinnerAdapter
import app.analytics.screen.AnalyticsManager
import app.analytics.screen.AnalyticsScreenViewType
import app.analytics.screen.Section
import app.scan.AppUtils
import app.scan.KeyboardPaddingHelper
import app.ui.dialog2.AppDialogs
import app.util.hide as beGone
import app.util.setVisible as updateVisibilityAndState
import org.jetbrains.anko.intentFor

/**
 * Acts as the ContactUsView for its presenter. Every visual state change (error text, underline
 * colour, button enablement) happens in this class, at the presenter's request.
 */
class ContactUsActivity : BaseActivity(), ContactUsView {
    /**
     * Holds only the most recent dialog; each show call replaces it, and onStop dismisses it if it
     * is still showing.
     */
    private var dialog: Dialog? = null
    @JvmField
    var presenter: ContactUsPresenter? = null
    /**
     * Stays empty unless the launching intent carries the SCREEN_OPEN_CONTACT_US extra; it is sent
     * along with every submission.
     */
    private var openedFrom = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Screen tracking runs on every onCreate call, before any view setup.
        AnalyticsManager.instance.trackScreen(AnalyticsScreenViewType.ContactUsScreen(Section.ContactUs()))

        val arrow = toolbar_contact_us

        // In the default app build, the toolbar logo and its spacer are removed.
        if (AppUtils.isDefaultAppName()) {
            toolbar_logo_tech.beGone()
            toolbar_logo_arrow_space.beGone()
        }

        setHelpButtonVisible(false)

        arrow.findViewById<ImageButton>(R.id.toolbar_arrow).setOnClickListener(BackPressClickListener(this))

        intent.extras
            ?.let {
                // getString with a default returns "" when the key is missing; when there are no
                // extras at all, the let block is skipped.
                openedFrom = it.getString("SCREEN_OPEN_CONTACT_US", "")
            }

        contact_us_progressButton
            .setText(TranslationManager.translateResId(R.string.submit))
        // Submit starts out disabled; only a later setSubmitEnabled(true) from the presenter makes
        // it clickable.
        contact_us_progressButton
            .findViewById<ConstraintLayout>(R.id.custom_progress_container).isEnabled = false
        contact_us_progressButton
            .setListener(object : ProgressButton.OnButtonClickListener {
                override fun onButtonClick2() {
                    // Spinner items are string resource ids from getList, so the selected item is
                    // cast to Int and translated. The submitted subject is the translated text,
                    // while refreshForm validates with plain getString.
                    val subject = TranslationManager.translateResId(subject_spinner.selectedItem as Int)
                    val robotSerial = robot_serial_edit_text?.text.toString()
                    val phoneNumber =  phone_number_edit_text?.text.toString()
                    val description =  description_edit_text?.text.toString()

                    presenter?.submitContactUs(subject, robotSerial, phoneNumber, description, openedFrom)
                }
            })

        // The adapter gets its own copy of the resource-id list; positions in that copy line up
        // with later getList lookups only because getList always builds the same order.
        val customSpinnerAdapter = TranslatedSpinnerAdapter(this@ContactUsActivity, R.layout.custom_spinner_row, getList())
        subject_spinner.setAdapter(customSpinnerAdapter)
        // Starts on the placeholder entry without animation; this happens before the selection
        // listener is attached.
        subject_spinner.setSelection(DEFAULT_POSITION, false)
        subject_spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // The position indexes getList, so for example position 2 reports
                // contact_us_subject_app_problem. The whole form is then revalidated.
                presenter?.onSubjectChanged(position, getString(getList()[position]))
                refreshForm(this@ContactUsActivity)
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                // With no selection, the placeholder at position 0 is reported, so validation
                // treats the subject as missing.
                presenter?.onSubjectChanged(DEFAULT_POSITION, getString(getList()[DEFAULT_POSITION]))
                refreshForm(this@ContactUsActivity)
            }
        }
        subject_spinner.setOnTouchListener(ContactUsTouchListener(this@ContactUsActivity))

        robot_serial_edit_text.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Each keystroke forwards the new text and then revalidates the whole form; the before
            // and after hooks are intentionally empty.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                presenter?.onPhoneNumberChanged(s.toString())
                refreshForm(this@ContactUsActivity)
            }
        })

        description_edit_text.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Same pattern as above: the description change goes to the presenter first, then
                // the full form is rechecked.
                presenter?.onDescriptionChanged(s.toString())
                refreshForm(this@ContactUsActivity)
            }
        })

        subject_spinner.onFocusChangeListener = NoOpFocusListener.INSTANCE

        robot_serial_edit_text.onFocusChangeListener = RobotSerialFocusListener(this)

        phone_number_edit_text.onFocusChangeListener = PhoneNumberFocusListener(this)

        description_edit_text.onFocusChangeListener = DescriptionFocusListener(this)

        call_us_btn.setOnClickListener(ContactUsSubmitClickListener(this))

        // Attached last, so spinner or text callbacks fired during setup reach a null presenter
        // and are skipped by the safe calls.
        presenter = ContactUsPresenterImpl()
        presenter?.attachView(this)
    }

    override fun onDestroy() {
        // Detaches the presenter and hides the keyboard before the base class tears the activity
        // down.
        presenter?.onDetach()
        KeyboardPaddingHelper.hideKeyboard(this)
        super.onDestroy()
    }

    override fun getLayoutId() = R.layout.activity_contact_us

    /**
     * Builds a new list on each call; its order defines the spinner positions, and index 0 is the
     * placeholder matching DEFAULT_POSITION.
     */
    private fun getList() = arrayListOf(R.string.select_subject,
        R.string.contact_us_subject_not_able_to_pair,
        R.string.contact_us_subject_app_problem,
        R.string.contact_us_subject_robot_is_not_working,
        R.string.contact_us_subject_power_supply_is_not_working,
        R.string.contact_us_subject_robot_is_not_climbing,
        R.string.contact_us_subject_robot_does_not_cover_the_whole_pool,
        R.string.contact_us_subject_broken_part_shipping_damage,
        R.string.contact_us_subject_cable_tangling,
        R.string.contact_us_other)

    fun setRobotSerial(robotSN: String?) {
        // Setting the text fires the robot serial text watcher, which revalidates the form.
        robot_serial_edit_text.setText(robotSN)
    }

    override fun showRequestDialog() {
        // Stored in the dialog field so a success dialog still open when the activity stops is
        // dismissed.
        dialog = AppDialogs.showDialogWithCallback(this, null, R.string.contact_us_request_title, R.string.contact_us_request_message,
            R.string.helper_dialog_text_got_it, CloseClickListener(this@ContactUsActivity), ActivityFinishCallback(this@ContactUsActivity))
    }

    /** The request was not sent: the form stays open so that it can be sent again. */
    override fun showRequestErrorDialog() {
        // Shown with no callback, so closing it leaves the form and its values untouched.
        dialog = AppDialogs.showSimpleDialog(this, null, R.string.general_error_title, R.string.general_error_text,
            R.string.ok, null)
    }

    override fun showDescriptionEmptyError() {
        // The message is set before the error is made visible, so the view never shows stale text.
        description_error.setTextWithTranslation(R.string.description_empty)
        setDescriptionError(true)
    }

    override fun showRobotSerialEmptyError() {
        robot_serial_error.setTextWithTranslation(R.string.robot_serial_number_empty)
        setRobotSerialError(true)
    }

    override fun showRobotSerialLengthError() {
        robot_serial_error.setTextWithTranslation(R.string.robot_serial_number_length_error)
        setRobotSerialError(true)
    }

    override fun clearDescriptionError() {
        setDescriptionError(false)
    }

    override fun clearRobotSerialError() {
        setRobotSerialError(false)
    }

    override fun setCallButtonEnabled(enabled: Boolean) {
        call_us_btn.isEnabled = enabled
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        contact_us_progressButton.findViewById<ConstraintLayout>(R.id.custom_progress_container).isEnabled = enabled
    }

    override fun setSubmitLoading(loading: Boolean) {
        contact_us_progressButton.setProgressState(loading, false)
    }

    override fun setSubjectError(hasError: Boolean) {
        // The spinner has no focus colour: its underline is either the error colour or grey.
        subject_under_line.setBackgroundResource(if (hasError) R.color.edit_text_error else R.color.grey)
        subject_error.updateVisibilityAndState(hasError)
    }

    private fun setRobotSerialError(hasError: Boolean) {

        robot_serial_error.updateVisibilityAndState(hasError)
        // The current focus is read at call time, so clearing an error on a focused field restores
        // the focus colour rather than grey.
        updateUnderline(robot_serial_under_line, robot_serial_edit_text.isFocused, hasError)
    }

    private fun setDescriptionError(hasError: Boolean) {
        description_error.updateVisibilityAndState(hasError)
        updateUnderline(description_under_line, description_edit_text.isFocused, hasError)
    }

    /**
     * The error colour overrides focus. For example, focused with an error gives edit_text_error,
     * focused without one gives mayablue, and unfocused without one gives grey.
     */
    fun updateUnderline(view: View, isFocused: Boolean, hasError: Boolean) {
        if (hasError) {
            view.setBackgroundResource(R.color.edit_text_error)
        } else {
            view.setBackgroundResource(if (isFocused) R.color.mayablue else R.color.grey)
        }
    }

    override fun openCallUs() {
        startActivity(intentFor<CallUsActivity>())
    }

    override fun onStop() {
        super.onStop()
        // Dismisses only a dialog that is still showing; the reference itself is kept until the
        // next show call replaces it.
        dialog
            ?.takeIf { it.isShowing }
            ?.dismiss()
    }

    companion object {
        // Passes the current field values to the presenter; the placeholder subject counts as no subject.
        fun refreshForm(activity: ContactUsActivity) {
            // The comparison is by resolved text, not by position. Position 0 resolves to the
            // select_subject text and yields null; position 3 yields the robot_is_not_working
            // text.
            val subject = if (activity.getString(activity.getList()[activity.subject_spinner.selectedItemPosition]) != activity.getString(R.string.select_subject))
                activity.getString(activity.getList()[activity.subject_spinner.selectedItemPosition]) else
                null

            // The field views are read null-safely, so a missing view sends null for that field
            // rather than an empty string.
            val robotSN = activity.robot_serial_edit_text?.text
            val phoneNumber = activity.phone_number_edit_text?.text
            val description = activity.description_edit_text?.text

            activity.presenter?.validateForm(subject, robotSN?.toString(), phoneNumber?.toString(), description?.toString())
        }

        /**
         * Index of the placeholder entry in getList, used for the initial selection and the
         * nothing-selected fallback.
         */
        private const val DEFAULT_POSITION = 0
    }
}
