/*
 * Feeds a RecyclerView with one summary header followed by cycle rows. The constructor puts a
 * HeaderItem first, and getItemViewType reads each item's type. onCreateViewHolder inflates the
 * holder for that type, and onBindViewHolder sends it to the header or history binder. The header
 * totals come from latestCycle, which is read only at bind time, so a new value shows only after
 * the header is bound again.
 */
package app.history.list2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.bootstrap.TranslationManager
import app.bootstrap.prefs.AppPreferences
import app.history.item.CycleHistoryItemClickListener
import app.history.item.HeaderViewHolder
import app.history.item.HeaderViewHolder.HeaderClickListener
import app.history.item.HistoryViewHolder
import app.history.item.HistoryViewHolder.HistoryItemClickListener
import app.history.item.HistoryItemClickListener as HeaderClickOpener
import app.history.list.header.HeaderItem
import app.history.list2.HistoryRecyclerItem.Companion.TYPE_HEADER
import app.history.list2.HistoryRecyclerItem.Companion.TYPE_HISTORY
import app.scan.TextSpanUtils
import app.scan.UnitLabels
import app.ui.util.formatMinutesAsHours
import com.cymeria.app.R
import com.cymeria.app.app.CymeriaApplication
import com.cymeria.app.data.model.robot.CycleStatus
import com.cymeria.app.data.model.robot.FilterStatus
import com.cymeria.app.data.model.robot.HistoryGeneralData
import com.cymeria.app.data.model.robot.RobotType
import com.cymeria.app.data.remote.aws.model.CycleHistoryItem
import com.cymeria.app.data.remote.aws.model.HistoryDetailsItem
import com.cymeria.app.data.source.robot.RobotRepository
import app.scan.LogUtils

