/*
 * Shows a label, an optional icon and a progress spinner inside one clickable container inflated
 * from custom_progress_button. setProgressState swaps the label for the spinner and disables the
 * container, then later restores the remembered label and re-enables it. textToDisplay and
 * imageVisible carry the label and icon state across that swap. Taps on the container pass a 500
 * ms throttle and go to TimeoutStartConsumer and ProgressErrorConsumer; they are subscribed on
 * attach and cleared on detach. The smart-mode methods recolor the text, background and icon
 * together.
 */
package com.cymeria.app.widget

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.bootstrap.TranslationManager
import app.scan.AppUtils
import app.ui.dialog.ProgressErrorConsumer
import app.ui.dialog.TimeoutStartConsumer
import app.util.hide as gone
import io.reactivex.rxkotlin.plusAssign
import app.util.show
import com.jakewharton.rxbinding2.view.RxView
import com.cymeria.app.R
import com.cymeria.app.data.source.robot.RobotRepository
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

/**
 * Button that can show a progress indicator in place of its text, with an optional icon
 *
 * @see [R.layout.custom_progress_button]
 */

class ProgressButton : ConstraintLayout
{
	companion object
	{
		const val DEFAULT_INDEX = 0
	}

	interface OnButtonClickListener
	{
		fun onButtonClick2()
	}

	private var listener: OnButtonClickListener? = null
	fun setListener(listener: OnButtonClickListener?) { this.listener = listener }
	fun getListener(): OnButtonClickListener? = listener
	@JvmField var infinityLoopProgress = false
	private var imageVisible = false
	val TIME_OUT: Long = 10 // 10 seconds
	// Label restored when progress ends; while it is empty, the translated stop string in upper
	// case is shown instead.
	var textToDisplay = ""
	var clickDisposable = CompositeDisposable()
	var timerDisposable = CompositeDisposable()

	constructor(context: Context, attrs: AttributeSet)
		: super(context, attrs)
	{
		// Inflates with this view as root, so the ids looked up by every method below are children
		// of this layout.
		inflate(context.applicationContext, R.layout.custom_progress_button, this)
	}

	fun setProgressState(showProgress: Boolean, infinity: Boolean = false)
	{
		// Reset on every call, so leaving out the second argument sets it back to false.
		infinityLoopProgress = infinity
		if (showProgress)
		{
			findViewById<CustomProgressBar>(R.id.custom_progress_button_progress).show()
			findViewById<CustomTextView>(R.id.custom_progress_textView).text = ""
			// A disabled container does not deliver clicks, so taps do not reach the click
			// subscription while the spinner shows.
			findViewById<ConstraintLayout>(R.id.custom_progress_container).isEnabled = false
			findViewById<ImageView>(R.id.custom_progress_image).gone()

		}
		else
		{
			findViewById<CustomTextView>(R.id.custom_progress_textView).text =
				if (textToDisplay == "")
				{
					TranslationManager.translateRes(R.string.stop).uppercase()
				}
				else
				{
					textToDisplay
				}
			findViewById<CustomProgressBar>(R.id.custom_progress_button_progress).gone()
			findViewById<ConstraintLayout>(R.id.custom_progress_container).isEnabled = true
			// Only setIconVisible(true) sets this flag; an icon shown through setIcon alone stays
			// hidden after progress ends.
			if (imageVisible)
			{
				findViewById<ImageView>(R.id.custom_progress_image).show()
			}
		}
	}

	fun setIconVisible(isVisible: Boolean)
	{
		imageVisible = isVisible
		findViewById<ImageView>(R.id.custom_progress_image).visibility = if (isVisible)
			View.VISIBLE
		else
			View.GONE

		// Replaces the image with the tinted speaker drawable, so call setIcon after this to keep
		// a different icon.
		updateIconColor(RobotRepository.getInstance().robot.information.isSmartVision)
	}

