package app.cleaning.cycle

/** Presenter of the Welcome tab while the robot is not cleaning (NotCleaningFragment). */
interface CalibrationPresenter {
    fun attachView(view: RobotHomeView)
    fun onDetach()
    fun hideProgress()
    fun hideMenu()
    fun startSetupFlow()
    fun startNextOperationSetup()
    fun startLastOperationMore()
    fun startPickMeUp()
    fun startManualMode()
    fun startLetsGo()
    fun startHoldOperation()
    fun startCancelHold()
    fun handlePwsState()
    fun refreshCleanMode()
    fun switchToPickupMode()
    fun toggleDelay()
    fun stop()
    fun refresh()
}
