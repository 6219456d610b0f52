/*
 * LiveData observer that writes the response's warranty months, as a decimal string, into the
 * warranty-months text view of the owning fragment. The view is looked up through getView() on
 * every change, so the fragment's view must exist when a value arrives, or the setText call
 * throws.
 */
package app.warranty.settings;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.cymeria.app.R;
import com.cymeria.app.data.remote.server.response.AddNewResponseMain;
import com.cymeria.app.widget.CustomTextView;

public final class WarrantyObserver implements Observer {
    public final WarrantySettingsFragment owner;

    @Override
    public final void onChanged(Object o) {
        Fragment fragment = this.owner;
        AddNewResponseMain main = (AddNewResponseMain)o;
        int emptyValue = WarrantySettingsFragment.EMPTY_VALUE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        View view = fragment.getView();
        ((CustomTextView)(view == null ? null : view.findViewById(R.id.robot_details_warranty_months_value))).setText(String.valueOf(main.getWarrantyMonths()));
    }

    public WarrantyObserver(WarrantySettingsFragment owner) {
        this.owner = owner;
    }
}
