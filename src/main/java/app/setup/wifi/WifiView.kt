package app.setup.wifi

/**
 * Each presenter-facing setter with a default body forwards to a differently named method. For
 * example, setCanContinue reaches setBleConnected and setShowButton reaches setLaterVisible, so a
 * screen only needs to supply those four.
 */
interface WifiView {
    fun setLoading(show: Boolean)
    fun setPasswordTooLong(tooLong: Boolean)
    fun setAllowNextEnabled(enabled: Boolean) = setNextEnabled(enabled)
    fun showPasswordField()
    fun hideTroubleshoot()
    fun showTroubleshoot()
    fun showConnecting()
    fun showConnectedState()
    fun hideConnectedState()
    fun showRobotNameDialog()
    fun setNameFieldVisible(visible: Boolean)
    fun setShowButton(showButton: Boolean) = setLaterVisible(showButton)
    fun setAllowContinue(allow: Boolean) = setButtonEnabled(allow)
    fun setCanContinue(canContinue: Boolean) = setBleConnected(canContinue)

    // The screens implement the operations above under these names.
    fun setNextEnabled(enabled: Boolean)
    fun setLaterVisible(visible: Boolean)
    fun setButtonEnabled(enabled: Boolean)
    fun setBleConnected(enabled: Boolean)
}
