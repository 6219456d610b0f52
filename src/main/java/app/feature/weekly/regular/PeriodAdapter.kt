/*
 * ListView adapter that draws each DaySchedule row: its label, its time or a placeholder, its
 * clean mode name, and a checkbox showing whether the row is enabled. Rows come from the mutable
 * items array, which the fragment replaces with the presenter's array before calling
 * notifyDataSetChanged. Click and check listeners are created per row and carry the row position.
 */
package app.feature.weekly.regular

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.bootstrap.TranslationManager
import app.ui.util.formatClockTime
import app.util.makeInvisible
import app.util.show as makeVisible
import com.cymeria.app.R
import com.cymeria.app.data.model.robot.NewCleanMode
import com.cymeria.app.widget.CustomTextView

class PeriodAdapter(context: Context, values: Array<DaySchedule>) : ArrayAdapter<DaySchedule>(
    context, -1, values
) {
    interface OnItemCheckedListener {
        fun onItemChecked(position: Int, isChecked: Boolean)
    }

    interface OnItemTimeClickedListener {
        fun onTimeClicked(position: Int)
    }

    /**
     * getView indexes this array, but ArrayAdapter takes the row count from the constructor array,
     * so any replacement must have the same length (three rows from PeriodOptions).
     */
    var items: Array<DaySchedule>
        set
    @JvmField var checkedListener: OnItemCheckedListener? = null
    @JvmField var timeClickListener: OnItemTimeClickedListener? = null

    init {
        items = values
    }

    /**
     * Each call inflates a new row and rebinds all of it from items[position].
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rowView = inflater.inflate(R.layout.fragment_weekly_regular_item, parent, false)
        val textView = rowView.findViewById<CustomTextView>(R.id.period_day_label)
        val timeTextView = rowView.findViewById<CustomTextView>(R.id.hour_item)
        val textViewEnd: TextView = rowView.findViewById<CustomTextView>(R.id.cleaning_mode)
        val checkbox = rowView.findViewById<CheckBox>(androidx.appcompat.R.id.checkbox)
        val dialogOpener = rowView.findViewById<View>(R.id.dialog_opener)

        val item = items[position]
        textView.setTextWithTranslation(item.labelRes)

        val enabled = item.enabled
        val time = item.time
        var timeText: String? = ""
        // Enabled rows must carry a Time with a non-null date, or the !! throws. Other rows show
        // the translated placeholder.
        if (enabled && time != null) {
            timeText = formatClockTime(time.date!!)
        } else {
            timeText = TranslationManager.getInstance().translateResId(R.string.empty_time_placeholder)
        }
        timeTextView.setText(timeText)

        val color = ContextCompat.getColor(getContext(), R.color.white)
        textView.setBold(enabled)
        timeTextView.setBold(enabled)
        textView.setTextColor(color)
        timeTextView.setTextColor(color)

        // Disabled rows hide the mode label while keeping its space, and clear its text.
        if (enabled) {
            textViewEnd.makeVisible()
            val mode: NewCleanMode? = item.cleanMode
            textViewEnd.setText(TranslationManager.getInstance().translateResId(mode?.title))
        } else {
            textViewEnd.makeInvisible()
            textViewEnd.setText("")
        }

        // The checked state is set before the change listener is attached, so binding does not
        // fire a check callback for this row.
        checkbox.setChecked(enabled)

        dialogOpener.setOnClickListener(CheckBoxClickListener(checkbox, this, position))
        checkbox.setOnCheckedChangeListener(CheckedChangeListener(this, position))

        return rowView
    }
}
