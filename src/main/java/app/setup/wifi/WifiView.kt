package app.setup.wifi

/**
 * Screen updates driven by the presenter. After detach, the presenter holds no view and these are
 * not called.
 */
interface WifiView {
    fun setLoading(show: Boolean)
    fun setPasswordTooLong(tooLong: Boolean)
    fun setAllowNextEnabled(enabled: Boolean)
    fun showPasswordField()
    fun hideTroubleshoot()
    fun showTroubleshoot()
    fun showConnecting()
    fun showConnectedState()
    fun hideConnectedState()
    fun showRobotNameDialog()
    fun setNameFieldVisible(visible: Boolean)
    fun setShowButton(showButton: Boolean)
    fun setAllowContinue(allow: Boolean)
    fun setCanContinue(canContinue: Boolean)
}
