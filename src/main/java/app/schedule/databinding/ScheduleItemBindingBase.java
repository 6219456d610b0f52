/*
 * Abstract binding that holds the five views of a schedule row as final fields, set once in its
 * constructor; the two guidelines it receives are passed in but not kept.
 */
package app.schedule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.cymeria.app.widget.CustomTextView;

public abstract class ScheduleItemBindingBase extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT = 0;
    @NonNull
    public final CustomTextView cleanDuration;
    @NonNull
    public final CustomTextView cleanType;
    @NonNull
    public final CustomTextView day;
    @NonNull
    public final SwitchCompat scheduleSwitch;
    @NonNull
    public final CustomTextView scheduledTime;

    /**
     * Implemented by the concrete binding; setVariable routes variable id 1 here.
     */
    public abstract void setProgress(float progress);

    /**
     * The first three arguments go to ViewDataBinding as binding component, root view and local
     * field count; the view arguments arrive as duration, type, day, two guidelines, switch, then
     * time.
     */
    public ScheduleItemBindingBase(Object obj, View view, int i, CustomTextView customTextView, CustomTextView customTextView2, CustomTextView customTextView3, Guideline guideline, Guideline guideline2, SwitchCompat switchCompat, CustomTextView customTextView4) {
        super(obj, view, i);
        this.cleanDuration = customTextView;
        this.cleanType = customTextView2;
        this.day = customTextView3;
        this.scheduleSwitch = switchCompat;
        this.scheduledTime = customTextView4;
    }
}
