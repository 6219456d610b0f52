/*
 * Base for home screen fragments that pass navigation, toolbar, snackbar and connectivity popup
 * requests to their host activity. The host is captured as a HomeListener in onAttach and cleared
 * in onDetach, so those forwarding calls do nothing outside that window. showLoader swaps a
 * content view for a LoaderFragment held in a child container, and openFragmentInCurrentTab calls
 * the activity directly as a HomeActivity.
 */
package app.home

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.annotation.CallSuper

import com.cymeria.app.module.main.home.HomeActivity

import app.base.BaseFragment
import app.connectivity.indicator.ConnectivityPopup
import app.welcome.loader.LoaderFragment

import app.scan.LogUtils

abstract class BaseHomeFragment : BaseFragment() {
    /**
     * Holds the attached context as a HomeListener, and is null before onAttach and after
     * onDetach.
     */
    private var parent: HomeListener? = null

    open fun getCurrentConnectivityIndicator(): ConnectivityPopup? {
        return parent?.getCurrentConnectivityIndicator();
    }

    open fun setParentActivityCurrentFragment(fragment: Class<*>) {
        parent?.showFragment(fragment)
    }

    open fun setParentActivityCurrentFragment(fragment: Class<*>, bundle: Bundle) {
        parent?.showFragmentWithBundle(fragment, bundle)
    }

    open fun showArrowToolbar(show: Boolean) {
        parent?.showArrowToolbar(show)
    }

    /**
     * Does nothing when loaderView is null. Hiding removes the LoaderFragment by its simple class
     * name tag, so only a loader added by this method is found.
     */
    fun showLoader(show: Boolean, loaderView: View?, mainView: View?, loaderViewId: Int, bundle: Bundle) {
        if (loaderView == null) return
        // Nothing to do when the loader is already in the requested state
        if (show && LogUtils.isVisible(loaderView) || (!show && !LogUtils.isVisible(loaderView))) return
        // A transaction is opened even when no change follows, and it is committed only when a
        // fragment is added or found to remove.
        val ft = childFragmentManager.beginTransaction()
        if (show) {
            LogUtils.show(loaderView)
            mainView?.let { LogUtils.hide(it) }
            val fragment = LoaderFragment()
            fragment.arguments = bundle
            ft.add(loaderViewId, fragment, LoaderFragment::class.java.simpleName)
            ft.commit()
        } else {
            LogUtils.hide(loaderView)
            mainView?.let { LogUtils.show(it) }
            val fragment = childFragmentManager.findFragmentByTag(LoaderFragment::class.java.simpleName)
            if (fragment != null) {
                ft.remove(fragment)
                ft.commit()
            }
        }
    }

    open fun showSnackBarView(message: String) {
        parent?.showSnackBarView(message)
    }

    /**
     * Does nothing when the fragment has no activity, and throws ClassCastException if the
     * activity is not a HomeActivity.
     */
    open fun openFragmentInCurrentTab(fragmentClass: Class<*>, bundle: Bundle? = null, addToBackStack: Boolean, showArrowToolbar: Boolean = true) {
        if (activity != null) {
            showArrowToolbar(showArrowToolbar)
            (activity as HomeActivity).switchToFragment(fragmentClass, bundle, addToBackStack, false)
        }
    }

    interface HomeListener {
        fun getCurrentConnectivityIndicator(): ConnectivityPopup
        fun showFragment(fragment: Class<*>)
        fun showFragmentWithBundle(fragment: Class<*>, bundle: Bundle)
        fun showArrowToolbar(show: Boolean)
        fun showSnackBarView(message: String)

    }

    @CallSuper
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A context that does not implement HomeListener makes attach fail with a
            // ClassCastException.
            parent = context as HomeListener
        } catch (e: ClassCastException) {
            throw ClassCastException("${requireContext()} must implement OnHeadlineSelectedListener")
        }
    }

    @CallSuper
    override fun onDetach() {
        // Cleared before the parent's onDetach so forwarding calls made later do nothing.
        parent = null
        super.onDetach()
    }
}
