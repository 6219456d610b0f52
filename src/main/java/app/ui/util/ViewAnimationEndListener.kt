package app.ui.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import l.f.a.e.e.p.l_2

class ViewAnimationEndListener(
		private val view: View,
		private val animator: Animator
) : AnimatorListenerAdapter() {

	/**
	 * Clears every listener on the animator, this one included, so it only fires once.
	 */
	override fun onAnimationEnd(animation: Animator?) {
		l_2.L(view)
		animator.removeAllListeners()
	}
}
