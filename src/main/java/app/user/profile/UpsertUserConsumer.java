/*
 * Consumer attached by UserRepository.updateUser2 that copies the lower-than flag, registration
 * flag and robot name from the upsert response onto the repository's user, and stores the
 * response's help link under the "help_ffi_link" preference.
 */
package app.user.profile;

import com.cymeria.app.data.remote.server.response.UpsertUserDetails;

import io.reactivex.functions.Consumer;

import app.bootstrap.prefs.AppPreferences;

public final class UpsertUserConsumer implements Consumer {
    public final UserRepository userRepository;

    public UpsertUserConsumer(UserRepository userRepository) {
        this.userRepository = userRepository;
    }

    @Override
    public final void accept(Object obj) {
        UserRepository repository = this.userRepository;
        UpsertUserDetails upsertUserDetails = (UpsertUserDetails) obj;
        // A response without upsert data changes nothing; the user fields and stored link keep
        // their old values.
        if (upsertUserDetails.getUpsertUserData() != null) {
            repository.user.setLowerThan(upsertUserDetails.getUpsertUserData().isLowerThan());
            repository.user.setRegistered(upsertUserDetails.getUpsertUserData().isRegistered());
            repository.user.setRobotName(upsertUserDetails.getUpsertUserData().getRobotName());
            AppPreferences appPreferences = AppPreferences.instance;
            String ffiLink = upsertUserDetails.getUpsertUserData().getFfiLink();
            // Per SharedPreferences, a null link removes the key; apply updates memory at once and
            // writes to disk in the background.
            appPreferences.preferences.edit().putString("help_ffi_link", ffiLink).apply();
        }
    }
}
