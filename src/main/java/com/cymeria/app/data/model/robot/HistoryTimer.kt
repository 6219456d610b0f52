/*
 * Maps timer names from the cloud to serializable timer kinds, each carrying a title and a
 * description string resource. The companion builds its lookup list once by reflection over the
 * nested subclasses, and getState matches names ignoring case, falling back to a new Unknown.
 */
package com.cymeria.app.data.model.robot

import androidx.annotation.StringRes
import com.cymeria.app.R
import java.io.Serializable
import kotlin.reflect.full.createInstance
import kotlin.reflect.full.isSubclassOf

@Suppress("JAVA_CLASS_ON_COMPANION")
sealed class HistoryTimer(
    val cloudValue: String,
    @param:StringRes private val title: Int,
    @param:StringRes private val description: Int,
    val isShow: Boolean = true,
) : Serializable {

    fun getDescription(): Int {
        return description
    }

    fun getTitle(): Int {
        return title
    }

    class Unknown : HistoryTimer("",-1, -1, false)

    class WeeklyTimer : HistoryTimer("weeklyTimer", R.string.weekly_timer, R.string.history_weekly_timer_active)
    class DelayTimer : HistoryTimer("delay", R.string.delay_timer, R.string.history_weekly_timer_active)


    companion object {
        /**
         * createInstance needs a no-argument constructor on every nested subclass. The list holds
         * one instance per subclass, and lookups return the first match in nestedClasses order.
         */
        private val historyTimerList =
            HistoryTimer::class
                .nestedClasses
                .filter { it.isSubclassOf(HistoryTimer::class) }
                .map { it.createInstance() as HistoryTimer }

        fun getState(cloudValue: String): HistoryTimer {
            return historyTimerList.firstOrNull { it.cloudValue.equals(cloudValue, true) }
                ?: Unknown()
        }
    }
}
