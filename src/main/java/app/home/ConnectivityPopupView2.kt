/*
 * Base for a full-area popup layout that closes itself when the user lifts a finger outside its
 * inner box. Subclasses build their views in initViews, which runs during construction. Callers
 * set buttonXPosition, and each setVisibility call places the tooltip triangle so that its centre
 * lines up with that x.
 */
package app.home

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.cymeria.app.R

import app.scan.LogUtils

abstract class ConnectivityPopupView2(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs), View.OnClickListener {
    abstract fun initViews()
    var tooltipTriangleXPosition = 0f
    var buttonXPosition = 0f

    /**
     * This runs inside the base constructor, before any subclass property initializers, so
     * initViews must not rely on them.
     */
    init {
        initViews()
    }


    /**
     * Returning false for a touch inside the box lets other handlers have it. Every other event is
     * consumed.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                val x = event.x.toInt()
                val y = event.y.toInt()
                // A touch inside the popup box is left alone, anywhere else hides the popup
                if (findViewById<ConstraintLayout>(R.id.popup_connectivity_popup_view).x < x
                        && x < findViewById<ConstraintLayout>(R.id.popup_connectivity_popup_view).x + findViewById<ConstraintLayout>(R.id.popup_connectivity_popup_view).width
                        && findViewById<ConstraintLayout>(R.id.popup_connectivity_popup_view).y < y
                        && y < findViewById<ConstraintLayout>(R.id.popup_connectivity_popup_view).y + findViewById<ConstraintLayout>(R.id.popup_connectivity_popup_view).height
                ) {
                    return false
                } else {
                    LogUtils.hide(this)
                }
            }
        }
        return true
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Example: buttonXPosition 100 and a triangle 21 wide give 100 - 10 = 90, because the
        // integer width is halved before conversion.
        tooltipTriangleXPosition = buttonXPosition - findViewById<View>(R.id.popup_connectivity_tooltip_triangle).width / 2
        findViewById<View>(R.id.popup_connectivity_tooltip_triangle).x = tooltipTriangleXPosition
    }
}
