/*
 * Renders the robot home screen shown while no cleaning cycle runs, as the view half of a
 * presenter pair. onViewCreated creates a RobotHomePresenter and attaches this fragment, and the
 * presenter then pushes state through the RobotHomeView overrides: the last and next operation
 * rows, the water temperature tile and the in/out-of-water status. Taps on the four main buttons
 * go through onClick to presenter calls, and navigation goes through
 * setParentActivityCurrentFragment or the host listener. One dialog reference is kept; each new
 * dialog overwrites it, and it is dismissed when an operation starts or the view is destroyed.
 */
package app.cleaning.cycle

import android.app.Dialog
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.analytics.screen.AnalyticsManager
import app.analytics.screen.AnalyticsScreenViewType
import app.analytics.screen.Section
import app.bootstrap.TranslationManager
import app.cleaning.mode.CleanModeFragment
import app.ui.delay.DelayFragment
import app.feature.weekly.WeeklyFragment
import app.history.HistoryFragment
import app.scan.PermissionCallback
import app.ui.dialog2.AlertDismissClickListener
import app.ui.dialog2.AppDialogs
import app.ui.dialog2.DismissAndCallbackListener
import app.ui.dialog2.ProgressButtonCallback
import app.ui.util.formatClockTime
import app.ui.util.formatFullMonth
import app.util.hide as gone
import app.util.makeInvisible as invisible
import app.util.show as visible
import app.util.setVisible as visibleOrGone
import app.ui.welcome.support.WelcomeFragmentListenerHost
import com.cymeria.app.R
import com.cymeria.app.app.CymeriaApplication
import com.cymeria.app.data.model.robot.DailyProgram
import com.cymeria.app.data.model.robot.DelayProgram
import com.cymeria.app.data.model.robot.InOutWaterStatus
import com.cymeria.app.data.model.robot.NewCleanMode
import com.cymeria.app.data.model.robot.Temperature
import com.cymeria.app.module.main.home.HomeActivity
import com.cymeria.app.module.main.home.welcome.innerfragment.notcleaning.CalibrationTutorialActivity
import com.cymeria.app.widget.CustomTextView
import com.cymeria.app.widget.ProgressButton

class NotCleaningFragment : WelcomeFragmentListenerHost(), RobotHomeView, View.OnClickListener {


    /**
     * Holds the most recently shown dialog. showSmartVisionStatus, the pick-up tap and
     * showCleanMode each replace it, and showOperationInProgress and onDestroyView dismiss it only
     * if it is still showing.
     */
    @JvmField var dialog: Dialog? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Bound in onViewCreated, so calling setStatusVisible, setTempVisible or
     * showWelcomeCalibrationTutorial before that throws UninitializedPropertyAccessException.
     */
    lateinit var statusCL: ConstraintLayout
    lateinit var tempCL: ConstraintLayout
    lateinit var presenter: CalibrationPresenter
    private var smartVision = false

    fun setSmartVision(smartVision: Boolean) {
        this.smartVision = smartVision
    }

