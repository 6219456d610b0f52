/*
 * Shows the screen for a cleaning cycle that is running: the stop button, the clean mode, the
 * finish time, the completion percent and the pool temperature. The fragment builds its presenter
 * in onViewCreated and attaches it there; the presenter then pushes all state back through the
 * RobotStatusView callbacks. onStart, onStop and onDestroyView are forwarded so the presenter can
 * start its progress timer, stop it, and finally detach. The stop button opens a dialog, and each
 * of its two choices calls different presenter methods. Progress is also mirrored onto the center
 * child fragment when that child exists.
 */
package app.ui.welcome.contract

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.analytics.screen.AnalyticsManager
import app.analytics.screen.AnalyticsScreenViewType
import app.analytics.screen.Section
import app.base.BaseFragment
import app.bootstrap.TranslationManager
import app.ui.dialog2.StopCleaningDialog
import app.util.hide
import app.util.setVisible
import app.util.show
import com.cymeria.app.R
import com.cymeria.app.data.model.robot.InOutWaterStatus
import com.cymeria.app.data.model.robot.Temperature
import com.cymeria.app.module.main.home.HomeActivity
import com.cymeria.app.module.main.home.welcome.innerfragment.centerfragment.WelcomeCenterCleanFragment
import com.cymeria.app.module.main.home.welcome.innerfragment.centerfragment.WelcomeCenterCleanWithPathFragment
import com.cymeria.app.widget.CustomTextView
import com.cymeria.app.widget.ProgressButton

class WelcomeCleaningFragment : BaseFragment(), RobotStatusView, WelcomeCenterCleanFragment.Listener {

    init {
        // the created set is not kept
        ConstraintSet()
    }

    /**
     * Anchors the tutorial overlay to tempCL, so this must not run before onViewCreated has
     * assigned that field; the host activity is cast to HomeActivity.
     */
    override fun showTemperatureTutorial() {
        val welcomeFragment = activity as HomeActivity
        welcomeFragment.showWelcomeTutorial(
            tempCL,
            TranslationManager.instance.translateRes(R.string.temp_welcome_tutorial)
        )
    }

    override fun getFragmentLayoutId() = R.layout.fragment_welcome_cleaning

    /**
     * Clears percentPaused in the presenter and refreshes the percent right away, without waiting
     * for the next timer tick.
     */
    override fun resumeCleaning() = presenter.showRetry()

    override fun showMessage(estimate: String) {
        requireView().findViewById<CustomTextView>(R.id.welcome_cleaning_finish_time_text)
            .setText(estimate)
    }

    override fun setCharging(isCharging: Boolean) {
        // Returns without touching the button once the fragment has no context, for example after
        // it is detached.
        context?: return
        requireView().findViewById<ProgressButton>(R.id.fragment_welcome_cleaning_main_button).setViewBackground(isCharging)
        requireView().findViewById<ProgressButton>(R.id.fragment_welcome_cleaning_main_button).setTextColor(isCharging)
    }

    /**
     * The icon, value and degree label are reset first, so each branch changes only what it needs;
     * if no branch matches, the reset state stays on screen.
     */
    override fun showTemperature(temperature: Temperature) {
        requireView().findViewById<ImageView>(R.id.pool_temp_cleaning_iv)
            .setImageResource(R.drawable.ic_pool_temperature_new)
        requireView().findViewById<CustomTextView>(R.id.pool_temp_value_cleaning_ctv)
            .setText(TranslationManager.instance.translateRes(R.string.empty_placeholder))
        requireView().findViewById<View>(R.id.pool_temp_value_cleaning_degree_ctv).hide()
        when {
            // Loading is checked before any value, so a loading status wins even if a temperature
            // number is also set.
            temperature.inWaterStatus == InOutWaterStatus.Loading() -> {
                requireView().findViewById<CustomTextView>(R.id.pool_temp_measurement_date_cleaning_ctv)
                    .setText(
                        TranslationManager.instance.translateRes(
                            R.string.temp_loading
                        )
                    )
            }
            temperature.temperature == 1001 -> {
                requireView().findViewById<CustomTextView>(R.id.pool_temp_measurement_date_cleaning_ctv)
                    .setText(
                        TranslationManager.instance.translateRes(
                            R.string.water_temperature
                        )
                    )
                // When measuring is true this replaces the label that was just set.
                showMeasuring(temperature.measuring)
            }
            temperature.temperature == 1002 -> {
                requireView().findViewById<ImageView>(R.id.pool_temp_cleaning_iv)
                    .setImageResource(R.drawable.ic_pool_temperature_error)
                requireView().findViewById<CustomTextView>(R.id.pool_temp_measurement_date_cleaning_ctv)
                    .setText(
                        TranslationManager.instance.translateResId(
                            R.string.water_temperature
                        )
                    )
            }
            // For any other value, such as 25, the label shows the measurement time and the value
            // text is split across two views.
            temperature.temperature != 0xffff -> {
                requireView().findViewById<CustomTextView>(R.id.pool_temp_measurement_date_cleaning_ctv)
                    .setText(Temperature.getTimeString(temperature.timeStamp))
                showMeasuring(temperature.measuring)
                // The returned pair puts first in the value view and second in the degree view,
                // which becomes visible again only here.
                with(Temperature.getTemperatureText(temperature.temperature)) {
                    requireView().findViewById<CustomTextView>(R.id.pool_temp_value_cleaning_ctv)
                        .setText(this.first)
                    requireView().findViewById<CustomTextView>(R.id.pool_temp_value_cleaning_degree_ctv)
                        .setText(this.second)
                    requireView().findViewById<CustomTextView>(R.id.pool_temp_value_cleaning_degree_ctv).show()
                }
            }
        }

    }

