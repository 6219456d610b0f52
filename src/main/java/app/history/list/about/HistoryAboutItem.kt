/*
 * Resolves a title and description from string resources through TranslationManager once, at
 * construction, and keeps the resulting strings.
 */
package app.history.list.about

import androidx.annotation.StringRes
import app.bootstrap.TranslationManager

class HistoryAboutItem(@StringRes titleRes: Int,
                       @StringRes descriptionRes: Int) {
    /**
     * Title.
     */
    var title: String = TranslationManager.translateResId(titleRes)
    /**
     * Description.
     */
    var description: String = TranslationManager.translateResId(descriptionRes)
}
