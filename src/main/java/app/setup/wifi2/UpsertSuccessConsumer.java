/*
 * Handles a finished user update from WifiSuccessFragment by hiding its progress dialog and, only
 * when the response status maps to code 1, moving on to the next setup screen.
 */
package app.setup.wifi2;

import com.cymeria.app.data.remote.server.ApiStatus;
import com.cymeria.app.data.remote.server.response.UpsertUserDetails;

import app.ui.nav.NavigationHelper;
import app.user.profile.UserRepository;

import io.reactivex.functions.Consumer;

public final class UpsertSuccessConsumer implements Consumer {
        public final WifiSuccessFragment listener;

        public UpsertSuccessConsumer(WifiSuccessFragment listener) {
            this.listener = listener;
        }

        @Override
        public final void accept(Object o) {
            WifiSuccessFragment fragment = this.listener;
            UpsertUserDetails it = (UpsertUserDetails) o;
            fragment.showProgressDialog(false);
            // Any other status code leaves the user on this screen with the progress dialog
            // already closed.
            if (ApiStatus.getStatusCode(it.getStatus()) == 1) {
                // Stores the repository's current user again before navigating, passing the
                // fragment's host and fromSettings flag on.
                UserRepository.instance.setUser(UserRepository.instance.user);
                NavigationHelper.openNextScreen(fragment.host, fragment.fromSettings, fragment.getActivity());
            }

        }
    }