    override fun setConnected(isConnected: Boolean?) {
        // The presenter passes FeatureProvider.isTempEnabled(), so the whole temperature block
        // follows that flag.
        tempCL.setVisible(isConnected!!)
    }

    override fun setEnabled(isEnabled: Boolean) {
        requireView().findViewById<ProgressButton>(R.id.fragment_welcome_cleaning_main_button)
            .setProgressState(isEnabled, false)
    }

    override fun showStatusCode(title: String, imageResId: Int) {
        requireView().findViewById<CustomTextView>(R.id.welcome_cleaning_cleaning_mode_text)
            .setText(title)
    }

    /**
     * Only hides; passing true leaves the views as they already are.
     */
    override fun setVisible(isVisible: Boolean) {
        if (!isVisible) {
            requireView().findViewById<View>(R.id.welcome_cleaning_cleaning_status_layout).hide()
            requireView().findViewById<View>(R.id.welcome_cleaning_on_percent_text).hide()
        }
    }

    override fun setProgress(percent: Int) {
        // The percent is formatted into the translated template, e.g. 42 fills its placeholder,
        // and the same number is copied to the center view's progress if that child is present.
        requireView().findViewById<CustomTextView>(R.id.welcome_cleaning_on_percent_text).setText(
            String.format(TranslationManager.instance.translateResId(R.string.percent_complete_android), percent)
        )
        centerFragment?.progressView?.progress = percent
    }

    /**
     * Sets percentPaused, so later updateCompletePercent calls return without changing the view.
     */
    override fun pauseCleaning() = presenter.showError()

    override fun onDestroyView() {
        (activity as HomeActivity).welcomeTutorialView.visibility = View.GONE
        presenter.onDetach()
        super.onDestroyView()
    }

    override fun onStart() {
        // presenter is assigned in onViewCreated, which runs before onStart, so the lateinit is
        // set by now.
        presenter.onStart()
        super.onStart()
    }

    override fun onStop() {
        presenter.onStop()
        super.onStop()
    }

    /**
     * Set in onViewCreated; a callback that comes before that would throw because the lateinit is
     * still unset.
     */
    lateinit var presenter: WelcomeContract

    /**
     * Stays null when no child fragment sits in the center container.
     */
    var centerFragment: WelcomeCenterCleanWithPathFragment? = null

    lateinit var tempCL: ConstraintLayout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsManager.instance
            .trackScreen(AnalyticsScreenViewType.WelcomeScreen(Section.CleaningNow()))

        // The nullable cast yields null rather than throwing when the container holds no fragment.
        centerFragment = childFragmentManager.findFragmentById(R.id.fragment_welcome_cleaning_main_center_view_group)
                as WelcomeCenterCleanWithPathFragment?

        centerFragment?.listener = this

        tempCL = view.findViewById(R.id.temp_cl)

        // The label inside the progress button is replaced with the translated stop text in upper
        // case.
        requireView().findViewById<ProgressButton>(R.id.fragment_welcome_cleaning_main_button)
            .findViewById<CustomTextView>(R.id.custom_progress_textView)
            .text = TranslationManager.instance.translateResId(R.string.stop).uppercase()
        requireView().findViewById<ProgressButton>(R.id.fragment_welcome_cleaning_main_button)
            .setIconVisible(true)
        requireView().findViewById<ProgressButton>(R.id.fragment_welcome_cleaning_main_button)
            .setListener(object : ProgressButton.OnButtonClickListener{
                // A click records the "stop" event, then opens the dialog; the left choice records
                // "stop_confirm" and, through hideLoading, re-enables the button, sends turn-off
                // and reads the current state, while the right choice only records "stop_cancel".
                override fun onButtonClick2() {
                    presenter.showContent()
                    StopCleaningDialog.showStopCleaningDialog(
                        context,
                        leftFunction = {
                            presenter.hideContent()
                            presenter.hideLoading()
                        },
                        rightFunction = {
                            presenter.showLoading()
                        }
                    )
                }
            })

        // Created after the views are wired, because onAttach at once calls setConnected,
        // setCharging, showStatusCode and the other view methods.
        presenter = WelcomeCleaningPresenter(this)
        presenter.onAttach()
    }

    /**
     * When measuring is false the label is left as the caller set it.
     */
    fun showMeasuring(measuring: Boolean){
        if (measuring){
            requireView().findViewById<CustomTextView>(R.id.pool_temp_measurement_date_cleaning_ctv).text =
                TranslationManager.instance.translateRes(R.string.measuring)
        }
    }
}
