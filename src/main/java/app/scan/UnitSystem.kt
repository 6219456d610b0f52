/*
 * Names a metric or imperial unit system; equality and hash depend only on unitName, so two
 * separate Metric instances compare equal.
 */
package app.scan

sealed class UnitSystem(val unitName: String) {

    class Metric : UnitSystem("metric")
    class Imperial : UnitSystem("imperial")

    companion object {

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnitSystem) return false

        if (unitName != other.unitName) return false

        return true
    }

    override fun hashCode(): Int {
        return unitName.hashCode()
    }
}
