/*
 * Maps update states between BLE byte codes and cloud strings. The companion's list reflectively
 * creates one instance of each nested subclass, and both getState overloads return the first match
 * or a new UNKNOWN when nothing matches.
 */
package com.cymeria.app.data.model.robot

import kotlin.reflect.full.createInstance
import kotlin.reflect.full.isSubclassOf

sealed class UpdateStatus (val title: String, val bleValue: Byte, val cloudValue: String){
    companion object {

        /**
         * createInstance needs a no-argument constructor, which each nested subclass has. UNKNOWN
         * is in the list, so bleValue -1 matches it.
         */
        val list: List<UpdateStatus> = UpdateStatus::class.nestedClasses
            .filter { it.isSubclassOf(UpdateStatus::class) }
            .map { it.createInstance() as UpdateStatus }

        fun getState(bleValue: Byte): UpdateStatus {
            return list.firstOrNull { it.bleValue == bleValue }?: UNKNOWN()
        }

        fun getState(cloudValue: String): UpdateStatus {
            return list.firstOrNull { it.cloudValue == cloudValue }?: UNKNOWN()
        }
    }

    class NOT_STARTED : UpdateStatus("Not started", 0, "NOT_STARTED")
    class IN_PROCESS : UpdateStatus("In process", 1, "IN_PROCESS")
    class DONE : UpdateStatus("Done", 2, "DONE")
    class ERROR : UpdateStatus("Error", 3, "ERROR")
    class UNKNOWN : UpdateStatus("Unknown", -1, "UNKNOWN")
}
