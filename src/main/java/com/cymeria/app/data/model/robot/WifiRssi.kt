package com.cymeria.app.data.model.robot

enum class WifiRssi {
    VERY_GOOD,
    GOOD,
    POOR,
    BAD;
    companion object {
        /**
         * Input is in dBm. Null counts as BAD, and each boundary is inclusive, e.g. -67 is GOOD
         * and -68 is POOR.
         */
        fun value(wifiRssi: Int?): WifiRssi {
            if (wifiRssi == null) return BAD
            val res = when {
                wifiRssi >= -60 -> VERY_GOOD // -60dBm and above
                wifiRssi in -61 downTo -67 -> GOOD  // -61dBm to -67dBm
                wifiRssi in -68 downTo -80 -> POOR // -68dBm to -80dBm
                else -> BAD // Under -80dBm
            }
            return res
        }
    }
}
