/*
 * Smoothly scrolls the register screen's scroll view down to 100 pixels below the bottom of the
 * given view's parent.
 */
package app.registration

import android.view.View
import android.widget.ScrollView
import com.cymeria.app.R

class ScrollToViewRunnable(private val fragment: RegisterFragment, private val view: View) : Runnable {
    override fun run() {
        val scrollview = fragment.requireView()
                .findViewById<ScrollView>(R.id.register_scrollview)
        scrollview.smoothScrollTo(0, (view.parent as View).bottom + 100)
    }
}
