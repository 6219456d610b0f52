/*
 * Binds HistoryAboutItem entries to rows inflated from history_about_item, one row per item, with
 * a single view type. Each row's title and description views are looked up once in
 * HistoryAboutViewHolder and are filled with the item's already translated strings on bind.
 */
package app.history.list.about

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cymeria.app.R
import com.cymeria.app.widget.CustomTextView

class HistoryAboutAdapter(private val items: List<HistoryAboutItem>,
                          private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // title.
        (holder as HistoryAboutViewHolder).titleView.text = items[position].title
        // description.
        holder.descriptionView.text = items[position].description
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        // Passing parent with attachToRoot false keeps the row's layout params without adding the
        // row to the parent.
        val view = LayoutInflater.from(context).inflate(R.layout.history_about_item, parent, false)
        return HistoryAboutViewHolder(view)
    }

    /**
     * View holder.
     */
    class HistoryAboutViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /** Title view. */
        val titleView: TextView = itemView.findViewById<CustomTextView>(R.id.title)
        /**
         * Description.
         */
        val descriptionView: TextView = itemView.findViewById<CustomTextView>(R.id.description)
    }
}
