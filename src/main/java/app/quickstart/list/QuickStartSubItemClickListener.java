/*
 * Handles a tap on a sub-item row. It stores the row's checkbox state on the matching item in the
 * owning adapter's list, then reports the position and state to the adapter's
 * SubItemCheckedListener when one is set.
 */
package app.quickstart.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class QuickStartSubItemClickListener implements View.OnClickListener {
    public final SubItemAdapter owner;
    public final SubItemAdapter.SubItemViewHolder holder;

    @Override
    public final void onClick(View view) {
        SubItemAdapter owner = this.owner;
        SubItemAdapter.SubItemViewHolder holder = this.holder;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(holder, "this$1");
        // Taps on rows with no adapter position are dropped, since NO_POSITION cannot index items.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        owner.items.get(holder.getAdapterPosition()).setSelected(holder.checkBox.isChecked());
        SubItemAdapter.SubItemCheckedListener listener = owner.listener;
        if (listener != null) {
            listener.onSubItemChecked(holder.getAdapterPosition(), holder.checkBox.isChecked());
        }
    }

    public QuickStartSubItemClickListener(SubItemAdapter owner, SubItemAdapter.SubItemViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }
}
