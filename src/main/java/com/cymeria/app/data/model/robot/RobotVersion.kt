/*
 * Groups the motor unit, MLU and LED software versions, which are either filled from a shadow
 * adapter or left at their defaults.
 */
package com.cymeria.app.data.model.robot

import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item.RobotVersionAdapter

class RobotVersion {

    var motorUnitVersion: SoftwareVersion = SoftwareVersion()
    var mluVersion: SoftwareVersion = SoftwareVersion()
    var ledVersion: SoftwareVersion = SoftwareVersion()


    /**
     * Copies the hardware and software fields of each unit, and the MLU hardware number is taken
     * from the adapter's mluSn.
     */
    constructor(robotVersionAdapter: RobotVersionAdapter){
        ledVersion.hardwareNumber = robotVersionAdapter.ledHwVersion
        ledVersion.softwareVersion = robotVersionAdapter.ledSwVersion
        motorUnitVersion.hardwareNumber = robotVersionAdapter.muHwVersion
        motorUnitVersion.softwareVersion = robotVersionAdapter.muSwVersion
        mluVersion.hardwareNumber = robotVersionAdapter.mluSn
        mluVersion.softwareVersion = robotVersionAdapter.mluSwVersion
    }

    constructor()


}
