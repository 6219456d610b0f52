/*
 * Screen for the everyday, every-second-day and every-third-day schedules, with a repeat checkbox.
 * onViewCreated builds the list adapter first, then creates and attaches a RegularPresenterImpl.
 * The presenter's reload immediately replaces the adapter rows with its own DaySchedule array
 * through showItems. The presenter is detached in onDestroyView and reloaded on every onResume,
 * and row callbacks reach it through the adapter's listener fields.
 */
package app.feature.weekly.regular

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import app.analytics.screen.AnalyticsScreenViewType
import app.analytics.screen.Section
import app.home.TrackedFragment
import app.ui.dialog2.AppDialogs
import com.cymeria.app.R
import com.cymeria.app.data.source.robot.RobotRepository
import com.cymeria.app.widget.CustomCheckBox
import java.util.Calendar

class RegularFragment : TrackedFragment(), RegularView {
    @JvmField var presenter: RegularPresenter? = null
    private var adapter: PeriodAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_weekly_regular, container, false)
    }

    override fun onDestroyView() {
        // Unregisters the presenter from EventBus. A recreated view gets a new presenter that
        // registers itself again.
        if (presenter != null) presenter!!.onDetach()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (presenter != null) presenter!!.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = requireContext()
        val items = PeriodOptions().items
        adapter = PeriodAdapter(context, items)
        // presenter is assigned only at the end of this method, so callbacks arriving before then
        // are dropped by the ?. calls. onItemChecked first sets the repeat checkbox's enabled
        // state from the program; setOneDayEnabled(isChecked) then overrides it, so the row's new
        // checked state wins.
        adapter!!.checkedListener = CheckedListenerAdapter { position: Int, isChecked: Boolean ->
            presenter?.onItemChecked(position, isChecked)
            setOneDayEnabled(isChecked)
            Unit
        }
        adapter!!.timeClickListener = TimeClickListenerAdapter { position: Int ->
            presenter?.onTimeClicked(position)
            Unit
        }
        val listView = requireView().findViewById<ListView?>(R.id.regular_weekly_list_view)
        if (listView != null) {
            listView.adapter = adapter
        }
        val daily = RobotRepository.getInstance().robotCache.configuration.weeklyProgram.weekly.get(0)
        if (daily != null) {
            val time = daily.time
        }
        val repeatWeekly = requireView().findViewById<CustomCheckBox>(R.id.repeat_weekly_checkbox)
        repeatWeekly.setOnCheckedChangeListener(SwitchListener(this))
        // Attaching must come after the adapter exists. attachView reloads the items, and
        // showItems does nothing without an adapter.
        val regularPresenter = RegularPresenterImpl()
        presenter = regularPresenter
        regularPresenter.attachView(this)
    }

    override fun getTrackingScreen(): AnalyticsScreenViewType =
        AnalyticsScreenViewType.WeeklySettingsScreen(Section.RegularAlias())

    override fun showItems(items: Array<DaySchedule>) {
        if (adapter != null) {
            adapter!!.items = items
            adapter!!.notifyDataSetChanged()
        }
    }

    override fun setRepeatChecked(isChecked: Boolean) {
        val repeatWeekly = requireView().findViewById<CustomCheckBox>(R.id.repeat_weekly_checkbox)
        repeatWeekly.setChecked(isChecked)
    }

    override fun setOneDayEnabled(isEnabled: Boolean) {
        val repeatWeekly = requireView().findViewById<CustomCheckBox>(R.id.repeat_weekly_checkbox)
        repeatWeekly.setEnabled(isEnabled)
    }

    /**
     * The Calendar comes from the presenter and is handed to both dialog listeners together with
     * the row position.
     */
    override fun showTimePicker(position: Int, calendar: Calendar) {
        AppDialogs.showTimePickerDialog(
            context,
            true,
            calendar,
            DateClickListener(this, position, calendar),
            TimeChangeListener(calendar)
        )
    }

    companion object {
        const val ZERO: Int = 0
    }
}
