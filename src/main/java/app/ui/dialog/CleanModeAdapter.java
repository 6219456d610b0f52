/*
 * RecyclerView adapter that shows NewCleanMode entries as a title and a circular icon and tracks
 * one selected position. The selection changes in two ways: selectMode looks a mode up by equals
 * and rebinds every row, while a row click rebinds only the old and new rows and reports the
 * clicked mode to the CleanModeListener. onBindViewHolder draws the selected row with an icon and
 * circle chosen by the robot's smart-vision flag from RobotRepository. Every other row gets the
 * mode's default drawable on a charcoal circle.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.cleaning.mode.CleanModeListener;

import com.cymeria.app.R;
import com.cymeria.app.data.model.robot.NewCleanMode;
import com.cymeria.app.data.source.robot.RobotRepository;
import com.cymeria.app.widget.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class CleanModeAdapter extends RecyclerView.Adapter {
    public List<NewCleanMode> modes = new ArrayList<>();

    public CleanModeListener listener;
    /**
     * Index into modes of the highlighted row; -1 means none and matches no bound position.
     */
    public int selectedPosition = -1;

    public CleanModeAdapter(final List<NewCleanMode> modes, final CleanModeListener listener) {
        this.modes = modes;
        this.listener = listener;
    }

    public CleanModeViewHolder createViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weekly_clean_mode, parent, false);
        return new CleanModeViewHolder(view);
    }


    /**
     * Clears the selection, then takes the first index whose mode equals the argument and returns
     * it. It returns -1 when nothing matches; for example, a mode absent from the list leaves
     * every row unselected.
     */
    public int selectMode(final NewCleanMode newLocaleCleanMode) {
        selectedPosition = -1;

        for (int i = 0; i < modes.size(); i++) {
            if (modes.get(i).equals(newLocaleCleanMode)) {
                selectedPosition = i;
                break;
            }
        }

        // A full refresh is needed here because the reset has already overwritten the previously
        // selected index.
        notifyDataSetChanged();
        return selectedPosition;
    }

    /*
     * Returns item count
     */
    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (modes != null) {
            return modes.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CleanModeViewHolder viewHolder = (CleanModeViewHolder) holder;
        final NewCleanMode cleanMode = modes.get(position);
        // A null entry is skipped, so a recycled holder keeps whatever it showed before.
        if (cleanMode != null) {
            final Context context = viewHolder.itemView.getContext();
            final boolean selected = selectedPosition == position;

            viewHolder.title.setTextWithTranslation(cleanMode.getTitle());

            if (selected) {
                viewHolder.icon.setActivated(true);
                // The selected icon and its background depend on whether the current robot reports
                // smart vision: a full circle for smart-vision robots, a white circle otherwise.
                final boolean isSmartVisionRobot = RobotRepository.getInstance().robot.getInformation().isSmartVision();
                final int cleanModeIcon = isSmartVisionRobot ?
                        cleanMode.getChooseCleanModeDrawableSmart() : cleanMode.getChooseCleanModeDrawableNonSmart();
                viewHolder.icon.setImageResource(cleanModeIcon);
                viewHolder.icon.setBackground(ContextCompat.getDrawable(context,
                        isSmartVisionRobot ? R.drawable.circle_full_with_stroke :
                                R.drawable.circle_white_with_stroke));
            } else {
                viewHolder.icon.setActivated(false);
                viewHolder.icon.setImageResource(cleanMode.getDrawable());
                viewHolder.icon.setBackground(ContextCompat.getDrawable(context,
                        R.drawable.circle_charcocal_with_stroke));
            }

        }
    }


    public class CleanModeViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView title;
        public ImageView icon;

        public CleanModeViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.clean_mode);
            icon = itemView.findViewById(R.id.clean_mode_icon);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(final View v) {
                    // A click on a row that has no adapter position, for instance while it is
                    // being removed, is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // The previous index is kept so that both the newly selected row and the row
                    // losing the highlight get rebound.
                    final int oldSelectedIndex = selectedPosition;
                    selectedPosition = getAdapterPosition();

                    notifyItemChanged(selectedPosition);
                    notifyItemChanged(oldSelectedIndex);

                    if (listener != null) {
                        // The listener receives the mode at the clicked position; clicking the
                        // third row passes modes.get(2).
                        listener.onCleanModeSelected(modes.get(getAdapterPosition()));
                    }

                }
            });
        }
    }
}
