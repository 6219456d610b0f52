/*
 * Handles the user-details upsert reply in the connect flow. It always hides the progress dialog
 * first. Only when the reply's status maps to code 1 does it reset robot and user state and move
 * on to the next screen. Any other code leaves the fragment where it is, with no message shown.
 */
package app.setup.wifi.connect;

import com.cymeria.app.data.remote.server.ApiStatus;
import com.cymeria.app.data.remote.server.response.UpsertUserDetails;
import com.cymeria.app.data.source.robot.RobotRepository;

import io.reactivex.functions.Consumer;

import java.util.Collections;

import app.user.profile.UserRepository;
import app.ui.nav.NavigationHelper;
import app.scan.TriState;
import kotlin.Pair;

public final class UpsertResponseConsumer implements Consumer<UpsertUserDetails> {

    public final RobotConnectFragment.FinishHandler.ConnectListener listener;

    public UpsertResponseConsumer(final RobotConnectFragment.FinishHandler.ConnectListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(final UpsertUserDetails upsertUserDetails) {
        listener.parent.fragment.showProgressDialog(false);
        if (ApiStatus.getStatusCode(upsertUserDetails.getStatus()) == 1) {
            // On code 1, the nearby-robot feature flag is turned off and the wifi networks relay
            // is sent NEVER_SET with an empty list, which is what its subscribers receive next.
            // The current user is then set back into the repository before navigation, which uses
            // the fragment's host and its isFirstConnection flag.
            RobotRepository.getInstance().robot.getInformation().setNearByRobotFeatureOn(false);
            RobotRepository.getInstance().wifiNetworksRelay
                    .accept(new Pair<>(TriState.NEVER_SET, Collections.emptyList()));
            final UserRepository userRepository = UserRepository.instance;
            userRepository.setUser(userRepository.user);
            NavigationHelper.openNextScreen(listener.parent.fragment.host,
                                            listener.parent.fragment.isFirstConnection,
                                            listener.parent.fragment.getActivity());
        }
    }
}
