/*
 * Binds a scanned BLE device to the view and, on request, asks the robot repository to switch to
 * its motor unit. The result of that call is handed back on the main thread to consumers that
 * receive this presenter.
 */
package app.setup.robot.lookup

import com.cymeria.app.data.model.BleRobotScanResult
import com.cymeria.app.data.remote.server.request.SwitchMUSerialRequest
import com.cymeria.app.data.source.robot.RobotRepository
import android.os.Handler
import android.os.Looper
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

class FreeMotorUnitPresenterImpl : FreeMotorUnitPresenter {

    @JvmField var view: FreeMotorUnitView? = null
    @JvmField var device: BleRobotScanResult? = null

    private var disposables: CompositeDisposable = CompositeDisposable()


    // region ::::::::::::::::::::::::::::::::::::: INTERACTION
    override fun onMyRobotClicked() {
        view?.showProgress(true)

        // Safe calls here mean an unbound device yields a request with null serials.
        val request = SwitchMUSerialRequest(device?.pelroZa?.data?.serial, device?.pelroZa?.data?.motorUnitSerial)
        val repository: RobotRepository = RobotRepository.getInstance()
        // The call fails with a timeout after 10 seconds; the executor posts each result to the
        // main looper so the consumers can touch the view.
        disposables.add(repository.switchMotorUnit2(request).timeout(10, TimeUnit.SECONDS)
                .observeOn(Schedulers.from(Executor { r -> Handler(Looper.getMainLooper()).post(r) }))
                .subscribe(RobotLookupSuccessConsumer(this), RobotLookupErrorConsumer(this)))
    }

    override fun onRobotNotRecognized() {
        view?.openNotRecognized(device)
    }

    override fun bindDevice(device: BleRobotScanResult) {
        this.device = device

        // Unlike onMyRobotClicked, this path reads pelroZa and data without null checks.
        view?.showMotorUnitImage(device.pelroZa.data.mediumImageUrl)
        view?.showSerialNumber(device.pelroZa.data.serial)
        view?.showDescription(device.pelroZa.data.description)
        view?.showRssiIcon(device.robotRSSIRangeDrawable)
    }
    // endregion


    // region ::::::::::::::::::::::::::::::::::::: BIND / UNBIND
    override fun attachView(view: FreeMotorUnitView) {
        this.view = view
    }

    override fun onDetach() {
        // A disposed CompositeDisposable disposes anything added later, so this presenter cannot
        // start a new request after detach.
        disposables.dispose()

        view = null
    }
    // endregion

}
