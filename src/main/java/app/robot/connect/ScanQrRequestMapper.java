/*
 * Rx mapping function that discards the incoming response and returns the repository's getPelroZa
 * result for a request built from the serial number in the shared robot cache. That result becomes
 * the mapped value, so the chain continues with the robot lookup.
 */
package app.robot.connect;

import com.cymeria.app.data.remote.server.request.ScanQRRequest;
import com.cymeria.app.data.remote.server.response.CymeriaResponse;
import com.cymeria.app.data.source.robot.RobotRepository;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class ScanQrRequestMapper implements Function {
    public final WifiConnectionPresenter presenter;

    @Override
    public final Object apply(Object obj) {
        WifiConnectionPresenter this$0 = this.presenter;
        CymeriaResponse it = (CymeriaResponse) obj;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // A null input fails this check and throws before any request is built.
        Intrinsics.checkNotNullParameter(it, "it");
        return this$0.robotRepository.getPelroZa(new ScanQRRequest(RobotRepository.getInstance().getRobotCache().getSerialNumber()));
    }

    public ScanQrRequestMapper(WifiConnectionPresenter presenter) {
        this.presenter = presenter;
    }
}
