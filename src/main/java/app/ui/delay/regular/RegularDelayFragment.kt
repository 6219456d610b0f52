/*
 * Shows the regular delay choices as a row of circle buttons, with the start or finish time under
 * them, and leaves every decision to RegularDelayPresenterImpl. onViewCreated wires the chooser's
 * selection listener to the presenter, then attaches a new presenter, which pushes options and
 * state back through the RegularDelayView methods. Lifecycle calls are forwarded: onResume
 * refreshes, onStop halts the countdown and onDestroyView detaches.
 */
package app.ui.delay.regular

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.analytics.screen.AnalyticsScreenViewType
import app.analytics.screen.Section
import app.bootstrap.TranslationManager
import app.home.TrackedFragment
import app.util.hide as gone
import app.util.show as visible
import com.cymeria.app.R
import com.cymeria.app.data.source.robot.RobotRepository
import com.cymeria.app.widget.AppCircleChooserView
import com.cymeria.app.widget.CustomButton
import kotlinx.android.synthetic.main.fragment_regular_delay.*

class RegularDelayFragment : TrackedFragment(), RegularDelayView {

    var presenter: RegularDelayPresenter? = null

    override fun getTrackingScreen(): AnalyticsScreenViewType = configuration

    private val configuration : AnalyticsScreenViewType = AnalyticsScreenViewType.DelaySettingsScreen(Section.Regular())


    // Adds one button per hour value, labelled with the number followed directly by the translated
    // hours text.
    override fun showDelayOptions(delays: MutableList<Int>) {
        for (delay in delays) {
            appCircleChooserView?.addButton("${delay}${TranslationManager.getInstance().translateRes(R.string.hours)}")
        }
    }


    // Unselects every button one by one, then sets selectedIndex to -1 so that no option counts as
    // chosen.
    override fun clearDelaySelection() {
        appCircleChooserView?.let {

            if (it.childCount > 0) {

                 for (i in 0 until it.childCount) {
                    it.setButtonSelected(false, it.getChildAt(i) as CustomButton)
                }

            }
            it.selectedIndex = -1

        }
    }


    override fun showStartIn(runningTime: String) {
        start_time_contianer?.visible()
        time_label?.setText(TranslationManager.getInstance().translateRes(R.string.start_in))
        // Shows the time, a space and the translated hours word, in darktangerine.
        time_counter?.text = String.format("%s %s", runningTime, TranslationManager.getInstance().translateRes(R.string.hours))
        time_counter?.setTextColor(ContextCompat.getColor(requireContext(), R.color.darktangerine))
    }


    override fun showFinishTime(finishTime: String, isSmartVision: Boolean) {
        start_time_contianer?.visible()
        // Smart vision robots get the estimated finish label in highlited; other robots get the
        // plain finish label in white.
        time_label?.setText((if (isSmartVision) TranslationManager.getInstance().translateRes(R.string.est_finish_time) else TranslationManager.getInstance().translateRes(R.string.finish_time)))
        time_counter?.setTextColor(ContextCompat.getColor(requireContext(), if (isSmartVision) R.color.highlited else R.color.white))
        time_counter?.setText(finishTime)
    }

    // Only hides the container; passing true leaves it as it is.
    fun setStartTimeVisible(isVisible: Boolean) {
        if (!isVisible) {
                start_time_contianer?.gone()
        }
    }

    override fun hideStartTime() {
        start_time_contianer?.gone()
    }

    override fun selectDelayIndex(indexToSelect: Int) {
        appCircleChooserView?.let {
            // Clicks the button only when it differs from the current selection, so repeated state
            // updates don't click it again.
            if (it.selectedIndex != indexToSelect) it.onChildClicked(it.getChildAt(indexToSelect))
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_regular_delay, container, false)

    override fun onDestroyView() {
        // Detaching unregisters the presenter from EventBus and stops its countdown before the
        // views go.
        presenter?.let {
            it.onDetach()
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun onStop()    {
        presenter?.onStop()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Selected buttons use highlited on smart vision robots and white otherwise.
        appCircleChooserView?.selectedColor = if (RobotRepository.getInstance().robot.information.isSmartVision) R.color.highlited else R.color.white
        appCircleChooserView?.onItemSelectedListener = object : AppCircleChooserView.OnItemSelectedListener {
            override fun onItemSelected(selectedIndex: Int) {
                presenter?.let {
                    it.selectDelay(selectedIndex)
                }
            }
        }
        // A new presenter is made for each created view; attachView fills the options and the
        // current state straight away.
        presenter = RegularDelayPresenterImpl()
        presenter?.attachView(this)
    }
}
