/*
 * Rx consumer that stores a robot response in the shared robot cache only when its data reports
 * isFree equal to "Y". Any other value, including "y", leaves the cache unchanged.
 */
package app.robot.connect;

import com.cymeria.app.data.remote.server.response.PelroZa;
import com.cymeria.app.data.source.robot.RobotRepository;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class FreeRobotStoreConsumer implements Consumer {
    public static final FreeRobotStoreConsumer INSTANCE = new FreeRobotStoreConsumer();

    @Override
    public final void accept(Object obj) {
        PelroZa robotModel = (PelroZa) obj;
        if (Intrinsics.areEqual(robotModel.getData().getIsFree(), "Y")) {
            RobotRepository.getInstance().getRobotCache().insertRobotResponse(robotModel);
        }
    }
}
