/*
 * Click handler for a quick-start row that reads the tapped item from the adapter's shared items
 * list, using the holder's current adapter position. For items with a non-empty sub-list, it
 * clears the first selected item it finds, copies the checkbox state onto the tapped item and
 * redraws the list. For other items, it passes the position, the checkbox state and a null third
 * argument to the adapter's ItemCheckedListener, if one is set.
 */
package app.quickstart.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cymeria.app.data.model.appfeatures.quickstart.QuickStartItem;

import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

public final class QuickStartItemClickListener implements View.OnClickListener {
    public final QuickStartAdapter adapter;
    public final QuickStartAdapter.ItemViewHolder holder;

    @Override
    public final void onClick(View view) {
        QuickStartAdapter adapter = this.adapter;
        QuickStartAdapter.ItemViewHolder holder = this.holder;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "this$1");
        // A holder not bound to a row reports NO_POSITION, which cannot index items, so the tap is
        // ignored.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        QuickStartItem item = adapter.items.get(holder.getAdapterPosition());
        Collection quickStartSubList = item.getQuickStartSubList();

        // Items with sub-steps are selected one at a time; the others are reported to the listener.
        if (quickStartSubList != null && !quickStartSubList.isEmpty()) {
            QuickStartItem selected = null;
            // If the tapped item was already the selected one, it is cleared here and then set
            // again from the checkbox at the next step.
            for (Object next : adapter.items) {
                if (((QuickStartItem) next).isSelected()) {
                    selected = (QuickStartItem) next;
                    break;
                }
            }
            if (selected != null) {
                selected.setSelected(false);
            }
            item.setSelected(holder.checkBox.isChecked());
            // Every row is redrawn because the item that was cleared can sit anywhere in the list.
            adapter.notifyDataSetChanged();
            return;
        }

        QuickStartAdapter.ItemCheckedListener listener = adapter.listener;
        if (listener != null) {
            listener.onItemChecked(holder.getAdapterPosition(), holder.checkBox.isChecked(), null);
        }
    }

    public QuickStartItemClickListener(QuickStartAdapter adapter, QuickStartAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
