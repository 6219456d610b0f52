/*
 * Describes one choice of previous pool cleaning method as a title, drawable resource id, numeric
 * id and analytics event, plus a mutable isCheck flag that the shown code never sets.
 * previousRobotList builds the fixed set of five choices on each read, translating titles through
 * TranslationManager at that moment and taking ids from the companion constants. Because it is an
 * instance property, a caller needs an instance, such as one from the empty constructor, to get
 * the list.
 */
package com.cymeria.app.data.model

import app.analytics.screen.Screen
import app.bootstrap.TranslationManager
import com.cymeria.app.R

class WarrantyPreviousRobot {

    var isCheck: Boolean = false

    var title: String? = null
    var image: Int? = null
    var id: Long = 0
    var analyticsEvent: Screen? = null

    /**
     * Leaves title, image and analyticsEvent null and id at 0, which matches none of the companion
     * ids.
     */
    constructor() {

    }

    constructor(title: String, image: Int, id: Long, analyticsEvent: Screen) {
        this.id = id
        this.title = title
        this.image = image
        this.analyticsEvent = analyticsEvent
    }

    /**
     * A new list of new objects is built on every read, so isCheck set on items from one read is
     * not seen in the next.
     */
    val previousRobotList: List<WarrantyPreviousRobot>
        get() = listOf<WarrantyPreviousRobot>(
            WarrantyPreviousRobot(
                TranslationManager.instance.translateRes(R.string.preasure_cleaner),
                R.drawable.ic_warranty_presure_cleaner,
                Pressure_Cleaner,
                Screen.CustomEvent("pressure_cleaner")
            ),
            WarrantyPreviousRobot(
                TranslationManager.instance.translateRes(R.string.suction_cleaner),
                R.drawable.ic_warranty_suctionn_cleaner,
                Suction_Cleaner,
                Screen.CustomEvent("suction_cleaner")
            ),
            WarrantyPreviousRobot(
                TranslationManager.instance.translateRes(R.string.robotic_cleaner),
                R.drawable.ic_warranty_robotic_cleaner,
                Robotic_Cleaner,
                Screen.CustomEvent("robotic_cleaner")
            ),
            WarrantyPreviousRobot(
                TranslationManager.instance.translateRes(R.string.manual_sweap_and_vac),
                R.drawable.ic_warranty_manual_sweep_and_vac,
                Manual_Sweep_And_Vac,
                Screen.CustomEvent("manual_sweep_and_vac")
            ),
            WarrantyPreviousRobot(
                TranslationManager.instance.translateRes(R.string.first_time_pool_owner),
                R.drawable.ic_warranty_pool_owner,
                New_Pool_Owner,
                Screen.CustomEvent("first_time_pool_owner")
            )
        )

    /**
     * Ids run 1 to 5, but the list puts Robotic_Cleaner (4) before Manual_Sweep_And_Vac (3), so
     * list position is not id minus one.
     */
    companion object {
        const val Pressure_Cleaner = 1L
        const val Suction_Cleaner = 2L
        const val Manual_Sweep_And_Vac = 3L
        const val Robotic_Cleaner = 4L
        const val New_Pool_Owner = 5L
    }
}
