/*
 * Listener that, when an animation ends, hides the view via LogUtils.makeInvisible.
 */
package app.ui.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import app.scan.LogUtils

class ViewAnimationEndListener(
		private val view: View,
		private val animator: Animator
) : AnimatorListenerAdapter() {

	override fun onAnimationEnd(animation: Animator?) {
		LogUtils.makeInvisible(view)
		// Detaches every listener, this one included, so that a restarted animator does not hide
		// the view again.
		animator.removeAllListeners()
	}
}
