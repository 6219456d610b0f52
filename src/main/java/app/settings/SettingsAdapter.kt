/*
 * Binds a list of SettingModel rows into a RecyclerView, inflating settings_row for each one and
 * styling it by kind. Headers are highlighted, disabled and show a divider line. Ordinary rows are
 * white and enabled when isEnable is set, and grey and disabled otherwise. Each row's click goes
 * to the OnSettingClickListener with the holder's current adapter position and the row's model.
 */
package app.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cymeria.app.R
import com.cymeria.app.widget.CustomTextView

class SettingsAdapter(
    private val context: Context,
    private val settings: List<SettingModel>,
    val listener: OnSettingClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    override fun getItemCount(): Int {
        return settings.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.settings_row, parent, false)
        return SettingsViewHolder(view)
    }

    /**
     * The cast relies on onCreateViewHolder, which only builds SettingsViewHolder. The model is
     * read at the holder's adapter position, not at the position argument.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as SettingsViewHolder
        val model = settings[holder.getAdapterPosition()]
        holder.titleText.text = model.title
        // Every branch sets colour, enabled state and divider visibility, because a recycled
        // holder keeps whatever the previous row gave it.
        if (model.isHeader) {
            holder.titleText.setTextColor(ContextCompat.getColor(context, R.color.highlited))
            holder.rootLayout.isEnabled = false
            holder.divider.visibility = View.VISIBLE
        } else {
            if (model.isEnable) {
                holder.titleText.setTextColor(ContextCompat.getColor(context, R.color.white))
                holder.rootLayout.isEnabled = true
            } else {
                holder.titleText.setTextColor(ContextCompat.getColor(context, R.color.grey))
                holder.rootLayout.isEnabled = false
            }
            holder.divider.visibility = View.GONE
        }
        // The listener is attached to disabled rows too, but a disabled root view does not perform
        // clicks, so only enabled rows reach the listener.
        holder.rootLayout.setOnClickListener { v: View? ->
            listener.onSettingClick(
                holder.getAdapterPosition(),
                model
            )
        }
    }

    interface OnSettingClickListener {
        fun onSettingClick(position: Int, model: SettingModel)
    }

    inner class SettingsViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val titleText: CustomTextView
        val divider: View
        val rootLayout: ConstraintLayout

        init {
            titleText = itemView.findViewById(R.id.settings_row_text)
            divider = itemView.findViewById(R.id.line)
            rootLayout = itemView.findViewById(R.id.settings_row_root)
        }
    }
}
