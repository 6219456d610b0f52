/*
 * Generated-style binding for a schedule row: a static table maps view ids to slots in the array
 * that mapBindings fills, and the constructor casts those slots into the base class fields. No
 * variable is bound to any view, so executeBindings only clears the dirty flags and
 * hasPendingBindings reports whether it has run since the last invalidateAll.
 */
package app.schedule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.cymeria.app.R;
import com.cymeria.app.widget.CustomTextView;

public class ScheduleItemBinding extends ScheduleItemBindingBase {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    @NonNull
    public final ConstraintLayout mboundView0;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.day, 1);
        sViewsWithIds.put(R.id.guideline1, 2);
        sViewsWithIds.put(R.id.guideline2, 3);
        sViewsWithIds.put(R.id.scheduled_time, 4);
        sViewsWithIds.put(R.id.clean_type, 5);
        sViewsWithIds.put(R.id.clean_duration, 6);
        sViewsWithIds.put(R.id.schedule_switch, 7);
    }

    public ScheduleItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 8 is the root in slot 0 plus the seven mapped ids in slots 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ScheduleItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's order: 6 duration, 5 type, 1 day, 2 and 3
        // guidelines, 7 switch, 4 time; 0 local fields matches LOCAL_FIELD_COUNT.
        super(bindingComponent, root, 0, (CustomTextView) bindings[6], (CustomTextView) bindings[5], (CustomTextView) bindings[1], (Guideline) bindings[2], (Guideline) bindings[3], (SwitchCompat) bindings[7], (CustomTextView) bindings[4]);
        this.mDirtyFlags = -1L;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mboundView0 = constraintLayout;
        // The root's tag is cleared so only setRootTag marks it.
        constraintLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single flag bit 2, so hasPendingBindings stays true until executeBindings
            // resets the flags to 0.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 1 is accepted; the value is cast to Float and unboxed, so null throws
        // and a non-Float throws ClassCastException, and the call then does nothing.
        if (1 != variableId) {
            return false;
        }
        setProgress((Float) variable);
        return true;
    }

    @Override
    public void setProgress(float progress) {
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
