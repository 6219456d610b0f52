/*
 * Adapts TabLayout's selection listener to one callback that receives the selected tab's position.
 */
package app.ui.util

import com.google.android.material.tabs.TabLayout

class TabSelectedListener(
	private val callback: (selectedTabPosition: Int?) -> Unit
) : TabLayout.OnTabSelectedListener {
	override fun onTabUnselected(tab: TabLayout.Tab?) {}

	override fun onTabReselected(tab: TabLayout.Tab?) {}

	/**
	 * Only selections are forwarded, and a null tab passes null as the position.
	 */
	override fun onTabSelected(tab: TabLayout.Tab?) = callback(tab?.position)
}
