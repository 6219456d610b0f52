/*
 * Deferred source for the add-new request stream. It holds the form values passed by
 * UserRepository.addNew and, on each subscription, builds one request from them plus the robot
 * serial number and the user's first and last names, then emits it. UserRepository.addNew
 * flat-maps that request through AddNewRequestMapper to make the network call.
 */
package app.user.profile;

import android.text.TextUtils;

import com.cymeria.app.data.remote.server.request.AddNewRequest;
import com.cymeria.app.data.remote.server.request.AddNewRequestWithCoupon;
import com.cymeria.app.data.source.robot.RobotRepository;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class AddNewRequestEmitter implements ObservableOnSubscribe {
    public final String couponCode;
    public final Long purchaseDate;
    public final String ownerId;
    public final String ownerPhone;
    public final Boolean isRepair;
    /**
     * Kept as a primitive and boxed with Long.valueOf when the request is built.
     */
    public final long timestamp;
    public final UserRepository userRepository;

    public AddNewRequestEmitter(UserRepository userRepository, String couponCode, Long purchaseDate, String ownerId, String ownerPhone, Boolean isRepair, long timestamp) {
        this.userRepository = userRepository;
        this.couponCode = couponCode;
        this.purchaseDate = purchaseDate;
        this.ownerId = ownerId;
        this.ownerPhone = ownerPhone;
        this.isRepair = isRepair;
        this.timestamp = timestamp;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        AddNewRequest addNewRequest;
        // TextUtils.isEmpty treats null and "" alike, so either yields the plain request; any
        // other code, even whitespace, selects the coupon variant.
        if (TextUtils.isEmpty(couponCode)) {
            // The serial number and names are read here, at subscription time, so each
            // subscription uses the robot and user current at that moment; a null user throws.
            addNewRequest = new AddNewRequest(RobotRepository.getInstance().robot.getSerialNumber(), userRepository.user.getFirstName(), userRepository.user.getLastName(), purchaseDate, ownerId, ownerPhone, isRepair, Long.valueOf(timestamp));
        } else {
            addNewRequest = new AddNewRequestWithCoupon(couponCode, RobotRepository.getInstance().robot.getSerialNumber(), userRepository.user.getFirstName(), userRepository.user.getLastName(), purchaseDate, ownerId, ownerPhone, isRepair, Long.valueOf(timestamp));
        }
        emitter.onNext(addNewRequest);
    }
}
