/*
 * Hosts the welcome flow: once its view exists it creates a WelcomePresenterImpl and attaches
 * itself as that presenter's view. The presenter picks a screen class from robot state, and
 * showWelcomeScreen swaps a new instance of that class into the child container. Resume asks the
 * presenter to refresh, and destroying the view detaches it so robot events stop reaching this
 * fragment.
 */
package app.ui.welcome

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.connectivity.indicator.ConnectivityPopup
import app.home.BaseHomeFragment
import app.home.BaseHomeFragment.HomeListener
import com.cymeria.app.R
import kotlin.reflect.KClass

open class WelcomeFragment : BaseHomeFragment(), WelcomeView, HomeListener {

    var presenter: WelcomePresenter? = null

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_welcome
    }

    override fun showWelcomeScreen(screenClass: KClass<*>) {
        try {
            // The class must be a Fragment with a public no-argument constructor; otherwise the
            // exception is printed and the current child stays.
            val fragment = screenClass.java.newInstance() as Fragment
            childFragmentManager
                    .beginTransaction()
                    .setReorderingAllowed(true)
                    .replace(R.id.main_content, fragment)
                    .addToBackStack(null)
                    .commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun getCurrentConnectivityIndicator(): ConnectivityPopup {
        return super.getCurrentConnectivityIndicator()!!
    }

    override fun showFragment(fragment: Class<*>) {
        setParentActivityCurrentFragment(fragment)
    }

    override fun showFragmentWithBundle(fragment: Class<*>, bundle: Bundle) {
        setParentActivityCurrentFragment(fragment, bundle)
    }

    override fun onDestroyView() {
        presenter?.onDetach()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = WelcomePresenterImpl().also {
            it.attachView(this)
        }
    }
}
