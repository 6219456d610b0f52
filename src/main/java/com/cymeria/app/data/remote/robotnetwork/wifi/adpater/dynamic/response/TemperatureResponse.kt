/*
 * Reads a temperature reply and, while Jackson parses it, writes each value straight into the
 * temperature configuration held by RobotRepository. Only keys present in the input call their
 * setters, so absent keys leave the earlier stored values unchanged, and fields already parsed are
 * applied even if later parsing fails.
 */
package com.cymeria.app.data.remote.robotnetwork.wifi.adpater.dynamic.response

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonPropertyOrder
import com.cymeria.app.data.model.robot.InOutWaterStatus
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.dynamic.DynamicAbstract
import com.cymeria.app.data.source.robot.RobotRepository

import java.util.concurrent.TimeUnit

@JsonPropertyOrder("robotSerial", "content")
@JsonInclude(JsonInclude.Include.NON_NULL)
internal class TemperatureResponse : DynamicAbstract() {

    /**
     * Content has no fields of its own, so keeping it here keeps none of the parsed values.
     */
    @JsonProperty("content")
    private var content: Content? = null

    @JsonProperty("robotSerial")
    private var robotSerial: String? = null

    override fun toString(): String {
        return "TemperatureResponse(robotSerial=$robotSerial, content=$content)"
    }

    // Each received value is written straight into the current robot's temperature configuration.
    internal class Content {
        /**
         * A null measuring is stored as false.
         */
        @JsonProperty("measuring")
        fun setMeasuring(measuring: Boolean?) {
            RobotRepository.getInstance().robot.configuration.temperature
                .measuring = measuring ?: false
        }

        /**
         * A null temperature is stored as 0.
         */
        @JsonProperty("temperature")
        fun setTemperature(temperature: Int?) {
            RobotRepository.getInstance().robot.configuration.temperature
                .temperature = temperature ?: 0
        }

        /**
         * InOutWaterStatus.getState turns the raw string into the stored state.
         */
        @JsonProperty("inWaterStatus")
        fun setInWaterStatus(inWaterStatus: String?) {
            RobotRepository.getInstance().robot.configuration.temperature
                .inWaterStatus = InOutWaterStatus.getState(inWaterStatus)
        }

        /**
         * Accepts "cycle" so the key is bound, but the value is dropped.
         */
        @JsonProperty("cycle")
        fun setCycle(cycle: String?) {
        }

        /**
         * Treats the input as seconds and stores milliseconds, so 90 becomes 90000; null is stored
         * as 0.
         */
        @JsonProperty("timeStamp")
        fun setTimeStamp(timeStamp: Long?) {

            val timeStampValue = timeStamp?.let { seconds ->
                TimeUnit.SECONDS.toMillis(seconds)
            } ?: 0L

            RobotRepository.getInstance().robot.configuration.temperature.timeStamp =
                timeStampValue
        }
    }
}
