/*
 * Maps a numeric error code onto what the robot state screen shows and what its action button
 * does. Callers set errorCode, serial and robot data first; attachView then builds the content and
 * error once and hands both to the view in a single showContent call. onActionClicked later reuses
 * the same code to log an analytics event and pick a view action. Codes outside the handled set,
 * including the default 0, show plain linked content with no error and make the button do nothing.
 */
package app.robot.state

import app.analytics.screen.Action as Action2
import app.analytics.screen.AnalyticsManager
import app.analytics.screen.AnalyticsMetaDataSet
import app.analytics.screen.Screen
import com.cymeria.app.R
import com.cymeria.app.data.remote.server.response.RobotData

class RobotPresenterImpl : RobotPresenter {

    private var view: RobotView? = null
    private var robotData: RobotData? = null
    /**
     * Public and unchecked: it must be set before attachView, which reads it once; changing it
     * afterwards only affects onActionClicked.
     */
    var errorCode: Int = 0
    private var serial: String? = null
    private var deviceTypes: String? = null

    /**
     * Runs two independent switches on the same code: first the analytics event, then the view
     * action. For example -5 logs RobotNotAuthorized and then calls showDefaultAction.
     */
    override fun onActionClicked() {
        when (errorCode) {
            -5 -> AnalyticsManager.instance.trackEventWithMetaSet(Screen.RobotNotAuthorized(), action = Action2.Click(), metaDataSet = AnalyticsMetaDataSet.RobotMetaDataSet())
            -99 -> AnalyticsManager.instance.trackEventWithMetaSet(Screen.PowerSupplyNotRecognized(), action = Action2.Retry2(), metaDataSet = AnalyticsMetaDataSet.UserEmailBleRssiSet())

            -3 -> AnalyticsManager.instance.trackEventWithMetaSet(Screen.RobotNotSupportedOther(), action = Action2.Click(), metaDataSet = AnalyticsMetaDataSet.RobotMetaDataSet())
            -999 -> AnalyticsManager.instance.trackEventWithMetaSet(Screen.RobotNotSupported(), action = Action2.Click(), metaDataSet = AnalyticsMetaDataSet.RobotMetaDataSet())
            -12 -> AnalyticsManager.instance.trackEventWithMetaSet(Screen.RobotDoesntHaveFeatures(), action = Action2.Click(), metaDataSet = AnalyticsMetaDataSet.RobotMetaDataSet())

            -100 -> AnalyticsManager.instance.trackEventWithMetaSet(Screen.PowerSupplyDifferentApp(), action = Action2.Retry2(), metaDataSet = AnalyticsMetaDataSet.RobotMetaDataSet())
            -2 -> AnalyticsManager.instance.trackEventWithMetaSet(Screen.SerialNotExist(), action = Action2.Click(), metaDataSet = AnalyticsMetaDataSet.RobotMetaDataSet())
            -6 -> AnalyticsManager.instance.trackEventWithMetaSet(Screen.MuSerialNotExist(), action = Action2.Click(), metaDataSet = AnalyticsMetaDataSet.RobotMetaDataSet())
        }

        // -99 and -3 open a link, -999 opens support, and the other handled codes use the default
        // action; nothing happens if no view is attached.
        when (errorCode) {
            -99,
            -3 -> view?.showLink(if ("app".contains("tech")) R.string.m2_m5_old_tech_link else R.string.m2_m5_link)

            -12,
            -100,
            -6,
            -5,
            -2 -> view?.showDefaultAction()
            -999 -> view?.showSupportAction()
        }
    }

    // region ::::::::::::::::::::::::::::::::::::: INTERACTION
    override fun setSerial(serial: String?) {
        this.serial = serial
    }

    fun setDeviceTypes(deviceTypes: String) {
        this.deviceTypes = deviceTypes
    }

    override fun setRobotData(robotData: RobotData) {
        this.robotData = robotData
    }

    /**
     * Reads robotData and serial at call time, so setSerial and setRobotData must come before
     * this; later calls do not refresh the view.
     */
    override fun attachView(view: RobotView) {
        this.view = view

        // Linked content by default; only -100 and -99 replace it with unlinked power supply
        // content.
        var content: RobotContent? = RobotDataContent(robotData, serial)
        val error: ErrorMessage? = when (errorCode) {
            -100 -> {
                content = NewMotorUnitContent(R.drawable.power_supply_wifi, description = R.string.new_iot_power_supply)
                ErrorMessage.DifferentAppError()
            }

            -99 -> {
                content = NewMotorUnitContent(R.drawable.power_supply_new_ble, description = R.string.new_bt_power_supply, bleSignalImage = R.drawable.ic_ble_signal_new_ble)
                ErrorMessage.DifferentAppError()
            }

            -6 -> ErrorMessage.MuNotExistError()

            -999 -> ErrorMessage.S100SupportError()

            -12 -> ErrorMessage.NoFeaturesError()

            -3 -> ErrorMessage.NewVersionError()

            -5 -> ErrorMessage.NotAuthorizedError()

            -2 -> ErrorMessage.SerialNotExistError()

            else -> null
        }

        view.showContent(content, error)
    }
    // endregion

}
