/*
 * Chooses the screen after a setup step. A wifi change restarts HomeActivity as a fresh task, a
 * user with no robot name goes to WellDoneFragment or WarrantyReceiptFragment depending on
 * registration, and anyone else goes back.
 */
package app.ui.nav;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.cymeria.app.module.main.home.HomeActivity;

import app.coupon.WarrantyReceiptFragment;
import app.setup.SetupHost;
import app.setup.welldone.WellDoneFragment;
import app.user.profile.UserRepository;

public class NavigationHelper {
    public static void openNextScreen(SetupHost host, boolean isWiFiChanged, FragmentActivity activity) {
        if (isWiFiChanged) {
            Intent mIntent = new Intent(activity, HomeActivity.class);
            // NEW_TASK together with CLEAR_TASK removes the existing activities, so HomeActivity
            // starts alone, carrying wifiChanged set to true.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mIntent.putExtra("wifiChanged", true);
            activity.startActivity(mIntent);
            activity.finish();
            return;
        }
        // TextUtils.isEmpty treats a null name and an empty name alike, so both take this branch.
        if (TextUtils.isEmpty(UserRepository.instance.user.getRobotName())) {
            host.popToFragment(UserRepository.instance.user.isRegistered() ? WellDoneFragment.class : WarrantyReceiptFragment.class);
            return;
        }
        host.goBack();
    }
}
