/*
 * Base for fragments that forward navigation to their host. The hosting context must implement
 * HomeListener, or attachment fails with a ClassCastException. The listener is cleared on detach,
 * so navigation requests made while detached are silently dropped.
 */
package app.ui.welcome.support

import android.content.Context
import app.base.BaseFragment
import app.home.BaseHomeFragment.HomeListener

abstract class WelcomeFragmentListenerHost : BaseFragment() {

    protected var listener: HomeListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = context as HomeListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement OnHeadlineSelectedListener")
        }
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    protected open fun setParentActivityCurrentFragment(fragment: Class<*>) {
        listener?.showFragment(fragment)
    }

}
