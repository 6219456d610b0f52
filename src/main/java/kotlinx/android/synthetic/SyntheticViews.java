package kotlinx.android.synthetic;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the view lookups of the kotlinx.android.synthetic compiler plugin, which no
 * Kotlin 2.x compiler has. The accessor files in kotlinx.android.synthetic.main.* call it.
 * Its results carry no nullability, so callers may use them with "." or "?." as before.
 */
public final class SyntheticViews {
    private SyntheticViews() {
    }

    public static <T extends View> T find(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** Null while the fragment has no view. */
    public static <T extends View> T find(Fragment fragment, int id) {
        View view = fragment.getView();
        return view == null ? null : view.<T>findViewById(id);
    }

    public static <T extends View> T find(View view, int id) {
        return view.findViewById(id);
    }
}
