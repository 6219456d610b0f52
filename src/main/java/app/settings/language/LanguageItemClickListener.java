/*
 * Click handler for one row of the language list that keeps a single selection across the
 * adapter's languages. Clicking an unselected row clears the language that is currently selected,
 * marks the row at the holder's position, redraws the list and reports the choice to the adapter's
 * listener. Clicking the row that is already selected only keeps its checkbox checked.
 */
package app.settings.language;

import android.view.View;

import com.cymeria.app.data.model.LanguageModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

public final class LanguageItemClickListener implements View.OnClickListener {
    public final LanguageModel language;
    public final LanguageAdapter adapter;
    public final LanguageAdapter.LanguageViewHolder viewHolder;

    public LanguageItemClickListener(LanguageModel languageModel, LanguageAdapter languageAdapter, LanguageAdapter.LanguageViewHolder languageViewHolder) {
        this.language = languageModel;
        this.adapter = languageAdapter;
        this.viewHolder = languageViewHolder;
    }

    @Override
    public final void onClick(View view) {
        Object obj;
        LanguageModel languageModel = this.language;
        LanguageAdapter languageAdapter = this.adapter;
        LanguageAdapter.LanguageViewHolder languageViewHolder = this.viewHolder;
        Intrinsics.checkNotNullParameter(languageModel, "$language");
        Intrinsics.checkNotNullParameter(languageAdapter, "this$0");
        Intrinsics.checkNotNullParameter(languageViewHolder, "this$1");
        // Already selected rows skip to the checkbox reset at the end, so a second tap cannot
        // leave the current language unchecked.
        if (!languageModel.isSelected()) {
            int adapterPosition = languageViewHolder.getAdapterPosition();
            // A position of -1 means the holder has no place in the adapter, so the click is
            // dropped instead of being used as a list index.
            if (adapterPosition == -1) {
                return;
            }
            Intrinsics.checkNotNullParameter(languageModel, "language");
            // The linear scan stops at the first selected entry; if none is selected, nothing is
            // cleared.
            Iterator<LanguageModel> it = languageAdapter.getLanguages().iterator();
            while (true) {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it.next();
                if (((LanguageModel) obj).isSelected()) {
                    break;
                }
            }
            LanguageModel languageModel2 = (LanguageModel) obj;
            if (languageModel2 != null) {
                languageModel2.setSelected(false);
            }
            // The row is marked by list position, while the listener gets the captured model.
            // Example: with index 0 selected and index 2 tapped, index 0 is cleared, index 2 is
            // set and onLanguageClick(2, model) is called.
            languageAdapter.getLanguages().get(adapterPosition).setSelected(true);
            // notifyDataSetChanged redraws every row, so both the old and the new checkbox show
            // their updated flags.
            languageAdapter.notifyDataSetChanged();
            languageAdapter.getListener().onLanguageClick(adapterPosition, languageModel);
            return;
        }
        languageViewHolder.getCheckBox().setChecked(true);
    }
}
