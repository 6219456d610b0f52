package com.cymeria.app.widget

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import app.model.remote.WebViewScrollListener
import app.analytics.screen.Action as Action2
import app.analytics.screen.AnalyticsManager
import app.analytics.screen.Screen

class ObservableWebView : WebView
{
	var onScrollChangedCallback: OnScrollChangedCallback? = null

	private var scrolledToBottomTracked = false

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

	override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int)
	{
		super.onScrollChanged(l, t, oldl, oldt)
		// contentHeight is in CSS pixels, so it is scaled by density. Example: 1000 × 2.5 = 2500
		// px; with t = 1700 and a view height of 795, 2500 − 1700 − 795 = 5 < 10. This fires on
		// the first scroll event within the threshold.
		if (onScrollChangedCallback != null)
		{
			// The callback must be a WebViewScrollListener, or this cast throws.
			val activity = (onScrollChangedCallback as WebViewScrollListener).activity
			// Reached (almost) the bottom of the page
			if (!scrolledToBottomTracked && Math.floor((activity.webView.contentHeight * activity.resources.displayMetrics.density).toDouble()).toInt()
				- t - activity.webView.measuredHeight < 10)
			{
				// Any screen type other than "Privacy policy" is logged as terms_page.
				val screenName = if (activity.contentType == "Privacy policy") "privacy_page" else "terms_page"
				AnalyticsManager.instance.trackEventWithMetaSet(Screen.Legal(), screenName, Action2.ScrolledToBottom(), null)
				scrolledToBottomTracked = true
			}
		}
	}

	interface OnScrollChangedCallback
}
