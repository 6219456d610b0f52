/*
 * Ends setup after user details are saved, choosing the exit from the stored user rather than the
 * reply. With no robot name, the setup activity pops back to WarrantyReceiptFragment for an
 * unregistered user or to WellDoneFragment for a registered one. With a name set, it finishes
 * setup. The view's activity must be a SetupActivity or the cast throws.
 */
package app.setup.wifi.connect;

import android.text.TextUtils;

import com.cymeria.app.data.remote.server.response.UpsertUserDetails;
import com.cymeria.app.module.setup.SetupActivity;

import io.reactivex.functions.Consumer;

import app.user.profile.UserRepository;
import app.coupon.WarrantyReceiptFragment;
import app.setup.welldone.WellDoneFragment;

public final class UserDetailsConsumer implements Consumer<UpsertUserDetails> {

    public final WifiConnectPresenter presenter;

    public UserDetailsConsumer(final WifiConnectPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(final UpsertUserDetails userDetails) {
        if (TextUtils.isEmpty(UserRepository.instance.user.getRobotName())) {
            ((SetupActivity) ((RobotConnectFragment) presenter.view).getActivity()).popToFragment(
                    !UserRepository.instance.user.isRegistered()
                            ? WarrantyReceiptFragment.class
                            : WellDoneFragment.class);
        } else {
            ((SetupActivity) ((RobotConnectFragment) presenter.view).getActivity()).finishSetup();
        }
    }
}
