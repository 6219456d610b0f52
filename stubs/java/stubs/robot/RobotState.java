package stubs.robot;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the robot itself (it can't be had here): the small state that the Bluetooth
 * stand-in (RobotStandIn) and the cloud stand-in (stubs.aws.IotBrokerStandIn) both read and change.
 * A write stores a parameter and a read returns it; start and stop change the system state (each start counts a turn-on).
 * The robot joins the home Wi-Fi it is given when that network is in its reach and the password is right.
 */
public final class RobotState {

    /** System state as the app writes it: 0x00 off, 0x01 on, 0x05 on for cleaning. */
    public static final byte OFF = 0x00;
    public static final byte ON = 0x01;
    public static final byte CLEANING = 0x05;

    /** The motor-unit serial the robot answers to (its shadow's thing name). */
    public final String motorUnitSerial;

    /**
     * The robot's type: the name it reports over the cloud (its first letter the model, M, S or Q, as
     * the app reads it) and the number its internal parameters give over Bluetooth.
     */
    public final String typeName = "M5";
    public final short typeNumber = 700;

    private byte systemState = OFF;
    private int turnOnCount = 0;
    private boolean poolMapped = false;
    private int temperature = 26;
    private boolean inWater = true;
    private boolean waterSensorCalibrated = true;
    private int filterBag = 0;
    private final Map<String, byte[]> parameters = new HashMap<>();
    private final Deque<byte[]> records = new ArrayDeque<>();
    private final Map<String, String> networksInReach = new HashMap<>();
    private String wifiSsid = "";
    private String wifiPassword = "";

    public RobotState(String motorUnitSerial) {
        this.motorUnitSerial = motorUnitSerial;
    }

    public synchronized byte getSystemState() {
        return systemState;
    }

    /** Turning the robot on (from off) counts one more turn-on. */
    public synchronized void setSystemState(byte systemState) {
        if (this.systemState == OFF && systemState != OFF) turnOnCount++;
        this.systemState = systemState;
    }

    /** How many times the robot has been turned on. */
    public synchronized int getTurnOnCount() {
        return turnOnCount;
    }

    public synchronized void setTurnOnCount(int turnOnCount) {
        this.turnOnCount = turnOnCount;
    }

    /** Whether the robot has a map of the pool; while on without one, it maps the pool. */
    public synchronized boolean isPoolMapped() {
        return poolMapped;
    }

    public synchronized void setPoolMapped(boolean poolMapped) {
        this.poolMapped = poolMapped;
    }

    /** Pool water temperature in degrees Celsius, as the robot measures it. */
    public synchronized int getTemperature() {
        return temperature;
    }

    public synchronized void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    /** Whether the robot is in the pool's water, as its water sensor tells. */
    public synchronized boolean isInWater() {
        return inWater;
    }

    public synchronized void setInWater(boolean inWater) {
        this.inWater = inWater;
    }

    /** Whether the robot's water sensor is calibrated; until it is, the robot can't tell whether it is in the water. */
    public synchronized boolean isWaterSensorCalibrated() {
        return waterSensorCalibrated;
    }

    public synchronized void setWaterSensorCalibrated(boolean waterSensorCalibrated) {
        this.waterSensorCalibrated = waterSensorCalibrated;
    }

    /** How full the filter bag is, in percent; resetting the filter indication empties it. */
    public synchronized int getFilterBag() {
        return filterBag;
    }

    public synchronized void setFilterBag(int filterBag) {
        this.filterBag = filterBag;
    }

    /** Stored value of one parameter (an area such as "robot" or "pws" and an instruction); empty when never written. */
    public synchronized byte[] read(String area, byte instruction) {
        byte[] value = parameters.get(area + ":" + instruction);
        return value == null ? new byte[0] : value.clone();
    }

    public synchronized void write(String area, byte instruction, byte[] value) {
        parameters.put(area + ":" + instruction, value.clone());
    }

    /** A finished cycle's system data, which the robot keeps until the app has read it. */
    public synchronized void addRecord(byte[] record) {
        records.addLast(record.clone());
    }

    public synchronized int recordCount() {
        return records.size();
    }

    /** Bank 1 is the first half of the oldest record, bank 2 the rest; once bank 2 is read the robot drops the record. */
    public synchronized byte[] readRecordBank(byte bank) {
        byte[] record = records.peekFirst();
        if (record == null) return new byte[0];
        int half = record.length / 2;
        if (bank == 1) return Arrays.copyOfRange(record, 0, half);
        records.removeFirst();
        return Arrays.copyOfRange(record, half, record.length);
    }

    /** A Wi-Fi network the robot can reach, with the password its router takes. */
    public synchronized void addNetworkInReach(String ssid, String password) {
        networksInReach.put(ssid, password);
    }

    /** Stores the home Wi-Fi the robot was given; it joins it when the network is in reach and the password is right. */
    public synchronized void setWifi(String ssid, String password) {
        wifiSsid = ssid;
        wifiPassword = password;
    }

    public synchronized String getWifiSsid() {
        return wifiSsid;
    }

    public synchronized String getWifiPassword() {
        return wifiPassword;
    }

    /** False when no network was given or the given one is out of reach. */
    public synchronized boolean wifiInReach() {
        return networksInReach.containsKey(wifiSsid);
    }

    /** On the home Wi-Fi (and so on the cloud): the network given is in reach and its password right. */
    public synchronized boolean wifiConnected() {
        return wifiInReach() && networksInReach.get(wifiSsid).equals(wifiPassword);
    }
}
