/*
 * Handles the serial verification response for EnterSerialDialog and always dismisses the dialog's
 * progress dialog first. When the response status equals "1", it builds a SearchNearbyRequest from
 * the upper-cased motor unit serial in the scan result's PelroZa data. It then requests the serial
 * details, routing success to PelroZaConsumer and errors to SerialErrorConsumer. Any other status,
 * or a null response, puts the translated not-exist message into the dialog's error text instead.
 */
package app.ui.dialog2;

import android.view.View;
import android.widget.TextView;

import com.cymeria.app.R;
import com.cymeria.app.data.model.BleRobotScanResult;
import com.cymeria.app.data.remote.server.CymeriaSchedulers;
import com.cymeria.app.data.remote.server.RemoteDataSource;
import com.cymeria.app.data.remote.server.request.SearchNearbyRequest;
import com.cymeria.app.data.remote.server.response.CymeriaResponse;
import com.cymeria.app.data.remote.server.response.RobotData;
import com.cymeria.app.data.remote.server.response.PelroZa;
import com.cymeria.app.data.source.robot.RobotRepository;
import com.cymeria.app.widget.CustomTextView;

import app.bootstrap.TranslationManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import app.scan.LogUtils;

public final class SerialVerifyConsumer implements Consumer<CymeriaResponse> {

    public final EnterSerialDialog fragment;

    @Override
    public final void accept(CymeriaResponse cymeriaResponse) {
        EnterSerialDialog f = this.fragment;
        EnterSerialDialog.Companion companion = EnterSerialDialog.Companion;
        // Dismissed before branching, so the progress dialog closes on both the success path and
        // the error path.
        if (f.progressDialog != null) {
            f.progressDialog.dismiss();
        }

        String serial = null;
        // A null response yields a null status, which fails the comparison and falls through to
        // the error branch.
        if (Intrinsics.areEqual(cymeriaResponse != null ? cymeriaResponse.getStatus() : null, "1")) {
            RobotRepository robotRepository = RobotRepository.getInstance();
            BleRobotScanResult bleRobotScanResult = f.getScanResult();
            PelroZa pelroZa;
            RobotData data;
            // A missing scan result, PelroZa or data object leaves serial null, and the request is
            // then built with a null serial.
            if (bleRobotScanResult != null && (pelroZa = bleRobotScanResult.getPelroZa()) != null) {
                data = pelroZa.getData();
            } else {
                data = null;
            }
            if (data != null) {
                String motorUnitSerial = data.getMotorUnitSerial();
                if (motorUnitSerial != null) {
                    // toUpperCase without arguments uses the device's default locale.
                    serial = motorUnitSerial.toUpperCase();
                }
            }
            // Only the serial varies between requests; the second argument is a fixed literal.
            SearchNearbyRequest request = new SearchNearbyRequest(serial, "IOT");
            // Throws NullPointerException if the repository instance is null; the repository is
            // not otherwise used in this branch.
            Objects.requireNonNull(robotRepository);
            // Success goes to PelroZaConsumer and failure to SerialErrorConsumer, and both
            // act on this dialog.
            Disposable disposable = RemoteDataSource.Companion.getInstance().getCymeriaApi()
                    .getSerialDetailsByMU(request).compose(CymeriaSchedulers.INSTANCE.applyCymeriaTransformer(15L, 1L)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new PelroZaConsumer(f), new SerialErrorConsumer(f));
            // keep the subscription with the dialog's disposables
            f.disposables.add(disposable);
        } else {
            View view = f.getView();
            TextView errorTextView = (CustomTextView)
                    (view != null ? view.findViewById(R.id.dialog_enter_serial_errorTV) : null);
            LogUtils.show(errorTextView);
            // The message is resolved through TranslationManager at display time rather than read
            // directly from resources.
            errorTextView.setText(TranslationManager.translateResId(Integer.valueOf(R.string.mu_serial_not_exist)));
        }
    }

    public SerialVerifyConsumer(EnterSerialDialog fragment) {
        this.fragment = fragment;
    }

}
