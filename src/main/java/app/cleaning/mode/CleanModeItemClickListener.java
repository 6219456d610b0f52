/*
 * Handles a tap on a clean mode row by moving the adapter's selection to that position, rebinding
 * the newly and previously selected rows, and passing the chosen mode to the adapter's listener.
 */
package app.cleaning.mode;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cymeria.app.data.model.robot.NewCleanMode;

public final class CleanModeItemClickListener implements View.OnClickListener {
    public final CleanModeAdapter.CleanModeViewHolder viewHolder;

    public CleanModeItemClickListener(CleanModeAdapter.CleanModeViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        CleanModeAdapter.CleanModeViewHolder cleanModeViewHolder = this.viewHolder;
        // NO_POSITION means the holder is not tied to a current adapter position, for example
        // while it is being removed, so the tap is ignored.
        if (cleanModeViewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        // Tapping the row that is already selected skips everything, so the listener is not
        // notified twice for the same mode.
        if (cleanModeViewHolder.adapter.selectedPosition != cleanModeViewHolder.getAdapterPosition()) {
            CleanModeAdapter cleanModeAdapter = cleanModeViewHolder.adapter;
            int previousPosition = cleanModeAdapter.selectedPosition;
            cleanModeAdapter.selectedPosition = cleanModeViewHolder.getAdapterPosition();
            cleanModeAdapter.notifyItemChanged(cleanModeAdapter.selectedPosition);
            cleanModeViewHolder.adapter.notifyItemChanged(previousPosition);
            if (cleanModeAdapter.listener != null) {
                cleanModeAdapter.listener.onCleanModeSelected((NewCleanMode) cleanModeAdapter.cleanModes.get(cleanModeViewHolder.getAdapterPosition()));
            }
        }
    }
}
