/*
 * Base for home fragments showing pages in a view pager with a tab bar, built from
 * fragment_tabs_main. setupTabs needs the view to exist, so callers run it after onCreateView.
 * Through TabSwitchable, other code can switch the pager between its first two pages.
 */
package app.home

import android.os.Bundle
import android.view.View

import com.google.android.material.tabs.TabLayout
import com.cymeria.app.R
import com.cymeria.app.data.model.appfeatures.tabitem.TabItem
import com.cymeria.app.widget.CustomViewPager

import app.scan.AppUtils
import app.scan.FontUtils

import app.scan.LogUtils

abstract class TabsFragment : BaseHomeFragment(), TabSwitchable {

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_tabs_main
    }

    override fun selectTab(mainTab: Boolean) {
        val view: CustomViewPager = requireView().findViewById(R.id.view_pager)
        // The main tab is page 1 and the secondary tab is page 0.
        view.currentItem = if (mainTab) 1 else 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    open fun setupTabs(tabs: List<TabItem>) {
        val tabLayout: TabLayout = requireView().findViewById(R.id.tab_layout);
        // The tab bar is linked to the pager before the adapter is set, and the tab titles come
        // from the adapter's page titles.
        tabLayout.setupWithViewPager(requireView().findViewById(R.id.view_pager))
        val view: CustomViewPager = requireView().findViewById(R.id.view_pager)
        view.adapter = TabsPagerAdapter(requireContext(), childFragmentManager, tabs)

        FontUtils.applyTypefaceToChildren(requireView().findViewById(R.id.tab_layout))

        // A single tab needs no tab bar
        if (tabs.size == 1) {
            val bar: View = requireView().findViewById(R.id.tab_container)
            LogUtils.hide(bar)
        }
        AppUtils.setTabSpacing(requireView().findViewById(R.id.tab_layout), 20)
    }
}
