/*
 * Supplies fallback behaviour for RobotCommunication operations as static methods that each take
 * the communication object as their first argument and never use it. Void operations do nothing
 * and the two boolean queries answer false. The listener methods return a newly created subject
 * that nothing in this class ever feeds, so a subscriber waits without receiving values. No state
 * is kept between calls, so the methods can be called in any order.
 */
package app.robot.defaults;

import com.cymeria.app.data.model.robot.InWater;
import com.cymeria.app.data.model.robot.NewCleanMode;
import com.cymeria.app.data.remote.robotnetwork.RobotCommunication;
import com.cymeria.app.data.remote.robotnetwork.ble.profile.internalparamsreadprofile.GetSystemDataToUpload;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.TimeZone;

/** Default bodies for the optional RobotCommunication methods. */
public final class RobotCommunicationDefaults {
    public static void $default$closeBleAdvertising(RobotCommunication robotCommunication) {
    }

    /**
     * Each call builds a separate PublishSubject; nothing emits on it, and it would not replay
     * earlier items to late subscribers anyway.
     */
    public static PublishSubject $default$startToListenToFinishUploadDataChanges(RobotCommunication robotCommunication) {
        return PublishSubject.create();
    }

    /**
     * Created without a seed value, so unlike a seeded BehaviorSubject a new subscriber gets no
     * initial item.
     */
    public static BehaviorSubject $default$startToListenToNumberOfCycleToUploadChanges(RobotCommunication robotCommunication) {
        return BehaviorSubject.create();
    }

    /**
     * Like the cycle-count listener, each call returns a new empty subject, so two calls never
     * share one stream.
     */
    public static BehaviorSubject $default$startToListenToUploadDataChanges(RobotCommunication robotCommunication) {
        return BehaviorSubject.create();
    }

    /**
     * Returns false without inspecting any upload state.
     */
    public static boolean $default$isAvailableUploadData(RobotCommunication robotCommunication) {
        return false;
    }

    /**
     * Returns false, so callers never see a failed upload from this default.
     */
    public static boolean $default$isLastUploadProcessFailed(RobotCommunication robotCommunication) {
        return false;
    }

    public static void $default$readCloudConnectionStatus(RobotCommunication robotCommunication) {
    }

    public static void $default$readConnectionStatus(RobotCommunication robotCommunication) {
    }

    public static void $default$readInternalParamsReadPws(RobotCommunication robotCommunication) {
    }

    public static void $default$readInternalParamsReadRobot(RobotCommunication robotCommunication) {
    }

    public static void $default$readNumberOfRecordsToUpload(RobotCommunication robotCommunication) {
    }

    public static void $default$readNumberOfRecordsToUploadFirstConnection(RobotCommunication robotCommunication) {
    }

    public static void $default$readPwsIPAddress(RobotCommunication robotCommunication) {
    }

    public static void $default$readSSID(RobotCommunication robotCommunication) {
    }

    public static void $default$readSoftwareUpdateStatus(RobotCommunication robotCommunication) {
    }

    /**
     * The bank argument is ignored along with the communication object.
     */
    public static void $default$readSystemDataToUpload(RobotCommunication robotCommunication, GetSystemDataToUpload.GetSystemDataBank systemDataBank) {
    }

    public static void $default$readTemperatureAndINWStatus(RobotCommunication robotCommunication) {
    }

    /**
     * The two strings and the number are ignored, just as the no-argument overload does nothing.
     */
    public static void $default$readTemperatureAndINWStatus(RobotCommunication robotCommunication, String first, String second, int number) {
    }

    public static void $default$readWifiConnectionStatus(RobotCommunication robotCommunication) {
    }

    public static void $default$readWifiListAck(RobotCommunication robotCommunication) {
    }

    public static void $default$registerToRssiChanges(RobotCommunication robotCommunication) {
    }

    public static void $default$setNumberOfCycleToUpload(RobotCommunication robotCommunication, int numberOfCycles) {
    }

    /**
     * The byte array is neither read nor kept.
     */
    public static void $default$setSystemDataToUpload(RobotCommunication robotCommunication, byte[] data) {
    }

    public static void $default$startUpdateSoftware(RobotCommunication robotCommunication) {
    }

    public static void $default$startUploadProcess(RobotCommunication robotCommunication) {
    }

    public static void $default$unregisterFromRssiChanges(RobotCommunication robotCommunication) {
    }

    public static void $default$writeCleanModeAndTurnOnRobot(RobotCommunication robotCommunication, boolean turnOn, NewCleanMode newCleanMode) {
    }

    public static void $default$writeConnectionStatus(RobotCommunication robotCommunication) {
    }

    public static void $default$writeInWater(RobotCommunication robotCommunication, InWater inWater) {
    }

    public static void $default$writeTimeZone(RobotCommunication robotCommunication, TimeZone timeZone) {
    }

    public static void $default$writeTimeZoneName(RobotCommunication robotCommunication, String timeZoneName) {
    }

    /**
     * The ssid, password and security type are discarded; nothing is stored.
     */
    public static void $default$writeWifiParameters(RobotCommunication robotCommunication, String ssid, String password, byte securityType) {
    }

    /**
     * The bank bytes are not appended anywhere.
     */
    public static void $default$addBankToSystemData(RobotCommunication robotCommunication, byte[] bank) {
    }
}
