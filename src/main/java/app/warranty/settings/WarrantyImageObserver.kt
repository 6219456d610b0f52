/*
 * Treats each emitted value as an image path and opens WarrantyImageFragment in the HomeActivity
 * host, passing the path under the warranty_image key; a null path is stored as null in the
 * bundle.
 */
package app.warranty.settings

import android.os.Bundle
import androidx.lifecycle.Observer
import app.warranty.WarrantyImageFragment
import com.cymeria.app.module.main.home.HomeActivity

class WarrantyImageObserver<T>(private val fragment: WarrantySettingsFragment) : Observer<T> {
    override fun onChanged(imagePath: T) {
        val bundle = Bundle()
        bundle.putString("warranty_image", imagePath as String?)
        val activity = fragment.activity as HomeActivity
        activity.switchToFragment(
            WarrantyImageFragment::class.java,
            bundle,
            true,
            true
        )
    }
}
