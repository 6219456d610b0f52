/*
 * Tutorial overlay that inflates its layout, wires the got-it button and a shared touch listener,
 * and passes the spotlight target down to its WelcomeTutorialBackgroundView child. Callers give
 * the target either as a ready rectangle or as a view, whose measured bounds are first converted
 * into content-area coordinates.
 */
package com.cymeria.app.module.main.home.welcome.tutorial

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.cymeria.app.R
import com.cymeria.app.widget.CustomButton
import com.cymeria.app.widget.CustomTextView

import app.scan.LogUtils
import app.home.tutorial.TutorialTouchListener
import app.home.tutorial.GotItClickListener

public class WelcomeTutorialView(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet, INITIAL_VALUE) {

    companion object {
        const val INITIAL_VALUE = 0
    }

    var markedViewRect: Rect? = null
        set(viewRect) {
            findViewById<WelcomeTutorialBackgroundView>(R.id.tutorial_background_view).markedViewRect = viewRect
            field = viewRect
        }

    var markedView: View? = null
        set(view) {
            val backgroundView = findViewById<WelcomeTutorialBackgroundView>(R.id.tutorial_background_view)
            val viewLocation = IntArray(2)
            // Assigning null throws here. The rectangle uses the view's window position plus its
            // unconstrained measured size rather than its laid-out size.
            view!!.getLocationInWindow(viewLocation)
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            val viewRect = Rect(viewLocation[0], viewLocation[1], viewLocation[0] + view.measuredWidth, viewLocation[1] + view.measuredHeight)
            val topLocation = IntArray(2)
            view.rootView.findViewById<View>(android.R.id.content).getLocationInWindow(topLocation)
            // Shifts into the content view's coordinates: a view at window y 400 under a content
            // top of 80 ends at y 320. Only the child's rectangle is set, not this view's
            // markedViewRect.
            viewRect.offset(0, -topLocation[1])
            backgroundView.markedViewRect = viewRect
            field = view
        }

    var text: String? = null
        set(text) {
            findViewById<CustomTextView>(R.id.tutorial_text).text = text
            field = text
        }

    /**
     * Reading this before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var buttonClickListener: () -> Unit


    init {
        LogUtils.logDebug(this, ">>>> WelcomeTutorialView init ")
        LogUtils.logDebug(this, ">>>> WelcomeTutorialView init attrs = $attributeSet")

        inflate(context, R.layout.welcome_tutorial_layout, this)

        findViewById<CustomButton>(R.id.tutorial_got_it_button).setOnClickListener(GotItClickListener(this))

        setOnTouchListener(TutorialTouchListener.instance)
    }
}
