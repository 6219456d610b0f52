/*
 * Sets the bundled regular font on each TextView in a view tree, walking ViewGroups depth-first.
 * applyFontRecursive loads the font asset again for every TextView. It catches exceptions inside
 * each call, so a failure at one view is dropped and the parent loop goes on to the next sibling.
 * applyTypefaceToChildren loads the font once and lets exceptions propagate to its caller.
 */
package app.scan;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FontUtils {
    public static void applyFontRecursive(Context context, View view) {
        try {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    applyFontRecursive(context, viewGroup.getChildAt(i));
                }
                return;
            }
            if (view instanceof TextView) {
                ((TextView) view).setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/flexo_regular.otf"));
            }
        } catch (Exception e) {
        }
    }

    public static Typeface defaultTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/flexo_regular.otf");
    }

    public static void applyTypefaceToChildren(ViewGroup viewGroup) {
        // The application context is used only to reach the assets; children are visited last to
        // first, which does not change the result.
        Typeface defaultTypeface = defaultTypeface(viewGroup.getContext().getApplicationContext());
        for (int childCount = viewGroup.getChildCount() - 1; childCount >= 0; childCount--) {
            View childAt = viewGroup.getChildAt(childCount);
            if (childAt instanceof ViewGroup) {
                applyTypefaceToChildren((ViewGroup) childAt);
            } else if (childAt instanceof TextView) {
                ((TextView) childAt).setTypeface(defaultTypeface);
            }
        }
    }
}
