/*
 * Feeds robot details from the shared RobotRepository singleton to a RobotView. attachView stores
 * the view and immediately passes the robot's fields to it. load resets repository state and then
 * calls showLoading, and subscribe shows the robot name. onDetach disposes the composite and
 * clears the view, so later load or subscribe calls reach no view.
 */
package app.pelroza

import com.cymeria.app.data.source.robot.RobotRepository
import io.reactivex.disposables.CompositeDisposable

internal class PelroZaPresenter : RobotPresenter {

    private val robotRepository = RobotRepository.getInstance()
    var view: RobotView? = null
    var disposables = CompositeDisposable()
    override fun load() {
        robotRepository.resetState()
        view?.showLoading()
    }

    override fun attachView(view: RobotView) {
        this.view = view
        // The view must be a PelroZaFragment, and it receives the values during attach.
        val serialNumber=robotRepository.robot.serialNumber
        val description=robotRepository.robot.description
        val robotName=robotRepository.robot.robotName
        val originalImageUrl=robotRepository.robot.media.originalImageUrl
        val motorUnitSerial=robotRepository.robot.motorUnitSerial
        (view as PelroZaFragment).bindPelroZa(serialNumber, description, robotName,originalImageUrl,motorUnitSerial)
    }

    override fun onDetach() {
        disposables.dispose()
        view = null
    }

    override fun getTitle(): String? = robotRepository.robot.robotName

    override fun subscribe() {
        view?.showMessage(robotRepository.robot.robotName)
    }


}
