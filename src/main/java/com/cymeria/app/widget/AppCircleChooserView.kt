/*
 * Shows a horizontal row of circular buttons, of which at most one is selected at a time. Buttons
 * are added with addButton, each with its own ChooserClickListener. A click runs onChildClicked,
 * which walks every child to move selectedIndex and restyle each button, and only after that is
 * onItemSelectedListener told the new index. cancelable decides whether tapping the selected
 * button clears the selection. Every child is cast to CustomButton, so only buttons from the item
 * layout should be added.
 */
package com.cymeria.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.scan.AppUtils
import app.ui.dialog.DampedCosineInterpolator
import com.cymeria.app.R

/**
 * @see ChooserClickListener
 *
 * @see com.cymeria.app.widget.AppCircleChooserView.OnItemSelectedListener
 */

class AppCircleChooserView : LinearLayout
{
	companion object
	{
		/**
		 * Position reported when no item is selected
		 */
		const val INITIAL_INDEX = -1
	}

	interface OnItemSelectedListener
	{
		fun onItemSelected(position: Int)
	}

	/**
	 * The current selected item in the chooser, the counting start from 0
	 */
	@JvmField var selectedIndex = -1

	/**
	 * Selected item background tint color
	 *
	 * @see AppUtils.getTintedDrawable
	 *
	 * @see ContextCompat.getColor
	 */
	@ColorRes
	var selectedColor: Int = R.color.highlited

	@JvmField var onItemSelectedListener: OnItemSelectedListener? = null
	@JvmField var cancelable = true
	private var bounceAnimation: Animation? = null
	private var buttonMargin: Int = 0

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
	{
		// One animation instance is loaded once and started on whichever button becomes selected;
		// it runs for 1000 ms, with its curve set by the interpolator.
		bounceAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce)?.apply {
			interpolator = DampedCosineInterpolator(0.09, 20.0)
			duration = 1000
		}

		// 26 dp is converted to pixels once and later used as all four margins of each button.
		buttonMargin = AppUtils.dpToPx(context, 26.0)
	}

	/**
	 * Adds a new button to the chooser
	 */
	fun addButton(text: String)
	{
		val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
		val padding = buttonMargin

		val button = inflater.inflate(R.layout.app_circle_chooser_item_view, null, false) as Button

		button.text = text

		// Width 0 with weight 1 gives each button an equal share of the row, so three buttons take
		// a third each.
		val params = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
		params.setMargins(padding, padding, padding, padding)
		button.layoutParams = params
		button.isActivated = false
		button.setOnClickListener(this.ChooserClickListener())

		addView(button)
	}

	fun setButtonSelected(position: Boolean, button: CustomButton)
	{
		if (position)
		{
			button.background = AppUtils.getTintedDrawable(context, R.drawable.circle_charcocal_with_stroke,
				selectedColor)
			button.setBold(true)
			button.setTextColor(ContextCompat.getColor(context, R.color.charcoal))
			button.startAnimation(bounceAnimation)
		}
		else
		{
			button.setBackgroundResource(R.drawable.circle_charcocal_with_stroke)
			button.setBold(false)
			button.setTextColor(ContextCompat.getColor(context, R.color.white))
			button.clearAnimation()
		}
	}

	fun setButtonsEnabled(enabled: Boolean)
	{
		(0..childCount - 1).forEach {
			(getChildAt(it) as CustomButton).apply {
				isEnabled = enabled
				alpha = if (enabled) 1f else 0.3f
			}
		}

		// Disabling forgets the selection, so the next click on any button selects it; the
		// buttons' selected styling is not touched here.
		selectedIndex = if (enabled) selectedIndex else -1
	}

	// Returns false only when cancelable is off and the already selected button is tapped, which
	// leaves everything as it was. Example: with selectedIndex 1, tapping button 2 clears index 1
	// and deselects that button at i = 1, then selects button 2 at i = 2; tapping button 1 again
	// with cancelable on sets selectedIndex to -1.
	fun onChildClicked(v: View): Boolean
	{
		val clickedButton = v as Button
		for (i in 0..childCount - 1)
		{
			val selectedButton = getChildAt(i) as CustomButton
			if (!cancelable && selectedButton === clickedButton && selectedIndex == i)
				return false
			if (selectedButton === clickedButton && selectedIndex != i)
			{
				selectedIndex = i
				setButtonSelected(true, selectedButton)
			}
			else
			{
				if (selectedIndex == i)
					selectedIndex = -1
				setButtonSelected(false, selectedButton)
			}
		}

		return true
	}

	fun setCancelable(cancelable: Boolean)
	{
		this.cancelable = cancelable
	}

	fun setOnItemSelectedListener(onTabClickedListener: OnItemSelectedListener)
	{
		onItemSelectedListener = onTabClickedListener
	}

	fun setContext(tag: String)
	{
		// Has no effect
	}

	inner class ChooserClickListener : View.OnClickListener
	{
		override fun onClick(v: View)
		{
			if (!onChildClicked(v)) return
			if (onItemSelectedListener != null)
				// Reports INITIAL_INDEX when the click cleared the selection.
				onItemSelectedListener!!.onItemSelected(if (selectedIndex == -1) INITIAL_INDEX else selectedIndex)
		}
	}
}
