package com.cymeria.app.module.main.home

import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.Fragment
import app.base.BaseActivity
import app.home.FragmentBackClickListener
import com.cymeria.app.R

/**
 * Holder for fragments
 *
 * Use FragmentHolderActivity.showFragment() to show the fragment
 */
class FragmentHolderActivity : BaseActivity() {
    companion object {

        /**
         * Show fragment in the activity.
         * ATTENTION: The fragment must have a way to go back/home, otherwise the user will be stuck!
         */
        fun showFragment(activity: FragmentHolderActivity, c: Class<*>, bundle: Bundle? = null, addToStack: Boolean = false) {
            try {
                // Needs a public no-argument constructor; a non-Fragment class throws
                // ClassCastException, which is caught below.
                val fragment: Fragment = c.newInstance() as Fragment
                if (bundle != null) {
                    fragment.arguments = bundle
                }

                // Initial/close-all existing stack fragments.
                if (activity.supportFragmentManager.backStackEntryCount >= 1) {
                    activity.supportFragmentManager.apply {
                        for (i in 0 until backStackEntryCount) {
                            // Each call queues one asynchronous pop, so the count stays fixed and
                            // the loop clears the whole stack.
                            popBackStack()
                        }
                    }
                }

                activity.supportFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(
                        android.R.animator.fade_in,
                        android.R.animator.fade_out,
                        android.R.animator.fade_in,
                        android.R.animator.fade_out
                    )
                    .setReorderingAllowed(true)
                    .replace(R.id.fragment_activity_holder_fragment_container, fragment)
                    .apply {
                        // Only when addToStack is true can back undo this replace.
                        if (addToStack) {
                            addToBackStack(null)
                        }
                    }
                    // Note that in certain scenarios, committing a fragment transaction in an activity
                    // can throw an IllegalStateException error. For example, if your activity saves its instance state
                    // (after being sent to the background or an error has occurred, such as the user pressing
                    // a back or home navigation button to leave the activity), and you commit a subsequent fragment
                    // transaction in a callback that's meant to update the UI.
                    .commitAllowingStateLoss()
            } catch (e: Exception) {
                // Failures are only logged; the container keeps whatever it showed before.
                e.printStackTrace()
            }
        }

        const val DEFAULT_FLAGS = 0
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_fragment_holder
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<AppCompatImageButton>(R.id.fragment_activity_holder_toolbar_arrow).setOnClickListener(FragmentBackClickListener(this))

        // Without EXTRA_FRAGMENT the activity shows nothing, so the sender must always supply the
        // fragment class.
        if (intent != null && intent.extras != null && intent.extras!!.containsKey("EXTRA_FRAGMENT")) {
            // Check EXTRA_FRAGMENT_BUNDLE exists
            val intentExtra = intent.extras
            val extras = intent.extras!!
            val bundle = extras.getBundle("EXTRA_FRAGMENT_BUNDLE")
            if (bundle == null) {
                // The class extra is cast unchecked; a missing or non-Class value throws here,
                // outside showFragment's catch.
                showFragment(this, intentExtra!!.getSerializable("EXTRA_FRAGMENT") as Class<*>)
            } else {
                showFragment(this, intentExtra!!.getSerializable("EXTRA_FRAGMENT") as Class<*>, bundle)
            }
        }
    }
}
