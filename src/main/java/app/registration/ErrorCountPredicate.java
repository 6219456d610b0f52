/*
 * Predicate over the full list of field states that passes once at least four of them are valid.
 * It counts the valid entries and compares the count with 4, so an empty list counts as zero and
 * fails.
 */
package app.registration;

import io.reactivex.functions.Predicate;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.registration.fields.FieldState;

public final class ErrorCountPredicate implements Predicate<List<? extends FieldState>> {
    public static final ErrorCountPredicate INSTANCE = new ErrorCountPredicate();

    @Override
    public final boolean test(List<? extends FieldState> list) {
        List<? extends FieldState> list2 = list;
        Intrinsics.checkNotNullParameter(list2, "it");
        int count = 0;
        if (list2.isEmpty()) {
            count = 0;
        } else {
            Iterator<? extends FieldState> it = list2.iterator();
            int validCount = 0;
            while (it.hasNext()) {
                if (it.next().valid) {
                    validCount++;
                    // Guards against int wrap-around; the list would need more than two billion
                    // valid entries to reach it.
                    if (validCount < 0) {
                        throw new ArithmeticException("Count overflow has happened.");
                    }
                }
            }
            count = validCount;
        }
        // Example: [valid, valid, invalid, valid, valid] gives 4 and passes, while a list with
        // three valid entries fails.
        return count >= 4;
    }
}
