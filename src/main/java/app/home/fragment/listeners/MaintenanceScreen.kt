/*
 * A fragment that renders the cycle-time screen for a presenter it creates when attached.
 * onViewCreated binds the select and info containers before calling presenter.onAttach, and
 * onDestroyView dismisses any open dialog before detaching the presenter. The circle chooser is
 * looked up by id on every call. Most methods therefore do nothing while there is no view, except
 * where the lookup is forced non-null.
 */
package app.home.fragment.listeners

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Group

import app.analytics.screen.AnalyticsManager
import app.analytics.screen.AnalyticsScreenViewType
import app.analytics.screen.Section
import app.home.BaseHomeFragment
import app.bootstrap.TranslationManager
import app.ui.dialog2.AppDialogs
import app.util.logInfo
import app.util.setVisible as setVisibleByGone
import app.util.unbind

import com.cymeria.app.R
import com.cymeria.app.module.main.home.HomeActivity
import com.cymeria.app.widget.AppCircleChooserView
import com.cymeria.app.widget.CustomTextView

class MaintenanceScreen : BaseHomeFragment(), CycleTimeView {

    lateinit var presenter: CycleTimePresenter

    private var selectContainer: View? = null

    private var infoContainer: View? = null

    /**
     * The dialog is kept so onDestroyView can dismiss it.
     */
    private var dialog: Dialog? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun setInfoVisible(visible: Boolean) {
        infoContainer?.setVisibleByGone(visible)
    }

    /**
     * The chosen hour value is formatted into the translated message. The dialog's listeners get
     * this fragment.
     */
    override fun showChangeDialog(value: Double) {
        dialog = AppDialogs.showStringDialog(
            context,
            null,
            TranslationManager.translateRes(R.string.cycletime_change_title),
            String.format(TranslationManager.translateRes(R.string.cycletime_change_message_android), value),
            TranslationManager.translateRes(R.string.continue_text),
            PresenterClickListener(this),
            PresenterCallback(this)
        )
    }

    override fun showSelectedItem(position: Int) {
        (view?.findViewById<AppCircleChooserView>(R.id.fragment_cycle_time_appCircleChooserView))?.apply {
            // A click is simulated only when the position differs, so pushing the same position
            // again changes nothing.
            if (selectedIndex != position) {
                onChildClicked(getChildAt(position))
            }
        }
    }

    /**
     * Fast mode shows its group, hides the choose label and disables the chooser buttons. Clearing
     * fast mode reverses all three.
     */
    override fun setFastModeVisible(visible: Boolean) {
        logInfo("ShowFastMode value: $visible")
        view?.findViewById<Group>(R.id.fast_mode_group)?.setVisibleByGone(visible)
        view?.findViewById<CustomTextView>(R.id.choose_cycle_label)?.setVisibleByGone(!visible)
        // This requires the fragment's view and chooser to exist, since the lookup is asserted
        // non-null.
        view?.findViewById<AppCircleChooserView>(R.id.fragment_cycle_time_appCircleChooserView)!!.setButtonsEnabled(!visible)
    }

    override fun showCycleTimes(cycleTimes: List<Double>) {
        // Clears the chooser first so values are not added twice, then adds one button per value,
        // labelled like "1.5 <hours>". Double formatting keeps the ".0" on whole hours.
        view?.findViewById<AppCircleChooserView>(R.id.fragment_cycle_time_appCircleChooserView)?.removeAllViews()
        cycleTimes.forEach {
            view?.findViewById<AppCircleChooserView>(R.id.fragment_cycle_time_appCircleChooserView)
                ?.addButton(it.toString() + " " + TranslationManager.translateRes(R.string.hours))
        }
    }

    /** No pick can be made on the chooser while the cycle times load. */
    fun showLoading(show: Boolean) {
        view?.findViewById<AppCircleChooserView>(R.id.fragment_cycle_time_appCircleChooserView)?.setButtonsEnabled(!show)
    }

    override fun showFinishTime(finisTime: String) {
        // Writes only into the bound select container, so it has no effect before onViewCreated.
        selectContainer?.findViewById<CustomTextView>(R.id.finish_time)?.text = finisTime
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The presenter uses the default repository and holds this fragment as its view until
        // onDetach.
        presenter = CycleTimePresenterImpl(this)
    }

    override fun onDestroyView() {
        // Closes the dialog before detaching the presenter, so no confirm or cancel reaches a
        // presenter that has let go of its view.
        dialog?.dismiss()
        dialog = null
        presenter.onDetach()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (!"app".contains("tech")) {
            (activity as HomeActivity).showArrowToolbar(false)
        }
        AnalyticsManager.instance.trackScreen(AnalyticsScreenViewType.CycleTimeScreen(Section.CycleTime()))
        // Unbinds a container left from an earlier view before the new one is assigned.
        selectContainer?.unbind()
        selectContainer = view.findViewById(R.id.cycletime_select_container)
        infoContainer = view.findViewById(R.id.cycletime_info_container)
        this.view?.findViewById<AppCircleChooserView>(R.id.fragment_cycle_time_appCircleChooserView)?.cancelable = false
        // This comes after the containers are bound, because onAttach pushes the cycle times at
        // once and queues a refresh that writes into them.
        presenter.onAttach()

        this.view?.findViewById<CustomTextView>(R.id.fragment_cycle_time_change_cleaning_mode)!!
            .setOnClickListener(OpenFragmentClickListener(this))
    }

    override fun setSelectionEnabled(visible: Boolean, smartVision: Boolean) {
        selectContainer?.setVisibleByGone(visible)
        // The listener and enabled buttons are set only when the picker is shown. Hiding it leaves
        // the chooser as it was.
        if (visible) {
            view?.findViewById<AppCircleChooserView>(R.id.fragment_cycle_time_appCircleChooserView)?.run {
                selectedColor = if (smartVision) R.color.highlited else R.color.white
                onItemSelectedListener = object : AppCircleChooserView.OnItemSelectedListener {
                    override fun onItemSelected(position: Int) = presenter.selectPosition(position)
                }
                this.setButtonsEnabled(true)
            }
        }
    }

    override fun showCleaningMode(title: String, drawableId: Int, estimateTime: String) {
        // Before onViewCreated binds infoContainer, this does nothing.
        infoContainer?.let { layout ->
            layout.findViewById<CustomTextView>(R.id.cleaning_mode)?.text = title
            layout.findViewById<AppCompatImageView>(R.id.cleaning_mode_icon)?.setImageResource(drawableId)
            layout.findViewById<CustomTextView>(R.id.finish_estimate_time)?.text = estimateTime
        }
    }

    override fun getFragmentLayoutId() = R.layout.fragment_cycle_time
}
