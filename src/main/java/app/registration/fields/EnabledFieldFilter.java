/*
 * Predicate on validation results that ignores the result itself and passes it only while the
 * owning field state's focus flag is off. Results that arrive while focus is set are dropped.
 */
package app.registration.fields;

import io.reactivex.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

public final class EnabledFieldFilter implements Predicate<FieldResult> {
    public final FieldState owner;

    public EnabledFieldFilter(FieldState fieldState) {
        this.owner = fieldState;
    }

    @Override // io.reactivex.functions.Predicate
    public final boolean test(FieldResult fieldResult) {
        FieldState fieldState = this.owner;
        FieldResult fieldResult2 = fieldResult;
        Intrinsics.checkNotNullParameter(fieldState, "this$0");
        Intrinsics.checkNotNullParameter(fieldResult2, "it");
        return !fieldState.focus;
    }
}
