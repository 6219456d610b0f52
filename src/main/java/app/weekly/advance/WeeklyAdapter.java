/*
 * Shows one row per day of the weekly program in a ListAdapter and wires each row's tap and switch
 * to the listeners that drive the presenter. Rows are built from the item_weekly layout binding.
 * bindItem redraws a row from the item at the holder's current position, so list submissions and
 * direct rebinds from the toggle listener share the same code. The diff callback matches days by
 * equals and never reports equal contents, so every submitList rebinds each matched row.
 */
package app.weekly.advance;

import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.cymeria.app.R;
import com.cymeria.app.data.model.robot.DailyProgram;
import com.cymeria.app.data.model.robot.NewCleanMode;
import com.cymeria.app.data.source.robot.RobotRepository;
import com.cymeria.app.widget.CustomTextView;

import app.bootstrap.TranslationManager;
import app.schedule.databinding.ScheduleItemBinding;
import app.schedule.databinding.ScheduleItemBindingBase;
import app.scan.TextSpanUtils;
import app.ui.util.DateFormatsKt;

import org.jetbrains.annotations.NotNull;

public class WeeklyAdapter extends ListAdapter<DailyProgram, RecyclerView.ViewHolder> {
    /**
     * Both click listeners cast this to FragmentHost, so it must be that type.
     */
    public DayActionListener itemListener;

    /**
     * Holds the view references for one day row; the outer adapter reference lets the listeners
     * reach itemListener.
     */
    public class DayViewHolder extends RecyclerView.ViewHolder {
        public final WeeklyAdapter adapter;
        public final ScheduleItemBindingBase binding;
        public CustomTextView cleanModeText;
        public TextView estimateText;
        public SwitchCompat enableSwitch;
        public CustomTextView startTimeText;
        public CustomTextView title;

        public void bindItem() {
            // The item is looked up by the holder's current position on every call, so this works
            // both from onBindViewHolder and when DayToggleListener calls it directly.
            DailyProgram dailyProgram = (DailyProgram) WeeklyAdapter.this.getItem(getAdapterPosition());
            if (dailyProgram == null) {
                return;
            }
            this.title.setTextWithTranslation(DateFormatsKt.dayOfWeekName(dailyProgram.getTime().getDay()));
            // setChecked does not fire the switch's OnClickListener, so redrawing here does not
            // re-enter DayToggleListener.
            this.enableSwitch.setChecked(dailyProgram.isEnabled());
            // Progress is 1.0 for an enabled day and 0.5 otherwise.
            this.binding.setProgress(dailyProgram.isEnabled() ? 1.0f : 0.5f);
            int color = ContextCompat.getColor(this.itemView.getContext(), R.color.white);
            this.title.setTextColor(color);
            this.startTimeText.setTextColor(color);
            this.estimateText.setTextColor(color);
            this.cleanModeText.setTextColor(color);
            // Any one of three conditions shows the placeholder: no clean mode, no time set, or
            // the day disabled. E.g. an enabled day with a time but a null clean mode still shows
            // the placeholder.
            if (dailyProgram.getCleanMode() == null || !dailyProgram.getTime().isTimeSet() || !dailyProgram.isEnabled()) {
                this.startTimeText.setText(R.string.empty_time_placeholder);
                // 8 is View.GONE; 4 and 17 centre the placeholder text as TEXT_ALIGNMENT_CENTER
                // and Gravity.CENTER.
                this.cleanModeText.setVisibility(8);
                this.estimateText.setVisibility(8);
                this.startTimeText.setTextAlignment(4);
                this.startTimeText.setGravity(17);
            } else {
                String format = DateFormatsKt.formatClockTime(dailyProgram.getTime().getDate());
                // The formatted clock time fills the translated start_at pattern, and the same
                // string is then found in the text to colour it and set its style.
                this.startTimeText.setText(String.format(TranslationManager.instance.translateResId(Integer.valueOf(R.string.start_at)), format));
                TextSpanUtils.colorizeText(this.startTimeText, format, R.color.highlited);
                // This branch requires isEnabled and the switch was just set from it, so the style
                // here is 1, which is bold.
                TextSpanUtils.applyStyleSpan(this.startTimeText, format, new StyleSpan(this.enableSwitch.isChecked() ? 1 : 0));
                NewCleanMode cleanMode = dailyProgram.getCleanMode();
                // 0 is View.VISIBLE, undoing the GONE a recycled row may carry from the
                // placeholder branch.
                this.cleanModeText.setVisibility(0);
                this.cleanModeText.setTextWithTranslation(cleanMode.getTitle());
                this.estimateText.setVisibility(0);
                // The pattern depends on whether the robot reports smart vision; either pattern is
                // filled with the clean mode's estimate as a Double.
                this.estimateText.setText(String.format(TranslationManager.instance.translateResId(Integer.valueOf(RobotRepository.getInstance().robot.getInformation().isSmartVision() ? R.string.clean_mode_estimate_android : R.string.clean_mode_cycle_time_android)), Double.valueOf(cleanMode.getEstimate())));
                // 2 is TEXT_ALIGNMENT_TEXT_START and 8388627 is Gravity.START combined with
                // CENTER_VERTICAL.
                this.startTimeText.setTextAlignment(2);
                this.startTimeText.setGravity(8388627);
            }
            // Listeners are rebuilt on every bind so they capture the day now shown; otherwise a
            // recycled holder would act on an earlier day.
            this.binding.getRoot().setOnClickListener(new DayRowClickListener(this, dailyProgram));
            this.enableSwitch.setOnClickListener(new DayToggleListener(this, dailyProgram));
        }

