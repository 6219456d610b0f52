/*
 * Turns a robot's total working time into history figures: distance covered, water filtered and
 * energy saved. Distance and water are scaled by a factor picked from the unit preference, which
 * is read from AppPreferences on each call. Every member sits in the companion object and keeps no
 * state, so the public functions can be called in any order.
 */
package com.cymeria.app.data.model.robot

import app.bootstrap.prefs.AppPreferences

@Suppress("JAVA_CLASS_ON_COMPANION")
class HistoryGeneralData {
    companion object {
        private const val FILTRATION_PUMP_CLEANER: Double = 1.53

        //meter<->feet
        private const val CONVERT_METER_TO_FEET: Double = 32.8084
        private const val CONVERT_FEET_TO_METER = 10

        // liter<->gallon
        private const val CONVERT_LITER_TO_GALLON: Double = 264.172
        private const val CONVERT_GALLON_TO_LITER = 1000

        /**
         * The input is multiplied by 60 before the unit factor is applied, all in Int arithmetic.
         * For example, 2 becomes 120, then 1200 when isMeter() is true, or 3937 otherwise (120 ×
         * 32.8084 = 3937.008, truncated).
         */
        private fun totalDistanceCoveredUnit(distance: Int): Int {
            val dis: Int = distance * 60
            return if (AppPreferences.instance.isMeter()) (dis * CONVERT_FEET_TO_METER).toInt() else (dis * CONVERT_METER_TO_FEET).toInt()
        }

        private fun totalWaterFilteredCoveredUnit(totalWater: Int): Int {
            return if (AppPreferences.instance.isLiterUnit()) (totalWater * CONVERT_GALLON_TO_LITER).toInt() else (totalWater * CONVERT_LITER_TO_GALLON).toInt()
        }

        fun totalDistanceCovered(totalTimeOfWork: Int): Int {
            return totalDistanceCoveredUnit(totalTimeOfWork)
        }

        /**
         * Time is multiplied by suction rate as Ints, then totalWaterFilteredCoveredUnit scales
         * the product by 1000 or 264.172, depending on isLiterUnit().
         */
        fun totalWaterFiltered(totalTimeOfWork: Int, suctionRate: Int): Int {
            val filteredWater: Int = totalTimeOfWork * suctionRate
            return totalWaterFilteredCoveredUnit(filteredWater)
        }

        /**
         * The result is (1.53 − robotkW) × totalTimeOfWork, truncated toward zero, and it turns
         * negative once robotkW exceeds 1.53. For example, time 10 with robotkW 0.5 gives 15.3 −
         * 5.0 = 10.3, returned as 10.
         */
        fun estSavekWh(totalTimeOfWork: Int, robotkW: Double): Int {
            return ((FILTRATION_PUMP_CLEANER * totalTimeOfWork) - (robotkW * totalTimeOfWork)).toInt()
        }
    }
}