class HistoryAdapter(
    historyRecyclerItems: List<HistoryRecyclerItem>,
    val onItemClickListener: HistoryItemClickListener,
    val onDataClickListener: HeaderClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is a plain public field. Edits made through it need a matching notify call on the
     * adapter before the list redraws.
     */
    @JvmField val historyItems: MutableList<HistoryRecyclerItem> = mutableListOf()
    /**
     * Source of every header total. When it is null, the header shows 0 operations and all derived
     * figures are computed from 0 time.
     */
    @JvmField var latestCycle: CycleHistoryItem? = null

    init {
        // The header goes in first, so it sits at index 0 and the count is the input size plus
        // one; for example, 3 cycles give 4 rows.
        historyItems.add(HeaderItem())
        historyItems.addAll(historyRecyclerItems)
    }

    override fun getItemCount(): Int {
        return historyItems.size
    }

    /**
     * Type codes come from the items themselves. Any code other than TYPE_HEADER or TYPE_HISTORY
     * still gets a history holder, but onBindViewHolder binds nothing for it.
     */
    override fun getItemViewType(position: Int): Int {
        return historyItems[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            // These casts hold because onCreateViewHolder built the holder for this same view
            // type.
            TYPE_HEADER -> onBindHeader(holder as HeaderViewHolder, latestCycle)
            TYPE_HISTORY -> onBindHistory(holder as HistoryViewHolder)
        }
    }

    private fun onBindHeader(holder: HeaderViewHolder, latestCycle: CycleHistoryItem?) {
        // Checks the item at the holder's current position. If it is not a HeaderItem, nothing is
        // set and the views keep their earlier values.
        if (historyItems[holder.adapterPosition] is HeaderItem) {
            holder.aboutContainer.setOnClickListener(HeaderClickOpener(holder))
            // The robot type comes from the repository cache, not from latestCycle. It supplies
            // the suction rate and input power used below.
            val robotTypeName = RobotRepository.getInstance().robotCache.information.robotType
            val robotType = RobotType.getRobotType(robotTypeName)
            // Shows "0" when there is no cycle or no count.
            holder.totalOperations.text = latestCycle?.robotTurnOnCount?.toString() ?: "0"
            val item: HistoryDetailsItem? = latestCycle?.history
            // Every derived figure below comes from this one value, which falls back to 0.
            val totalTime = item?.totalTime ?: 0
            val hoursUnit = TranslationManager.translateRes(R.string.hours)
            // Value and unit are joined with no space. applySpan then shrinks the unit part, so
            // "12" stays full size while the hours label is drawn at half size.
            holder.totalTime.text = String.format("%s%s", totalTime.toString(), hoursUnit)
            TextSpanUtils.applySpan(holder.totalTime, hoursUnit, HeaderViewHolder.smallSizeSpan)
            // Water filtered is computed from total time and the robot type's suction rate. Its
            // unit label is picked separately by UnitLabels.
            val totalWaterFiltered = HistoryGeneralData.totalWaterFiltered(totalTime, robotType.suctionRate)
            val waterUnit = UnitLabels.volumeUnit()
            holder.totalLiters.text = String.format("%s%s", totalWaterFiltered.toString(), waterUnit)
            TextSpanUtils.applySpan(holder.totalLiters, waterUnit, HeaderViewHolder.smallSizeSpan)
            // The label follows the meter preference: liters when metric, gallons otherwise.
            holder.totalLitersLabel.text = TranslationManager.translateRes(
                if (AppPreferences.instance.isMeter()) R.string.history_total_liters_filtered
                else R.string.history_total_gallons_filtered
            )
            // The energy estimate uses the robot type's electrical input power.
            val estSavekWh = HistoryGeneralData.estSavekWh(totalTime, robotType.electricalInputPower)
            val kwhUnit = TranslationManager.translateRes(R.string.kwh_unit)
            holder.estTotalKwh.text = String.format("%s%s", estSavekWh.toString(), kwhUnit)
            TextSpanUtils.applySpan(holder.estTotalKwh, kwhUnit, HeaderViewHolder.smallSizeSpan)
            // Distance depends only on total time, not on the robot type.
            val totalDistanceCovered = HistoryGeneralData.totalDistanceCovered(totalTime)
            val distanceUnit = UnitLabels.distanceUnit()
            holder.totalDistance.text = String.format("%s%s", totalDistanceCovered.toString(), distanceUnit)
            TextSpanUtils.applySpan(holder.totalDistance, distanceUnit, HeaderViewHolder.smallSizeSpan)
        }
    }

    private fun onBindHistory(holder: HistoryViewHolder) {
        // Rows whose item is not a CycleHistoryItem are left unbound.
        if (historyItems[holder.adapterPosition] is CycleHistoryItem) {
            val cycleItem = historyItems[holder.adapterPosition] as CycleHistoryItem
            val history = cycleItem.history
            // The icon always follows the status, even when a filter warning replaces the text.
            holder.statusIcon.setImageResource(history.status.drawable)
            LogUtils.makeVisible(holder.cycleStatusDesc)
            val status = history.status
            // Starts as the error color. It stays for failed cycles and whenever a filter warning
            // is shown.
            var colorRes: Int? = R.color.edit_text_error
            var textRes: Int?
            if (status == CycleStatus.Failed()) {
                textRes = R.string.history_cycle_status_incomplete_cycle
            } else {
                val statusColorRes: Int?
                if (status == CycleStatus.Canceled()) {
                    textRes = R.string.history_cycle_status_cancelled
                    statusColorRes = R.color.darktangerine
                } else if (status == CycleStatus.Successful()) {
                    textRes = R.string.history_cycle_status_successfully_completed
                    statusColorRes = R.color.fresh_green
                } else {
                    // For any other status, no text is set. Without a filter warning the color is
                    // also null, so the row keeps the text and color from its previous binding.
                    textRes = null
                    statusColorRes = null
                }
                // A filter warning replaces the status text and keeps the error color
                val filterState: FilterStatus? = history.filterState
                // The result is a string resource or null. For example, a canceled cycle with a
                // warning shows the warning in the error color, and without one shows the
                // cancelled text in darktangerine.
                val filterFullAlmostFull = filterState?.getFilterFullAlmostFull()
                if (filterFullAlmostFull != null) {
                    textRes = filterFullAlmostFull
                } else {
                    colorRes = statusColorRes
                }
            }
            // A null resource skips the update and leaves the view as it was.
            textRes?.let { holder.cycleStatusDesc.text = TranslationManager.translateRes(it) }
            colorRes?.let {
                holder.cycleStatusDesc.setTextColor(ContextCompat.getColor(CymeriaApplication.appContext, it))
            }
            holder.cleaningModeType.text = TranslationManager.translateRes(history.cleanMode.title)
            // Unlike the header totals, a space separates the formatted time from the hours label.
            holder.cycleTime.text = String.format(
                "%s %s",
                formatMinutesAsHours(history.cycleTime),
                TranslationManager.translateRes(R.string.hours)
            )
            // Visibility is set on every bind, so a recycled row hides the label when this cycle
            // has no smart icon.
            LogUtils.setVisible(holder.smartVisionLabel, history.showSmartIcon())
            if (history.showSmartIcon()) {
                // The pair holds a text resource first and a drawable resource second. The
                // drawable is placed above the label text.
                val smartIcon = history.smartIcon
                holder.smartVisionLabel.text = TranslationManager.translateRes(smartIcon.first)
                val drawable = ContextCompat.getDrawable(holder.context, smartIcon.second)
                holder.smartVisionLabel.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
            }
            holder.timeDate.text = history.welcomeDateFormat
            // A new listener is attached on each bind, tied to this holder and cycle item.
            holder.itemView.setOnClickListener(CycleHistoryItemClickListener(holder, cycleItem))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> {
                HeaderViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_history_hearder, parent, false),
                    onDataClickListener
                )
            }
            TYPE_HISTORY -> {
                HistoryViewHolder(
                    parent.context,
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_history, parent, false),
                    onItemClickListener
                )
            }
            else -> {
                // Unknown view types fall back to the cycle row layout and holder.
                HistoryViewHolder(
                    parent.context,
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_history, parent, false),
                    onItemClickListener
                )
            }
        }
    }
}
