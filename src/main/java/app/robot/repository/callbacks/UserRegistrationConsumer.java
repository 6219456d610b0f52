/*
 * Stateless consumer, shared through INSTANCE, that copies the registration flag and
 * remind-me-later value from a server response onto the user held by the UserRepository singleton.
 */
package app.robot.repository.callbacks;

import com.cymeria.app.data.model.user.User;
import com.cymeria.app.data.remote.server.response.PelroZa;

import io.reactivex.functions.Consumer;

import app.user.profile.UserRepository;

public final class UserRegistrationConsumer implements Consumer {
    public static final UserRegistrationConsumer INSTANCE = new UserRegistrationConsumer();

    @Override
    public final void accept(Object obj) {
        PelroZa details = (PelroZa) obj;
        User user = UserRepository.instance.user;
        // Only the exact string "Y" counts as registered; "y", "yes" or any other value gives
        // false, and a null isReg or null user throws.
        user.setRegistered(details.getData().getIsReg().equals("Y"));
        user.setRemindMeLater(details.getData().getRemindMeLater());
    }
}