    /**
     * When shown, taps on the whole last-operation row are routed to onClick and the "more"
     * affordance is made visible; when hidden, the listener is removed so the row stops reacting.
     */
    override fun showMoreInLastOperation(show: Boolean) {
        if (show) {
            requireView().findViewById<ConstraintLayout>(R.id.last_op_cl).run {
                setOnClickListener(this@NotCleaningFragment)
                requireView().findViewById<View>(R.id.more_button_layout).visible()
            }
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.last_op_cl).run {
                setOnClickListener(null)
                requireView().findViewById<View>(R.id.more_button_layout).gone()
            }
        }
    }

    override fun showPickupEnabled(show: Boolean) {
        requireView().findViewById<View>(R.id.setup_button_layout).visibleOrGone(show)
    }

    /**
     * The argument is force-unwrapped, so a null value throws NullPointerException instead of
     * leaving the status block unchanged.
     */
    fun setStatusVisible(showCalibrationDialog: Boolean?) {
        statusCL.visibleOrGone(showCalibrationDialog!!)
    }

    fun setTempVisible(showTemperature: Boolean?) {
        tempCL.visibleOrGone(showTemperature!!)
    }

    /**
     * A null argument leaves both views as they are; otherwise the pick-up icon and its label are
     * shown or hidden together.
     */
    fun setPickUpVisible(isPickupVisible: Boolean?) {
        isPickupVisible?.run {
            requireView().findViewById<ImageView>(R.id.pick_up_btn_iv).visibility = if (this) View.VISIBLE else View.GONE
            requireView().findViewById<CustomTextView>(R.id.pick_up_btn_tv).visibility = if (!this) View.GONE else View.VISIBLE
        }
    }

    /**
     * Joins with " | " only when both parts have text, e.g. ("Today at 10:00", "Eco") gives "Today
     * at 10:00 | Eco", (null, "Eco") gives "Eco" and two empty parts give an empty result.
     */
    fun joinNonEmpty(valA: String?, valB: String): String {
        return if (!valA.isNullOrEmpty() && valB.isNotEmpty()) {
            "$valA | $valB"
        } else if (!valA.isNullOrEmpty()) {
            valA
        } else if (valB.isNotEmpty()) {
            valB
        } else {
            ""
        }
    }

    override fun getFragmentLayoutId() = R.layout.welcome_not_cleaning_new

    /**
     * Analytics is tracked before any view work, and the presenter is attached before the click
     * listeners are set, so a tap can never reach a presenter that is not yet assigned.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val screenViewType = AnalyticsScreenViewType.WelcomeScreen(Section.NotCleaning())
        AnalyticsManager.instance.trackScreen(screenViewType)

        statusCL = view.findViewById(R.id.robot_status_cl)
        tempCL = view.findViewById(R.id.temp_cl)


        // Attaching this fragment as the view is what makes the presenter's later callbacks arrive
        // at the override methods below.
        presenter = RobotHomePresenter()
        presenter.attachView(this)

        requireView().findViewById<ImageView>(R.id.large_start_btn_iv).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.pick_up_btn_iv).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.setup_button_layout).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.more_button_layout).setOnClickListener(this)
    }

    /**
     * Dismissing here keeps a dialog from outliving the view it was opened from. The activity is
     * cast to HomeActivity without a check, so this fragment only works inside that activity, and
     * the presenter is detached last so it stops calling view methods that would hit requireView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (dialog?.isShowing == true) {
            dialog!!.dismiss()
        }
        (activity as HomeActivity).welcomeTutorialView.visibility = View.GONE
        presenter.onDetach()
    }

    override fun showSmartVisionStatus(isDisplayed: Boolean) {
        // The isDisplayed argument is not read. The negative action closes whatever the dialog
        // field holds at click time, which is this dialog unless a newer one has replaced it.
        val mContext = context
        dialog = AppDialogs.showStringDialog(mContext, null,
                TranslationManager.translateRes(R.string.attention),
                TranslationManager.translateRes(R.string.Please_make_sure_that_there),
                TranslationManager.translateRes(R.string.lets_go),
                { presenter.startLetsGo() }, { dialog?.dismiss() })
    }

    /**
     * A null view or an id not listed below falls through and does nothing. Each branch makes two
     * presenter calls in a fixed order.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.large_start_btn_iv -> {
                presenter.startManualMode()
                presenter.refreshCleanMode()
            }
            R.id.pick_up_btn_iv -> {
                presenter.startPickMeUp()
                // The confirmation dialog opens right after startPickMeUp is sent, and its result
                // is handled by HomeLifecycleDelegate.
                dialog = AppDialogs.showTwoButtonDialogWithIcon(context, null,
                        R.string.pickup_alert_title,
                        R.string.pickup_alert_content,
                        R.string.confirm,
                        R.string.cancel,
                        true, HomeLifecycleDelegate(this), null)
            }
            R.id.setup_button_layout -> {
                presenter.startNextOperationSetup()
                presenter.handlePwsState()
            }
            R.id.more_button_layout -> {
                presenter.startLastOperationMore()
                presenter.hideMenu()
            }
        }
    }

    /**
     * Switches the host to DelayFragment.
     */
    override fun showWaitingForPickup() {
        setParentActivityCurrentFragment(DelayFragment::class.java)
    }

    override fun showOperationInProgress() {
        if (dialog?.isShowing == true) {
            dialog!!.dismiss()
        }
    }

    /**
     * Every call first resets the tile to a neutral state: the listeners are removed, the default
     * icon, placeholder value and white colour are restored and the degree label is hidden. This
     * keeps listeners and colours from an earlier error state from carrying into a normal reading.
     */
    override fun showTemperature(temperature: Temperature, showLast: Boolean) {

        requireView().findViewById<ImageView>(R.id.pool_temp_cleaning_iv).setOnClickListener(null)
        requireView().findViewById<LinearLayout>(R.id.dark_background_ll).setOnClickListener(null)
        requireView().findViewById<CustomTextView>(R.id.contact_us_for_more_info_ctv).setOnClickListener(null)


        requireView().findViewById<ImageView>(R.id.pool_temp_cleaning_iv).setImageResource(R.drawable.ic_pool_temperature_new)


        requireView().findViewById<CustomTextView>(R.id.pool_temp_value_cleaning_ctv).text = TranslationManager.translateRes(R.string.empty_placeholder)

        requireView().findViewById<CustomTextView>(R.id.pool_temp_value_cleaning_ctv).setTextColor(ContextCompat.getColor(CymeriaApplication.instance, R.color.white))

        requireView().findViewById<CustomTextView>(R.id.pool_temp_measurement_date_cleaning_ctv).text = TranslationManager.translateRes(R.string.water_temperature)

        requireView().findViewById<View>(R.id.pool_temp_value_cleaning_degree_ctv).invisible()
        // 1002 marks a sensor error; 1001 and 65535 only show the measuring state
        if (temperature.inWaterStatus == InOutWaterStatus.Loading()) {
            requireView().findViewById<View>(R.id.sensor_problem_dialog).gone()
            requireView().findViewById<LinearLayout>(R.id.dark_background_ll).invisible()
            requireView().findViewById<CustomTextView>(R.id.pool_temp_measurement_date_cleaning_ctv).text = TranslationManager.translateRes(R.string.temp_loading)
        } else if (temperature.temperature == 1001) {
            requireView().findViewById<View>(R.id.sensor_problem_dialog).gone()
            requireView().findViewById<LinearLayout>(R.id.dark_background_ll).invisible()
            showMeasuring(temperature.measuring)
        } else if (temperature.temperature == 1002) {
            requireView().findViewById<ImageView>(R.id.pool_temp_cleaning_iv).run {
                setImageResource(R.drawable.ic_pool_temperature_error)
                setOnClickListener(ShowWaterTempIssueClickListener(this@NotCleaningFragment))
            }
            requireView().findViewById<LinearLayout>(R.id.dark_background_ll).run {
                setOnClickListener(DismissSensorDialogClickListener(this@NotCleaningFragment))
            }
            requireView().findViewById<CustomTextView>(R.id.contact_us_for_more_info_ctv).run {
                setOnClickListener(ContactUsFragmentClickListener(this@NotCleaningFragment))
            }
        } else if (temperature.temperature == 65535) {
            requireView().findViewById<View>(R.id.sensor_problem_dialog).gone()
            requireView().findViewById<LinearLayout>(R.id.dark_background_ll).invisible()
            showMeasuring(temperature.measuring)
        } else {
            // With showLast the caption reads "last temperature" in white; otherwise both the
            // caption and the colour come from the reading's timestamp. showMeasuring runs after
            // the caption is set, so a measuring reading overrides it.
            requireView().findViewById<View>(R.id.sensor_problem_dialog).gone()
            requireView().findViewById<LinearLayout>(R.id.dark_background_ll).invisible()
            requireView().findViewById<CustomTextView>(R.id.pool_temp_measurement_date_cleaning_ctv).text = if (showLast) TranslationManager.translateRes(R.string.last_temp) else Temperature.getTimeString(temperature.timeStamp)
            showMeasuring(temperature.measuring)
            val temperatureColor = ContextCompat.getColor(CymeriaApplication.instance, if (showLast) R.color.white else Temperature.getTemperatureColorByTimeStamp(temperature.timeStamp))
            // getTemperatureText returns a pair: the first value goes to the number view and the
            // second to the degree view, both in the same colour.
            val temperatureText = Temperature.getTemperatureText(temperature.temperature)
            requireView().findViewById<TextView>(R.id.pool_temp_value_cleaning_ctv).setTextColor(temperatureColor)
            requireView().findViewById<CustomTextView>(R.id.pool_temp_value_cleaning_ctv).text = temperatureText.first
            requireView().findViewById<CustomTextView>(R.id.pool_temp_value_cleaning_degree_ctv).text = temperatureText.second
            requireView().findViewById<TextView>(R.id.pool_temp_value_cleaning_degree_ctv).setTextColor(temperatureColor)
            requireView().findViewById<View>(R.id.pool_temp_value_cleaning_degree_ctv).visible()
        }
    }

    /**
     * Only overwrites the caption when measuring is true; false leaves whatever text the caller
     * set.
     */
    fun showMeasuring(measuring: Boolean) {
        if (measuring) requireView().findViewById<CustomTextView>(R.id.pool_temp_measurement_date_cleaning_ctv).text = TranslationManager.translateRes(R.string.measuring)
    }

    /**
     * A null class is ignored, so the presenter can pass null when there is no screen to open.
     */
    override fun openOperationScreen(operation: Class<*>?) {
        operation?.run {
            setParentActivityCurrentFragment(this)
        }
    }

    fun tintByState(enabled: Boolean) {
        // The resolved color is not applied anywhere
        ContextCompat.getColor(requireContext(), if (enabled) R.color.medium_turquoise else R.color.white)
    }

    /**
     * A refreshed cycle always makes the last-operation row and its divider visible again.
     */
    override fun onCycleRefreshed() {
        showLastOperationView()
    }

    override fun hideLastOperationView() {
        requireView().findViewById<View>(R.id.last_op_cl).gone()
        requireView().findViewById<View>(R.id.grey_line_1).gone()
    }

    /**
     * The tutorial overlay is anchored to the robot status block, which is why statusCL must
     * already be bound.
     */
    override fun showWelcomeCalibrationTutorial() {
        (activity as HomeActivity).showWelcomeTutorial(statusCL, TranslationManager.translateRes(R.string.calibration_welcome_tutorial))
    }

    /**
     * Makes the next-operation row and its divider visible; showNoOperation is its counterpart
     * that hides them.
     */
    override fun hideOperationView() {
        requireView().findViewById<View>(R.id.next_op_cl).visible()
        requireView().findViewById<View>(R.id.grey_line_2).visible()
    }

    /**
     * Starts CalibrationTutorialActivity from the host HomeActivity.
     */
    override fun hideProgress() {
        (activity as HomeActivity).run {
            startActivity(Intent(this, CalibrationTutorialActivity::class.java))
        }
    }

    override fun showLastOperationView() {
        requireView().findViewById<View>(R.id.last_op_cl).visible()
        requireView().findViewById<View>(R.id.grey_line_1).visible()
    }

    override fun showNoOperation() {
        requireView().findViewById<View>(R.id.next_op_cl).gone()
        requireView().findViewById<View>(R.id.grey_line_2).gone()
    }

    override fun showHoldWarning() {
        setParentActivityCurrentFragment(WeeklyFragment::class.java)
    }

    /**
     * Opens HistoryFragment through the host listener with an empty bundle; if no listener is set,
     * nothing happens.
     */
    override fun hideMenu() {
        val bundle = Bundle()
        listener?.showFragmentWithBundle(HistoryFragment::class.java, bundle)
    }

    /**
     * The programmatic click below runs before any listener is reassigned, so it fires whichever
     * dark-background listener an earlier showTemperature or showInWaterStatus call set. This is
     * how an open sensor popup is closed when the new status allows no popup.
     */
    override fun showInWaterStatus(inOutWaterStatus: InOutWaterStatus) {
        requireView().findViewById<View>(R.id.robot_status_cl).setOnClickListener(null)
        if (!inOutWaterStatus.enablePopup) {
            requireView().findViewById<LinearLayout>(R.id.dark_background_ll).callOnClick()
        }
        requireView().findViewById<CustomTextView>(R.id.robot_in_out_water_state_ctv).text = TranslationManager.translateRes(inOutWaterStatus.title)
        requireView().findViewById<CustomTextView>(R.id.robot_in_out_water_state_subtitle_ctv).text = TranslationManager.translateRes(inOutWaterStatus.subTitle)
        requireView().findViewById<ImageView>(R.id.robot_in_out_water_state_iv).setImageResource(inOutWaterStatus.drawable)
        // In arrow mode the status icon and title are replaced by the calibrate button, which
        // starts the presenter. Otherwise the button is hidden and its listener is cleared, so a
        // hidden button cannot trigger a start.
        if (inOutWaterStatus.shouldShowArrow) {
            requireView().findViewById<View>(R.id.robot_in_out_water_state_iv).gone()
            requireView().findViewById<View>(R.id.robot_in_out_water_state_ctv).gone()
            requireView().findViewById<View>(R.id.calibrate_now_arrow_btn).visible()
            requireView().findViewById<CustomTextView>(R.id.calibrate_now_arrow_btn).run {
                setOnClickListener(PresenterStartClickListener(this@NotCleaningFragment))
            }
        } else {
            requireView().findViewById<View>(R.id.robot_in_out_water_state_iv).visible()
            requireView().findViewById<View>(R.id.robot_in_out_water_state_ctv).visible()
            requireView().findViewById<View>(R.id.calibrate_now_arrow_btn).gone()

            requireView().findViewById<CustomTextView>(R.id.calibrate_now_arrow_btn).run {
                setOnClickListener(null)
            }
        }
        // With the popup enabled, the status icon opens the robot sensor issue, the dark
        // background closes it and the contact link opens the contact screen. When the popup is
        // disabled, only the icon listener is cleared, and the background keeps its previous
        // listener.
        if (inOutWaterStatus.enablePopup) {
            requireView().findViewById<ImageView>(R.id.robot_in_out_water_state_iv).run {
                setOnClickListener(ShowRobotSensorIssueClickListener(this@NotCleaningFragment))
            }
            requireView().findViewById<LinearLayout>(R.id.dark_background_ll).run {
                setOnClickListener(DismissSensorDialogOnlyListener(this@NotCleaningFragment))
            }
            requireView().findViewById<CustomTextView>(R.id.contact_us_for_more_info_ctv).run {
                setOnClickListener(ContactUsFragmentOpenListener(this@NotCleaningFragment))
            }
        } else {
            requireView().findViewById<ImageView>(R.id.robot_in_out_water_state_iv).run {
                setOnClickListener(null)
            }
        }

    }

    /**
     * Dims the title and date to 30% alpha and hides the filter warning; showLastOperation
     * restores full alpha.
     */
    override fun showLastOperationNotValid() {
        requireView().findViewById<CustomTextView>(R.id.last_operation_title).alpha = .3f
        requireView().findViewById<CustomTextView>(R.id.last_operation_date).alpha = .3f
        requireView().findViewById<CustomTextView>(R.id.last_operation_date).text = TranslationManager.translateRes(R.string.no_operations)
        requireView().findViewById<View>(R.id.filter_warning_ctv).gone()
    }

    /**
     * Unlike the other view methods, this one uses a nullable view, so a call after the view is
     * destroyed does nothing instead of throwing IllegalStateException.
     */
    override fun showIdleState() {
        view?.findViewById<CustomTextView>(R.id.next_operation_title)?.alpha = .3f
        view?.findViewById<CustomTextView>(R.id.next_operation_date)?.alpha = .3f
        view?.findViewById<CustomTextView>(R.id.next_operation_date)?.text = TranslationManager.translateRes(R.string.no_operations)
    }

    /**
     * cleanMode must not be null, because it is force-unwrapped when the dialog title is set. The
     * same callback serves two controls: accepting on the start button runs startSetupFlow and
     * then toggleDelay, while the change-mode link dismisses the dialog and then calls the
     * callback, whose rejection path opens CleanModeFragment.
     */
    override fun showCleanMode(cleanMode: NewCleanMode?, estimated: Boolean) {
        val mContext = requireContext()

        val callback = object : PermissionCallback {
            override fun onAccepted() {
                presenter.startSetupFlow()
                presenter.toggleDelay()
            }

            override fun onRejected() {
                setParentActivityCurrentFragment(CleanModeFragment::class.java)
            }
        }
        val dialogView: View = LayoutInflater.from(mContext).inflate(R.layout.cleaning_mode_dialog, null)

        val dialogCleaningModeIV: ImageView = dialogView.findViewById(R.id.dialog_cleaning_mode_IV)
        val letsGoBtn: ProgressButton = dialogView.findViewById(R.id.lets_go_btn)
        val dialogCleaningModeEstCycleTimeTv = dialogView.findViewById<CustomTextView>(R.id.dialog_cleaning_mode_est_cycle_time_text)
        val dialogCleaningModeChangeCleaningMode: TextView = dialogView.findViewById(R.id.dialog_cleaning_mode_change_cleaning_mode)
        val dialogCleaningModeTypeTV: TextView = dialogView.findViewById(R.id.dialog_cleaning_mode_type)
        val dialogCleaningModeTimeEstTv = dialogView.findViewById<TextView>(R.id.dialog_cleaning_mode_est_time)
        val dialogCleaningModeNoSwimmersInPoolTextTV = dialogView.findViewById<CustomTextView>(R.id.dialog_cleaning_mode_no_swimmers_in_pool_text)

        val builder = AlertDialog.Builder(mContext).setView(dialogView)
        val alertDialog = builder.create()

        dialogCleaningModeTypeTV.text = TranslationManager.translateRes(cleanMode!!.title)
        // estimated chooses between the "estimated cleaning time" and "cycle time" headings; the
        // value under either heading comes from cleanMode.getEstimate inserted into a translated
        // format string.
        dialogCleaningModeEstCycleTimeTv.setTextWithTranslation(if (estimated) R.string.est_cleaning_time_title else R.string.history_cycle_time)
        dialogCleaningModeTimeEstTv.text = String.format(TranslationManager.translateResId(R.string.time_picker_cycle_time_android), cleanMode.getEstimate())
        dialogCleaningModeNoSwimmersInPoolTextTV.setTextWithTranslation(R.string.no_swimmers_in_pool)

        letsGoBtn.run {
            setText(TranslationManager.translateRes(R.string.start_cleaning_lets_go).uppercase())
            setTextStyle(Typeface.DEFAULT_BOLD)
        }
        letsGoBtn.setListener(ProgressButtonCallback(letsGoBtn, callback))
        dialogCleaningModeChangeCleaningMode.setOnClickListener(DismissAndCallbackListener(alertDialog, callback))
        // Tapping the mode image only dismisses the dialog, with no callback.
        dialogCleaningModeIV.setOnClickListener(AlertDismissClickListener(alertDialog))
        alertDialog.show()
        // The dialog is stored after show so that onDestroyView or showOperationInProgress can
        // dismiss it later.
        dialog = alertDialog

    }


    /**
     * Alpha is reset to 1 to undo any dimming from showIdleState. A null date shows the
     * invalid-value text with the mode and returns early; a date today shows the "today at" text
     * plus clock time, e.g. "<today at> 14:30 | Eco"; any other date shows the full month format.
     */
    override fun showDelayProgram(nextOperation: String, delayProgram: DelayProgram) {
        requireView().findViewById<CustomTextView>(R.id.next_operation_title).alpha = 1f
        requireView().findViewById<CustomTextView>(R.id.next_operation_date).alpha = 1f
        if (delayProgram.time.date == null) {
            requireView().findViewById<TextView>(R.id.next_operation_date).text =
                    joinNonEmpty(TranslationManager.translateRes(R.string.invalid_value),
                            TranslationManager.translateRes(delayProgram.cleanMode.title))
            return
        }

        if (DateUtils.isToday(delayProgram.time.date.time)) {
            requireView().findViewById<TextView>(R.id.next_operation_date).text =
                    joinNonEmpty("${TranslationManager.translateRes(R.string.last_operation_today_at)} ${formatClockTime(delayProgram.time.date)}",
                            TranslationManager.translateRes(delayProgram.cleanMode.title))
        } else {
            requireView().findViewById<TextView>(R.id.next_operation_date).text =
                    joinNonEmpty(formatFullMonth(delayProgram.time.date),
                            TranslationManager.translateRes(delayProgram.cleanMode.title))
        }
    }

    /**
     * Follows the same three cases as showDelayProgram, null date, today and other days, but takes
     * its date and mode from the daily program.
     */
    override fun showDailyProgram(nextOperation: String, nextDailyProgram: DailyProgram) {
        requireView().findViewById<CustomTextView>(R.id.next_operation_title).alpha = 1f
        requireView().findViewById<CustomTextView>(R.id.next_operation_date).alpha = 1f
        if (nextDailyProgram.time.date == null) {
            requireView().findViewById<TextView>(R.id.next_operation_date).text =
                    joinNonEmpty(TranslationManager.translateRes(R.string.invalid_value),
                            TranslationManager.translateRes(nextDailyProgram.cleanMode.title))
            return
        }

        if (DateUtils.isToday(nextDailyProgram.time.date.time)) {
            requireView().findViewById<TextView>(R.id.next_operation_date).text =
                    joinNonEmpty("${TranslationManager.translateResId(R.string.last_operation_today_at)} ${formatClockTime(nextDailyProgram.time.date)}",
                            TranslationManager.translateRes(nextDailyProgram.cleanMode.title))
        } else {
            requireView().findViewById<TextView>(R.id.next_operation_date).text =
                    joinNonEmpty(formatFullMonth(nextDailyProgram.time.date),
                            TranslationManager.translateRes(nextDailyProgram.cleanMode.title))
        }
    }

    /**
     * The filter warning is hidden first and shown again only when a warning string is passed, so
     * a warning from an earlier call never stays on screen.
     */
    override fun showLastOperation(lastOperationDate: String, cleaningMode: String, operationStateDrawableRes: Int, filterChangeWarning: String?) {
        requireView().findViewById<CustomTextView>(R.id.last_operation_title).alpha = 1f
        requireView().findViewById<CustomTextView>(R.id.last_operation_date).alpha = 1f
        requireView().findViewById<CustomTextView>(R.id.last_operation_title).text = TranslationManager.translateRes(R.string.last_operation)
        requireView().findViewById<CustomTextView>(R.id.last_operation_date).text = joinNonEmpty(lastOperationDate, cleaningMode)
        // The status icon is replaced with whatever drawable resource the presenter supplies for
        // the operation's outcome.
        requireView().findViewById<ImageView>(R.id.last_operation_status_icon).setImageResource(operationStateDrawableRes)
        requireView().findViewById<View>(R.id.filter_warning_ctv).gone()
        if (filterChangeWarning != null) {
            requireView().findViewById<View>(R.id.filter_warning_ctv).visible().run {
                requireView().findViewById<CustomTextView>(R.id.filter_warning_ctv).text = filterChangeWarning
            }

        }
    }


}
