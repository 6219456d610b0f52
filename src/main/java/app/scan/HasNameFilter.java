package app.scan;

import io.reactivex.functions.Predicate;

/**
 * Keeps only scan results whose a_4.a() reports a non-null name.
 */
public final class HasNameFilter implements Predicate {
    public static final HasNameFilter INSTANCE = new HasNameFilter();

    @Override
    public final boolean test(Object o) {
        l.j.a.i0.d scannedDevice = (l.j.a.i0.d) o;
        return scannedDevice.a_4.a().getName() != null;
    }
}