	override fun onAttachedToWindow()
	{
		super.onAttachedToWindow()
		// throttleFirst passes the first tap and drops any others within the next 500 ms; for
		// example, taps at 0, 200 and 600 ms deliver the ones at 0 and 600.
		clickDisposable += RxView.clicks(findViewById<ConstraintLayout>(R.id.custom_progress_container))
			.throttleFirst(500, TimeUnit.MILLISECONDS)
			.subscribe(TimeoutStartConsumer(this), ProgressErrorConsumer(this))
	}

	override fun onDetachedFromWindow()
	{
		super.onDetachedFromWindow()
		// Both containers are cleared when the view leaves the window, so they can be reused.
		clickDisposable.clear()
		timerDisposable.clear()
	}

	fun setBackGroundColor(@ColorRes color: Int)
	{
		findViewById<ConstraintLayout>(R.id.custom_progress_container).setBackgroundResource(color)
	}

	fun setBold(isBold: Boolean)
	{
		findViewById<CustomTextView>(R.id.custom_progress_textView).setBold(isBold)
	}

	fun setButtonAsSmartView(smart: Boolean)
	{
		// With a Boolean argument this resolves to the white/black overload below, not the color
		// resource one.
		setTextColor(smart)
		setViewBackground(smart)
		updateIconColor(smart)
	}

	fun setEnableOrNot(enable: Boolean)
	{
		findViewById<ConstraintLayout>(R.id.custom_progress_container).isEnabled = enable
	}

	fun setIcon(@DrawableRes icon: Int)
	{
		findViewById<ImageView>(R.id.custom_progress_image).show()
		findViewById<ImageView>(R.id.custom_progress_image).setImageResource(icon)
	}

	fun setProgressColor(@ColorRes color: Int)
	{
		val progressButtonProgressBar = findViewById<CustomProgressBar>(R.id.custom_progress_button_progress)
		// MULTIPLY tints the spinner's drawable by the resolved color rather than replacing its
		// pixels.
		progressButtonProgressBar.indeterminateDrawable.setColorFilter(progressButtonProgressBar.resources.getColor(color),
			PorterDuff.Mode.MULTIPLY)
	}

	fun setText(text: String)
	{
		textToDisplay = text
		findViewById<CustomTextView>(R.id.custom_progress_textView).text = text
	}

	fun setTextColor(@ColorRes color: Int)
	{
		findViewById<CustomTextView>(R.id.custom_progress_textView).setTextColor(ContextCompat.getColor(context, color))
	}

	fun setTextSize(textSize: Float)
	{
		// The size is in scaled pixels, so it follows the user's font scale.
		findViewById<CustomTextView>(R.id.custom_progress_textView).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
	}

	fun setTextStyle(typeFace: Typeface)
	{
		findViewById<CustomTextView>(R.id.custom_progress_textView).typeface = typeFace
	}

	fun setTextThanTranslate(@StringRes text: Int)
	{
		// The translation is stored as well as shown, so ending the progress state brings it back.
		textToDisplay = TranslationManager.translateRes(text)
		findViewById<CustomTextView>(R.id.custom_progress_textView).text = textToDisplay
	}

	fun setViewBackground(isSmart: Boolean)
	{
		// Sets a plain color, replacing any background resource set through setBackGroundColor.
		findViewById<ConstraintLayout>(R.id.custom_progress_container).setBackgroundColor(
			if (isSmart)
				ContextCompat.getColor(context, R.color.medium_turquoise)
			else
				ContextCompat.getColor(context, R.color.white))
	}

	fun updateIconColor(isSmart: Boolean)
	{
		val iconColor = if (isSmart)
			R.color.white
		else
			R.color.black

		val tintedDrawable = AppUtils.getTintedDrawable(context, R.drawable.speaker_button, iconColor)
		findViewById<ImageView>(R.id.custom_progress_image).setImageDrawable(tintedDrawable)
	}

	fun setTextColor(isSmart: Boolean)
	{
		findViewById<CustomTextView>(R.id.custom_progress_textView).setTextColor(
			if (isSmart)
				ContextCompat.getColor(context, R.color.white)
			else
				ContextCompat.getColor(context, R.color.black))
	}
}
