package app.util;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.bootstrap.TranslationManager;

/**
 * Sets a translated text on a view of the fragment and hands back the fragment's root view for
 * the next lookup.
 */
public final class ViewOutlines {

    private ViewOutlines() {
    }

    public static View setTranslatedTextAndGetView(TranslationManager translationManager, int resId,
                                                   TextView textView, Fragment fragment) {
        textView.setText(translationManager.translateRes(resId));
        return fragment.getView();
    }
}
