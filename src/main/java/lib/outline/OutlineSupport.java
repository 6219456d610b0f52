package lib.outline;

import android.view.View;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Step of a chain of view lookups: the view just found must exist, and the fragment's root view
 * is handed back for the next lookup.
 */
public final class OutlineSupport {

    private OutlineSupport() {
    }

    public static View checkViewAndGetRoot(View view, String name, View found, Fragment fragment) {
        Intrinsics.checkNotNullExpressionValue(found, name);
        return fragment.getView();
    }
}
