package app.bootstrap.events

/**
 * A robot event with a typed [event]; [type] is its numeric id, as on [SelectableItem].
 */
class RobotEvent(val type: Int, val event: Event?, val isSuccess: Boolean) {

    val action: Event?
        get() = event

    enum class Event {
        WRITE_WIFI_PARAMETERS,
        COMMAND_JOYSTICK,
        COMMAND_TURN_ON_ROBOT,
        COMMAND_TURN_OFF_ROBOT,
        READ_PWS_CURRENT_STATE,
        READ_ROBOT_CURRENT_STATE
    }
}
