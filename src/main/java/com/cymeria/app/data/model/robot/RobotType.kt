/*
 * Defines the supported robot models, each with a type letter, a suction rate and an electrical
 * input power, and resolves a cloud string to one of them by its first character.
 */
package com.cymeria.app.data.model.robot

import android.text.TextUtils
import kotlin.reflect.full.createInstance
import kotlin.reflect.full.isSubclassOf

sealed class RobotType(
        val type: String,
        val suctionRate: Int,
        val electricalInputPower: Double
) {
    class MRobotType : RobotType("M",17,0.13)

    class SRobotType : RobotType("S",15,0.1)

    class QRobotType : RobotType("Q",19,0.15)


    companion object {
        val robotTypeList: List<RobotType> = RobotType::class.nestedClasses.filter {
            it.isSubclassOf(RobotType::class)
        }.map { it.createInstance() as RobotType }

        // Matches on the first character of the cloud value, falling back to Q
        fun getRobotType(cloudValue: String) : RobotType {
            val robotTypeString = robotTypeList.firstOrNull {
                // An empty cloudValue compares each type against null, which never matches, so Q
                // is returned, while "m12" matches M because case is ignored.
                it.type.equals(if (TextUtils.isEmpty(cloudValue)) null else cloudValue[0].toString(), ignoreCase = true)
            } ?: QRobotType()
            return robotTypeString
        }

    }


}
