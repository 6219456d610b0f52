/*
 * Shows the pickup screen of the welcome flow: a Stop button that, once confirmed in
 * StopCleaningDialog, sends a turn-off command to the robot, and a navigate-yourself text whose
 * clicks go to NavigateYourselfClickListener. onViewCreated fills the views, creates a
 * PickupPresenter, points its view at this fragment and registers it on the default EventBus.
 * onDestroyView undoes both steps in reverse order.
 */
package app.cleaning.yourself

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.analytics.screen.Action as Action2
import app.analytics.screen.AnalyticsManager
import app.analytics.screen.AnalyticsMetaDataSet
import app.analytics.screen.AnalyticsScreenViewType
import app.analytics.screen.Screen
import app.analytics.screen.Section
import app.bootstrap.TranslationManager
import app.ui.dialog2.StopCleaningDialog
import app.ui.welcome.support.WelcomeFragmentListenerHost
import com.cymeria.app.R
import com.cymeria.app.data.source.robot.RobotRepository
import com.cymeria.app.module.main.home.manualdrive.ManualDriveFragment
import com.cymeria.app.widget.CustomTextView
import com.cymeria.app.widget.ProgressButton
import java.util.Locale
import app.scan.LogUtils
import org.greenrobot.eventbus.EventBus

class PickupFragment : WelcomeFragmentListenerHost(), PickupView {

    companion object {
        const val INITIAL_VALUE = 0;
    }

    //region VIEW
    override fun setStopButtonLoading(progress: Boolean) {
        // Called with true from the Stop dialog just before the turn-off command is sent.
        requireView().findViewById<ProgressButton>(R.id.fragment_pickup_stop_button)
            .setProgressState(progress, false)
    }

    /**
     * When highlighted, the button background is on and its label is white; otherwise the label is
     * black. The title colour comes from LogUtils.textColor with the same flag.
     */
    override fun setHighlighted(highlight: Boolean) {
        requireView().findViewById<ProgressButton>(R.id.fragment_pickup_stop_button)
            .setViewBackground(highlight)

        (requireView().findViewById<ProgressButton>(R.id.fragment_pickup_stop_button)
            .findViewById<CustomTextView>(R.id.custom_progress_textView))
            .setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (highlight) R.color.white else R.color.black
                )
            )

        (requireView().findViewById(R.id.fragment_pickup_title_text_view) as CustomTextView)
            .setTextColor(LogUtils.textColor(requireContext(), highlight))
    }

    override fun navigateToManualDrive() {
        val bundle = Bundle()
        // An empty Bundle is passed, and with no listener attached the call does nothing.
        listener?.showFragmentWithBundle(ManualDriveFragment::class.java, bundle)
    }
    //endregion

    lateinit var presenter: PickupPresenter

    /**
     * Unregistering and clearing the view before the base teardown keeps later events and dialog
     * callbacks, which go through presenter.view, away from the destroyed view. presenter is
     * lateinit and is set only in onViewCreated.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(presenter)
        presenter.view = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsManager.instance.trackScreen(AnalyticsScreenViewType.WelcomeScreen(Section.PickupNow()))

        // Set "Stop" button
        requireView().findViewById<ProgressButton>(R.id.fragment_pickup_stop_button)
            .findViewById<CustomTextView>(R.id.custom_progress_textView)
            .text = TranslationManager.translateResId(R.string.stop).uppercase(Locale.getDefault())
        requireView().findViewById<ProgressButton>(R.id.fragment_pickup_stop_button).setIconVisible(true)
        requireView().findViewById<ProgressButton>(R.id.fragment_pickup_stop_button)
            .setListener(object : ProgressButton.OnButtonClickListener {
                override fun onButtonClick2() {
                    // Each click is logged as a stop Click on the Pickup screen with the full
                    // robot metadata, and then the confirmation dialog opens.
                    AnalyticsManager.instance.trackEventWithMetaSet(Screen.Pickup(),
                        "stop",
                        Action2.Click(), AnalyticsMetaDataSet.FullRobotMetaDataSet())
                    // Only the left choice acts: it shows the button's loading state, which is
                    // skipped if the view link was already cleared, and asks RobotRepository to
                    // turn the robot off. The right choice does nothing.
                    StopCleaningDialog
                        .showStopCleaningDialog(context,
                            leftFunction = {
                                presenter.view?.setStopButtonLoading(true)
                                RobotRepository.getInstance().commandTurnOffRobot()
                            },
                            rightFunction = {})
                }
            })

        // Navigate yourself
        val textView = requireView().findViewById(R.id.fragment_pickup_sub_title_text_view) as CustomTextView
        textView.text = TranslationManager.translateRes(R.string.pick_me_up_navigate_yourself_btn)
        textView.setOnClickListener(NavigateYourselfClickListener(this))

        // Register to robot events
        presenter = PickupPresenter().apply {
            this.view = this@PickupFragment
        }
        // The view link is set before registration, in the reverse order of onDestroyView, which
        // unregisters first.
        EventBus.getDefault().register(presenter)

        // The initial highlight follows the robot's isSmartVision flag and is applied through the
        // view link set just above.
        presenter.view?.setHighlighted(RobotRepository.getInstance().robot.information.isSmartVision)
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_welcome_pickup
    }
}
