package com.cymeria.app.module.main.home.callus

import android.os.Bundle
import android.widget.ImageButton
import android.widget.Space
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cymeria.app.R
import app.viewmodel.ViewModelFactory
import app.base.BaseActivity
import app.home.callus.CallUsAdapter
import app.home.callus.CallUsBackClickListener
import com.mobile.app.ui.main.home.callus.CallUsItemListener
import app.home.callus.CallUsListObserver
import app.home.callus.StatusViewModel
import app.scan.AppUtils
import app.scan.DividerItemDecoration
import app.analytics.screen.AnalyticsManager
import app.analytics.screen.AnalyticsScreenViewType
import app.analytics.screen.Section
import app.scan.LogUtils

class CallUsActivity : BaseActivity() {

	val viewModel: StatusViewModel by viewModels { ViewModelFactory() }
	var adapter: CallUsAdapter? = null
	override val layoutId: Int
		get() = R.layout.activity_call_us

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val section = Section.CallUs()
		// Tracked on every onCreate, so a recreated activity, for example after rotation, reports
		// the screen again.
		AnalyticsManager.instance.trackScreen(AnalyticsScreenViewType.ContactUsScreen(section))

		if (AppUtils.isMyDolphinApp()) {
			LogUtils.hide(findViewById<AppCompatImageButton>(R.id.toolbar_logo_tech))
			LogUtils.hide(findViewById<Space>(R.id.toolbar_logo_arrow_space))
		}

		setHelpButtonVisible(false)

		findViewById<ImageButton>(R.id.toolbar_arrow).setOnClickListener(CallUsBackClickListener(this))
		val layoutManager = LinearLayoutManager(this)
		// The safe calls skip setup silently if the layout has no call_us_recycler_view.
		findViewById<RecyclerView>(R.id.call_us_recycler_view)?.layoutManager = layoutManager
		// getDrawable returns null if the divider can't be loaded, and the !! then makes onCreate
		// throw instead of adding no divider.
		findViewById<RecyclerView>(R.id.call_us_recycler_view)?.addItemDecoration(
			DividerItemDecoration(
				ContextCompat.getDrawable(
					this, R.drawable.languages_divider
				)!!
			)
		)
		val listener = CallUsItemListener(this)
		adapter = CallUsAdapter(this, listener)
		findViewById<RecyclerView>(R.id.call_us_recycler_view)?.adapter = adapter

		// Registered last, after the adapter is attached. The activity is the lifecycle owner, so
		// observation ends when it is destroyed.
		viewModel.state.observe(this, CallUsListObserver(this))
	}

}
