/*
 * Rx predicate that passes a server response only when its status maps to one of seven listed
 * codes, logging the motor unit serial and the code first. One shared instance is exposed.
 */
package app.scan;

import com.cymeria.app.data.remote.server.ApiStatus;
import com.cymeria.app.data.remote.server.response.PelroZa;

import io.reactivex.functions.Predicate;

public final class RobotStatusFilter implements Predicate<PelroZa> {
    public static final RobotStatusFilter INSTANCE = new RobotStatusFilter();

    @Override
    public final boolean test(PelroZa it) {
        BleScanner companion = BleScanner.INSTANCE;
        int statusCode = ApiStatus.getStatusCode(it.getStatus());
        // getData() must be non-null, or this logging line throws before the status is tested.
        LogUtils.log(BleScanner.INSTANCE, "Show status: " + it.getData().getMotorUnitSerial());
        LogUtils.log(BleScanner.INSTANCE, "Show status: " + statusCode);
        // Any other code, including 0, filters the response out.
        return statusCode == 1 ||
                statusCode == -2 ||
                statusCode == -3 ||
                statusCode == -6 ||
                statusCode == -13 ||
                statusCode == -12 ||
                statusCode == -5;
    }
}
