/*
 * Shows the let's-start-mapping screen. Its only wiring is the start button, which gets the shared
 * RobotTurnOnClickListener.INSTANCE as its click handler once the view exists. The layout comes
 * from the base fragment's getFragmentLayoutId.
 */
package app.welcome.start

import android.os.Bundle
import android.view.View
import app.base.BaseFragment
import com.cymeria.app.R
import com.cymeria.app.widget.CustomButton

class StartMappingFragment : BaseFragment(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<CustomButton>(R.id.start_mapping_btn).setOnClickListener(RobotTurnOnClickListener.INSTANCE)
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_welcome_lets_start_mapping
    }

    companion object{
        const val ZERO = 0
    }
}
