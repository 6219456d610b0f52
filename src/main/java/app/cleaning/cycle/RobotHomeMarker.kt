package app.cleaning.cycle

/**
 * Marker interface with no members; implementing it adds no behaviour.
 */
interface RobotHomeMarker
