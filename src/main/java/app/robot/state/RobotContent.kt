/*
 * Common type for robot screen content, telling whether it is linked.
 */
package app.robot.state

interface RobotContent {
    val isLinked: Boolean
}
