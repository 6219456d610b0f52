/*
 * Binds each LanguageModel to a row inflated from language_item_row, showing its title and checked
 * state in a text view and checkbox. Each bind puts a new LanguageItemClickListener on the
 * checkbox, built from the row's model, this adapter and the holder. The OnLanguageClickListener
 * passed in is how the hosting screen hears about a pick.
 */
package app.settings.language

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cymeria.app.R
import com.cymeria.app.data.model.LanguageModel
import com.cymeria.app.widget.CustomCheckBox
import com.cymeria.app.widget.CustomTextView

class LanguageAdapter(val context: Context,
                      val languages: List<LanguageModel>,
                      val listener: OnLanguageClickListener) :

    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return languages.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as LanguageViewHolder
        // Reads the model at the holder's adapter position, not at the position argument.
        val language = languages[h.getAdapterPosition()]
        h.titleView.setText(language.languageTitle)
        // The checked state is set before the listener is attached, and the listener is a click
        // listener, so this call never counts as a pick.
        h.checkBox.setChecked(language.isSelected)

        // A recycled holder gets a new listener each bind, which replaces the one tied to its
        // previous row.
        h.checkBox.setOnClickListener(LanguageItemClickListener(language, this, h))
    }

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): RecyclerView.ViewHolder {
        return LanguageViewHolder(LayoutInflater.from(context)
            .inflate(R.layout.language_item_row, parent, false))
    }

    inner class LanguageViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        /**
         * The casts throw ClassCastException if the layout puts other view types under these ids.
         */
        val titleView: CustomTextView = itemView.findViewById(R.id.language_item_title) as CustomTextView
        val checkBox: CustomCheckBox = itemView.findViewById(R.id.language_item_cb) as CustomCheckBox
    }

    interface OnLanguageClickListener {
        fun onLanguageClick(position: Int, languageSelected: LanguageModel)
    }
}
