package app.cleaning.cycle

import app.scan.PermissionCallback

/**
 * Callback forwarded from the Home screen.
 *
 * Accept → track the confirmation, then switch the robot into
 * Pick-Me-Up mode.
 * Reject → track the cancellation.
 */
class HomeLifecycleDelegate(val view: NotCleaningFragment) : PermissionCallback {

    /**
     * The confirm event is tracked before pickup mode is written to the robot.
     */
    override fun onAccepted() {
        view.presenter.startHoldOperation()
        view.presenter.switchToPickupMode()
    }

    override fun onRejected() {
        view.presenter.startCancelHold()
    }
}
