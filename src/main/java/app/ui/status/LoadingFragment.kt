/*
 * Shows a loading screen. Its text is replaced with the translated title of the current indicator,
 * but only when that indicator is a ConnectingCloudIndicator.
 */
package app.ui.status

import android.os.Bundle
import android.view.View
import com.cymeria.app.R
import com.cymeria.app.widget.CustomTextView
import app.bootstrap.TranslationManager
import app.connectivity.indicator.ConnectingCloudIndicator
import app.home.BaseHomeFragment

class LoadingFragment : BaseHomeFragment() {
    override fun getFragmentLayoutId(): Int = R.layout.fragment_loading

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val connectivityIndicator = getCurrentConnectivityIndicator()
        connectivityIndicator?.let {
            // Any other indicator, or none at all, keeps the text set in the layout.
            if(it is ConnectingCloudIndicator) {
                val titleTextView = this.view?.findViewById<CustomTextView>(R.id.loading_text)
                titleTextView?.text = TranslationManager.translateResId(it.titleResourceId)
            }
        }
    }
}
