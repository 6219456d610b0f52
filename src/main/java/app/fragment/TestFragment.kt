/*
 * A fragment whose view is the fragment_test layout, with no other behaviour.
 */
package app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.cymeria.app.R

class TestFragment : Fragment() {
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Passing false leaves attaching the inflated view to the container up to the fragment
        // framework.
        return inflater.inflate(R.layout.fragment_test, container, false)
    }
}
