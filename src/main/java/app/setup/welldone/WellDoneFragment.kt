/*
 * Shows the final setup step, where the user names the robot and may opt in to a newsletter. On
 * view creation it sets the progress bar, the newsletter checkbox and the submit button, plus
 * keyboard, focus and text-change listeners. It then creates a WellDonePresenterImpl and attaches
 * itself, which fills in the robot's serial, description and image. The button calls
 * submitRobotName, and the presenter calls back through WellDoneView for loading state, the
 * default name, errors and finishing. Rx subscriptions live in disposables: cleared with the view
 * and disposed with the fragment.
 */
package app.setup.welldone

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.setup.SetupFragment
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding2.widget.RxTextView
import com.cymeria.app.R
import com.cymeria.app.widget.CustomCheckBox
import com.cymeria.app.widget.CustomEditText
import com.cymeria.app.widget.CustomTextView
import com.cymeria.app.widget.ProgressButton
import io.reactivex.disposables.CompositeDisposable
import app.ui.dialog2.AppDialogs
import app.bootstrap.TranslationManager.translateRes as translate
import app.bootstrap.prefs.AppPreferences
import app.util.setVisible as visibleWhen

/**
 * A simple [Fragment] subclass.
 */
class WellDoneFragment : SetupFragment(), WellDoneView {
    /**
     * clear in onDestroyView keeps the container usable for a recreated view, while dispose in
     * onDestroy ends it for good.
     */
    private val disposables = CompositeDisposable()
    /**
     * Handle returned when the keyboard listener is registered; it is unregistered together with
     * the view.
     */
    private var keyboardUnregistrar: net.yslibrary.android.keyboardvisibilityevent.Unregistrar? = null

    /**
     * Replaced by a new instance each time the view is created.
     */
    @JvmField var presenter: WellDonePresenter? = null
    /**
     * Zero until onViewCreated loads it from R.integer.robot_name_maximum_chars.
     */
    @JvmField var robotNameMaxChars = 0

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_well_done
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        disposables.clear()
        keyboardUnregistrar?.unregister()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Resize mode shrinks the layout above the soft keyboard so the name field and button stay
        // reachable.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // This is step 4 of setup, and the home button is hidden on it.
        host?.updateProgress(4, R.string.setup_title_step4)
        host?.setBottomBarVisible(true)
        host?.setHomeButtonVisible(false)

        robotNameMaxChars = requireContext().resources.getInteger(R.integer.robot_name_maximum_chars)

        requireView().findViewById<CustomCheckBox>(R.id.newsletter_checkbox)
                .setOnCheckedChangeListener(WellDoneToggleListener(this))
        // The newsletter checkbox is shown only when the "logged_in_with_social" preference is
        // true; it defaults to hidden.
        requireView().findViewById<CustomCheckBox>(R.id.newsletter_checkbox)
                .visibleWhen(AppPreferences.instance.preferences.getBoolean("logged_in_with_social", false))

        requireView().findViewById<ProgressButton>(R.id.contact_us_progressButton)
                .setText(translate(R.string.well_done_lets_start))
        requireView().findViewById<ProgressButton>(R.id.contact_us_progressButton)
                .setListener(object : ProgressButton.OnButtonClickListener {
                    override fun onButtonClick2() {
                        presenter?.submitRobotName()
                    }
                })

        // The button listener set above looks up presenter at click time, so it uses this new
        // instance.
        presenter = WellDonePresenterImpl()
        presenter?.attachView(this)

        // activity!! requires the fragment to be attached when the view is created.
        keyboardUnregistrar = net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent.registerEventListener(activity!!, RobotNameKeyboardListener(this))
        requireView().findViewById<CustomEditText>(R.id.robot_name)
                .setOnFocusChangeListener(FocusScrollListener(this))


        // Every text change goes to RobotNameLengthWatcher, including the current text, which
        // RxTextView emits right after subscribing.
        val d = RxTextView.textChanges(requireView().findViewById<TextView>(R.id.robot_name))
                .subscribe(RobotNameLengthWatcher(this))
        disposables.add(d)
    }

    fun setRobotSerial(serial: String?) {
        requireView().findViewById<CustomTextView>(R.id.robot_serial).text = serial
    }

    fun setRobotDescription(description: String?) {
        requireView().findViewById<CustomTextView>(R.id.robot_description).text = description
    }

    /**
     * Glide ties the load to this fragment's lifecycle and shows the robot drawable until the
     * image arrives.
     */
    fun loadRobotImage(url: String?) {
        Glide.with(this)
                .load(url)
                .placeholder(R.drawable.robot)
                .into(requireView().findViewById<AppCompatImageView>(R.id.robot_details_image2))
    }

    override fun showDefaultRobotName() {
        // Fills the name field with the R.string.dolphin text when the presenter has no name.
        requireView().findViewById<CustomEditText>(R.id.robot_name).setText(R.string.dolphin)
    }

    override fun setLoading(isLoading: Boolean) {
        requireView().findViewById<ProgressButton>(R.id.contact_us_progressButton)
                .setProgressState(isLoading)
    }

    override fun showErrorDialog() {
        // Failure dialog whose button is handled by WellDoneClickListener.
        AppDialogs.showSimpleDialog(context, null, R.string.forget_email_error_title, R.string.process_fail, R.string.ok, WellDoneClickListener(this))
    }

    override fun onSetupFinished() {
        // Reached from the presenter's finishSetup after the user and robot are saved.
        host?.goBack()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
