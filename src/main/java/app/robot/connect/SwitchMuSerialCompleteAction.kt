package app.robot.connect

import app.scan.LogUtils
import io.reactivex.functions.Action

/**
 * The changed motor unit has been reported to the server.
 */
object SwitchMuSerialCompleteAction : Action {
    override fun run() {
        LogUtils.logInfo(this, "motor unit switch reported")
    }
}
