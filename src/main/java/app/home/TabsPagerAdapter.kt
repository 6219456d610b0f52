/*
 * Supplies a view pager with one fragment per TabItem, built by reflection from the item's class
 * and given the item's arguments. Titles come from translating each item's title resource id, and
 * the page count is the list size.
 */
package app.home

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.cymeria.app.data.model.appfeatures.tabitem.TabItem

import app.bootstrap.TranslationManager

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
class TabsPagerAdapter(context: Context, fragmentManager: FragmentManager, fragments: List<TabItem>) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    val tabs = fragments
    override fun getItem(position: Int): Fragment {
        // getItem is called to instantiate the fragment for the given page.
        var fragment: Fragment = Fragment()
        try {
            // A null tabClass, a failed instantiation or a class that is not a Fragment is caught,
            // and that page shows an empty Fragment.
            fragment = tabs[position].tabClass?.newInstance() as Fragment
            tabs[position].arguments?.let {
                fragment.arguments = it
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return fragment
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // The title is looked up by the TabItem's title resource id, not shown as raw text.
        return TranslationManager.translateResId(tabs[position].title)
    }

    override fun getCount(): Int {
        return tabs.size
    }
}
