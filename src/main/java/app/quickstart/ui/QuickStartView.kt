/*
 * Callbacks through which the presenter delivers the first and refreshed item lists.
 */
package app.quickstart.ui

import com.cymeria.app.data.model.appfeatures.quickstart.QuickStartItem

interface QuickStartView {
    fun showQuickStartItems(list: List<QuickStartItem>)
    fun updateQuickStartItems(list: List<QuickStartItem>)
}
