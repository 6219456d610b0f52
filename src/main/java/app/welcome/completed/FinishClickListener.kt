/*
 * On click, clears the mapping-process flag via the fragment's presenter, then has the parent
 * WelcomeFragment's presenter refresh the welcome screen.
 */
package app.welcome.completed

import android.view.View
import app.ui.welcome.WelcomeFragment

class FinishClickListener(private val fragment: MappingCompletedFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.presenter.stopMapping()
        (fragment.parentFragment as WelcomeFragment).presenter?.updateWelcomeScreen()
    }
}
