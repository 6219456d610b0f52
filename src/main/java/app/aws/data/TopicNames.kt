/*
 * Derives a robot's MQTT topic strings from its motor unit serial: the shadow get and update
 * topics, their accepted and rejected replies, and a main topic. For serial ABC this gives
 * $aws/things/ABC/shadow/get, $aws/things/ABC/shadow/get/accepted and Cymeria/ABC/main. The
 * default serial XXX gives placeholder topics.
 */
package app.aws.data

class TopicNames(robotMotorUnitSerial : String = "XXX") {
    var updateTopic: String = ""
    var updateAcceptedTopic: String
    var updateRejectedTopic: String
    var getTopic: String = ""
    var getAcceptedTopic: String
    var getRejectedTopic: String
    var mainTopic: String = ""

    init {
        // This must run before the suffixes are added, or the four reply topics would be just
        // "/accepted" or "/rejected".
        initRobotTopic(robotMotorUnitSerial)
        updateAcceptedTopic = updateTopic + "/accepted"
        updateRejectedTopic = updateTopic + "/rejected"
        getAcceptedTopic = getTopic + "/accepted"
        getRejectedTopic = getTopic + "/rejected"
    }

    private fun initRobotTopic(robotMotorUnitSerial : String) {
        // The backslash escapes the dollar sign, so "$aws" stays literal instead of being read as
        // a Kotlin template.
        getTopic = "\$aws/things/${String.format("%s", robotMotorUnitSerial)}/shadow/get"
        updateTopic = "\$aws/things/${String.format("%s", robotMotorUnitSerial)}/shadow/update"
        mainTopic = "Cymeria/${String.format("%s", robotMotorUnitSerial)}/main"
    }
}
