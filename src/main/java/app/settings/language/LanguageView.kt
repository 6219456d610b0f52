/*
 * Lists the calls the language presenter makes on its screen: show the list, show an error or
 * loading state using string resource ids, and refresh after a change.
 */
package app.settings.language

import androidx.annotation.StringRes
import com.cymeria.app.data.model.LanguageModel

interface LanguageView {
    fun showLanguages(languages: List<LanguageModel>)
    fun showErrorDialog(@StringRes title: Int, @StringRes message: Int)
    fun refreshView()
    fun showLoading(display: Boolean, @StringRes title: Int, @StringRes message: Int)
}
