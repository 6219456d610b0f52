/*
 * Shows a fixed error indicator. Once the layout is inflated, its title text is set from the
 * translation manager's version of the fallback indicator string rather than the layout's own
 * text.
 */
package app.ui.welcome.support

import android.os.Bundle
import android.view.View
import app.base.BaseFragment
import app.bootstrap.TranslationManager
import com.cymeria.app.R
import com.cymeria.app.widget.CustomTextView

class ErrorIndicatorFragment : BaseFragment() {
    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_error_indicator
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = requireView().findViewById<CustomTextView>(R.id.error_indicator_text)
        title.text = TranslationManager.instance.translateResId(R.string.fallback_indicator_title)
    }
}
