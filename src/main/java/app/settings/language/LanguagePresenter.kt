/*
 * Defines the language screen's presenter, which is attached to a view, told of picks and then
 * detached.
 */
package app.settings.language

import com.cymeria.app.data.model.LanguageModel

interface LanguagePresenter {
    fun onLanguageSelected(position: Int,
                           languageSelected: LanguageModel)


    fun attachView(view: LanguageView)
    fun onDetach()
}