        public DayViewHolder(ScheduleItemBindingBase scheduleItemBindingBase) {
            super(scheduleItemBindingBase.getRoot());
            this.adapter = WeeklyAdapter.this;
            this.binding = scheduleItemBindingBase;
            this.title = scheduleItemBindingBase.day;
            this.cleanModeText = scheduleItemBindingBase.cleanType;
            this.startTimeText = scheduleItemBindingBase.scheduledTime;
            this.estimateText = scheduleItemBindingBase.cleanDuration;
            this.enableSwitch = scheduleItemBindingBase.scheduleSwitch;
        }
    }

    public static class DayDiffCallback extends DiffUtil.ItemCallback<DailyProgram> {
        private DayDiffCallback() {
        }

        @Override
        public boolean areContentsTheSame(@NonNull DailyProgram dailyProgram, @NonNull DailyProgram dailyProgram2) {
            return contentsMatch();
        }

        @Override
        public boolean areItemsTheSame(@NonNull DailyProgram dailyProgram, @NonNull DailyProgram dailyProgram2) {
            // Two programs count as the same row when DailyProgram.equals holds.
            return dailyProgram.equals(dailyProgram2);
        }

        // Contents are never reported as equal, so matched items are always rebound
        public boolean contentsMatch() {
            return false;
        }
    }

    public WeeklyAdapter(DayActionListener dayActionListener) {
        super(new DayDiffCallback());
        this.itemListener = dayActionListener;
    }

    public void bind(DayViewHolder dayViewHolder) {
        dayViewHolder.bindItem();
    }

    @NotNull
    public DayViewHolder createViewHolder(@NotNull ViewGroup viewGroup) {
        LayoutInflater layoutInflaterFrom = LayoutInflater.from(viewGroup.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new DayViewHolder(new ScheduleItemBinding(DataBindingUtil.getDefaultComponent(), layoutInflaterFrom.inflate(R.layout.item_weekly, viewGroup, false)));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bind((DayViewHolder) viewHolder);
    }

    @Override
    @NotNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
        // The view type is ignored, so every row is a DayViewHolder, which the cast in
        // onBindViewHolder relies on.
        return createViewHolder(viewGroup);
    }
}
