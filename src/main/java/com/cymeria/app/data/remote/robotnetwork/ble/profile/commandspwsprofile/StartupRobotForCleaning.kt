/*
 * Supplies startup instruction 4 and the key type StartupRobotForCleaningMode to the
 * StartupCommand base.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.commandspwsprofile

class StartupRobotForCleaning : StartupCommand() {
    override fun getPacketInstruction(): Byte {
        return 4
    }

    override fun getKeyType(): String {
        return "StartupRobotForCleaningMode"
    }
}
