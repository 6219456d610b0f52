/*
 * Lists clean modes in a RecyclerView and tracks which one is selected. Each row shows a
 * translated title and description, an icon, and an estimate whose text template depends on
 * whether the robot reports smart vision. The selected row gets accent-coloured text and a visible
 * arrow; other rows are white with the arrow hidden. A click listener on each holder moves
 * selectedPosition, rebinds the affected rows and reports the chosen mode to the
 * CleanModeListener.
 */
package app.cleaning.mode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.bootstrap.TranslationManager;
import app.ui.dialog.DampedCosineInterpolator;

import com.cymeria.app.R;
import com.cymeria.app.data.model.robot.NewCleanMode;
import com.cymeria.app.data.source.robot.RobotRepository;
import com.cymeria.app.widget.CustomTextView;

import java.util.List;

public class CleanModeAdapter extends RecyclerView.Adapter {
    public List<NewCleanMode> cleanModes;
    public CleanModeListener listener;
    /**
     * -1 means no row is selected, so no position matches it in onBindViewHolder until a row is
     * clicked.
     */
    public int selectedPosition = -1;
    /**
     * Starts false, so the first bind of a selected row only sets it and does not bounce; every
     * later bind of a selected row plays the bounce animation.
     */
    public boolean animationPlayed = false;

    public CleanModeAdapter(List<NewCleanMode> cleanMode, CleanModeListener listener) {
        this.cleanModes = cleanMode;
        this.listener = listener;
    }

    public CleanModeViewHolder inflateViewHolder(ViewGroup parent) {
        return new CleanModeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cleaning_mode, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent);
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of failing.
        return cleanModes != null ? cleanModes.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CleanModeViewHolder viewHolder = (CleanModeViewHolder) holder;
        // The list is read through the holder's owning adapter, which is this instance. A null
        // entry skips binding, so a recycled holder keeps whatever it displayed before.
        NewCleanMode cleanMode = (NewCleanMode) viewHolder.adapter.cleanModes.get(position);
        if (cleanMode != null) {
            Context context = viewHolder.itemView.getContext();
            // 0 and 8 are View.VISIBLE and View.GONE; selected is a 0/1 flag used for the arrow
            // and all three text colours.
            int arrowVisibility = 0;
            int selected = viewHolder.adapter.selectedPosition == position ? 1 : 0;
            boolean smartVision = RobotRepository.getInstance().robot.getInformation().isSmartVision();
            viewHolder.titleView.setTextWithTranslation(cleanMode.getTitle());
            // The chosen template is filled with the estimate boxed as a Double, so its
            // placeholder has to accept a floating-point value.
            viewHolder.estimateView.setText(String.format(TranslationManager.INSTANCE.translateRes(smartVision ? R.string.clean_mode_estimate_android : R.string.clean_mode_cycle_time_android), new Object[]{Double.valueOf(cleanMode.getEstimate())}));
            viewHolder.iconView.setImageResource(cleanMode.getDrawable());
            viewHolder.descriptionView.setTextWithTranslation(cleanMode.getDescription());
            ImageView arrow = viewHolder.arrowView;
            if (selected == 0) {
                arrowVisibility = 8;
            }
            arrow.setVisibility(arrowVisibility);
            viewHolder.titleView.setTextColor(ContextCompat.getColor(context, selected != 0 ? R.color.colorAccent : R.color.white));
            viewHolder.estimateView.setTextColor(ContextCompat.getColor(context, selected != 0 ? R.color.colorAccent : R.color.white));
            viewHolder.descriptionView.setTextColor(ContextCompat.getColor(context, selected != 0 ? R.color.colorAccent : R.color.white));
            // Example: with animationPlayed false, the first selected bind only sets the flag;
            // after a click, the newly selected row is rebound and bounces.
            if (selected != 0) {
                if (viewHolder.adapter.animationPlayed) {
                    viewHolder.itemView.startAnimation(viewHolder.bounceAnimation);
                }
                viewHolder.adapter.animationPlayed = true;
            }
        }
    }

    /**
     * Finds the row's views and loads the bounce animation once per holder, so later binds reuse
     * them.
     */
    public class CleanModeViewHolder extends RecyclerView.ViewHolder {
        // owning adapter, reached by the item click listener
        final CleanModeAdapter adapter = CleanModeAdapter.this;
        public CustomTextView descriptionView;
        public CustomTextView estimateView;
        public ImageView iconView;
        public CustomTextView titleView;
        public ImageView arrowView;
        public Animation bounceAnimation;

        private CleanModeViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.clean_type);
            this.descriptionView = itemView.findViewById(R.id.clean_mode_description);
            this.estimateView = itemView.findViewById(R.id.clean_mode_estimate);
            this.iconView = itemView.findViewById(R.id.clean_mode_icon);
            this.arrowView = itemView.findViewById(R.id.clean_mode_arrow);
            this.bounceAnimation = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.bounce);
            // These calls override the interpolator and duration that came from the animation
            // resource, fixing the bounce at 1000 ms.
            this.bounceAnimation.setInterpolator(new DampedCosineInterpolator(0.09d, 20.0d));
            this.bounceAnimation.setDuration(1000);
            // The listener keeps this holder and reads its adapter position only at click time, so
            // a rebind to another position does not leave it stale.
            itemView.setOnClickListener(new CleanModeItemClickListener(this));
        }
    }
}
