/*
 * Holds the integer ids that name app features and their sub-features, as Int values in companion
 * objects of nested interfaces, so callers write forms like AppFeaturesConstant.Delay.SMART_DELAY.
 * The top-level companion lists the main feature ids, and each nested interface holds the sub ids
 * under one feature. Most sub ids are the parent id followed by one digit: DELAY 5 gives 51 to 53,
 * and PICK_UP 20 gives 201 and 202. CleanModeScreenFeatures and CycleTimeScreenFeatures compare
 * incoming SubFeature ids against these values.
 */
package com.cymeria.app.data.model.appfeatures

/**
 * Defines the values to identify features
 */

interface AppFeaturesConstant {
    interface Welcome {
        companion object {
            /**
             * 1002 does not follow the parent-plus-digit rule used by most groups.
             */
            val WELCOME_BASIC_8 = 1002
        }
    }

    interface WeeklyTabs { // 30-39
        companion object {
            val SMART_WEEKLY = 31
            val REGULAR_WEEKLY = 32
            val QUICK_WEEKLY = 33
        }
    }

    /**
     * Ids 1 to 20 run in sequence, while 30 and 40 come after them in the listing.
     */
    companion object {

        val WELCOME = 1

        val CLEANING_MODE = 2
        val WEEKLY = 3
        val CYCLE_TIME = 4
        val DELAY = 5
        val POOL_CONFIG = 6
        val SUPPORT = 7
        val MESSAGES = 8
        val MANUAL_DRIVE = 9
        val SETTINGS = 10
        val VISUALIZATION_EFFECTS = 11
        val HISTORY = 12
        val FILTER_BAG_INDICATION = 13
        val PWS_FEATURES = 14
        val SPOT_CLEAN = 15
        val SET_MULTIPLE_AREAS = 16
        val CHAT_BOT = 17
        val STORE = 18
        val PWS_QUICK_MODES_DEFINITION_VIA_THE_APP = 19
        val PICK_UP = 20
        /**
         * Several names repeat across groups with different values, so the enclosing interface
         * must always be written: IN_OUT_WATER is 40 here and 401 in InOutWater, and SPOT_CLEAN is
         * 15 here and 28 in CleaningMode.
         */
        val IN_OUT_WATER = 40
        val TEMP = 30
    }

    interface CleaningMode {
        companion object {
            val ALL_SURFACES = 21
            /**
             * 291 lies outside the 21 to 29 run, and mapCleaningModeFromFeature matches Regular
             * only on 291.
             */
            val REGULAR = 291
            val FAST = 22
            val FLOOR_ONLY = 23
            val WATER_LINE = 24
            val ULTRA_CLEAN = 25
            val WALLS = 26
            val SMART_COVE = 27
            val SPOT_CLEAN = 28
            val CUSTOM = 29

            /**
             * Negative and outside every range, and mapCleaningModeFromFeature has no branch for
             * it, so an id of -1111 parses to Unknown.
             */
            val TIC_TAC = -1111
        }
    }

    interface CycleTime {
        companion object {
            val CYCLE_TIME_S = 41
            val CYCLE_TIME_M = 42
        }
    }

    interface Delay {
        companion object {
            val SMART_DELAY = 51
            val REGULAR_DELAY = 52
            val QUICK_DELAY = 53
        }
    }

    interface History {
        companion object {
            val BASIC = 121
            val ADVANCED = 122
            val UPLOAD_DATA_VIA_BLE = 123
        }
    }

    interface VisualizationSettings {
        companion object {
            val LED_SETTING = 111
            val LASER_SETTING = 112
            val SMART_LED_SETTING = 113
        }
    }

    interface FilterBagIndication {
        companion object {
            val REGULAR = 131
            val ADVANCED = 132
            val FULL_NOT_FULL = 133
        }
    }

    interface PwsFeatures {
        companion object {
            /**
             * DELAY and FLOOR_ONLY are reused here as 141 and 145, distinct from top-level DELAY 5
             * and CleaningMode.FLOOR_ONLY 23.
             */
            val DELAY = 141
            val WEEKLY_TIMER_EVERY_DAY = 142
            val WEEKLY_TIMER_EVERY_2ND_DAY = 143
            val WEEKLY_TIMER_EVERY_3RD_DAY = 144
            val FLOOR_ONLY = 145
            val FAST_MODE = 146
            val PICKUP_MODE = 147
        }
    }

    interface TempWater {
        companion object {
            val TEMP_WATER = 301
        }
    }

    interface PoolConfig {
        companion object {
            val VIEW_3D = 61
            val CLEANING_AREA = 62
            val RESTRICTED_AREA = 63
            val SET_FINISH_POINT = 64
            val POOL_DATA = 65
            val SET_OBSTACLES = 66
        }
    }

    interface InOutWater {
        companion object {
            val IN_OUT_WATER = 401
        }
    }

    interface PickUp {
        companion object {
            val REGULAR_PICKUP = 201
            val SMART_PICKUP = 202
        }
    }
}
