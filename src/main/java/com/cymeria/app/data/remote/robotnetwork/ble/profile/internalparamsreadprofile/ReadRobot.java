/*
 * Requests the robot's internal parameter block over BLE and decodes the reply into the shared
 * robot model. The request side is a fixed packet with instruction 0x01, no payload and the HIGH
 * timeout. parseResponseData reads fields at fixed byte offsets and writes each one into the
 * information or configuration object held by the RobotRepository singleton. Each decoded field is
 * also appended to one multi-line message, which is logged once at the end. An EventBus event then
 * carries the result flag, after all repository writes, so listeners that read the repository see
 * the values from this reply.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.internalparamsreadprofile;

import app.bootstrap.events.SelectableItem;
import android.util.Log;

import com.cymeria.app.data.model.robot.CycleInfo;
import com.cymeria.app.data.model.robot.Fault;
import com.cymeria.app.data.model.robot.NewCleanMode;
import com.cymeria.app.data.model.robot.SoftwareVersion;
import com.cymeria.app.data.remote.robotnetwork.ble.profile.BleRequestTimeout;
import com.cymeria.app.data.source.robot.RobotRepository;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.scan.ByteUtils;

import kotlin.text.Charsets;

/**
 * The overrides supply the request's key, timeout, packet and instruction, and parseResponseData
 * holds all of the decoding.
 */
public class ReadRobot extends InternalParamsReadProfileRequest {

    @Override
    public String getKeyType() {return "ReadRobot";}

    /**
     * Takes the HIGH level from BleRequestTimeout instead of a literal, so this request follows
     * whatever that level is set to.
     */
    @Override
    public int getTimeOut() {return BleRequestTimeout.HIGH.getValue();}

    /**
     * The packet is constant text, with a label before the colon and hex digits after it. It is
     * not built from getPacketData or getPacketInstruction, so changing those alone leaves this
     * string unchanged.
     */
    @Override
    public String getPacket() {return "readInternalParamsReadRobot :ab03fffd0100030100ff03ae";}

    @Override
    public byte getPacketInstruction() {return 0x01;}

    /**
     * The read carries no arguments, and a new empty array is returned on each call.
     */
    @Override
    public byte[] getPacketData() {
        return new byte[]{};
    }

    /**
     * When result is true, data must hold at least 194 bytes, because index 193 is the highest one
     * read; a shorter array makes the direct index reads throw. Multi-byte fields pass the
     * higher-index byte first to bytesToShort and log the slice reversed, so the value and the
     * logged hex read the bytes in the same order.
     */
    @Override
    public void parseResponseData(boolean result, byte[] data) {
        // The header is logged even when result is false, so a failed read still leaves a marker
        // in the log.
        String message = "\n~~~~~~~~~~~~~~ ReadRobot ~~~~~~~~~~~~~~\n";

        // The repository is changed only on success; on failure every previously stored value
        // stays as it was.
        if (result){
            // The twelve bytes 120 to 131 are reversed before UTF-8 decoding, so byte 131 becomes
            // the first character. The text and its hex feed only the log message.
            final byte[] serialNumberBytes = ByteUtils.reverseBytes(Arrays.copyOfRange(data, 120, 132));
            String actualValue = new String(serialNumberBytes, Charsets.UTF_8);
            message += getStringAfterParse("serialNumber", ByteUtils.bytesToHex(serialNumberBytes), actualValue);

            // Kept as the decimal text of the short, so a value of 700 becomes "700". That is the
            // form the motor unit version check further down compares against.
            final String robotType = String.valueOf(ByteUtils.bytesToShort(data[133], data[132]));
            RobotRepository.getInstance().robot.getInformation().setRobotType(robotType);
            message += getStringAfterParse("RobotType",
                    ByteUtils.reverseBytesToHex(Arrays.copyOfRange(data, 132, 134)),
                    RobotRepository.getInstance().robot.getInformation().getRobotType());

            // The four bytes 134 to 137 are reversed and then combined into one int. The logged
            // hex is the reversed slice, so it reads in the same order as the value.
            final byte[] robotFlashWriteCounterBytes = ByteUtils.reverseBytes(Arrays.copyOfRange(data, 134, 138));
            RobotRepository.getInstance().robot.getInformation().setRobotFlashWriteCounter(ByteUtils.bytesToInt(robotFlashWriteCounterBytes));
            message += getStringAfterParse("RobotFlashWriteCounter", ByteUtils.bytesToHex(robotFlashWriteCounterBytes), String.valueOf(RobotRepository.getInstance().robot.getInformation().getRobotFlashWriteCounter()));

            // Only the first CycleInfo field comes from the reply, at bytes 138 and 139. The other
            // two are set to zero, replacing whatever the previous CycleInfo held.
            RobotRepository.getInstance().robot.getConfiguration().setCycleInfo(
                    new CycleInfo(
                            ByteUtils.bytesToShort(data[139], data[138]),
                            0L,
                            0L
                    )
            );
            message += getStringAfterParse("CycleInfo",
                    ByteUtils.reverseBytesToHex(Arrays.copyOfRange(data,138, 140)),
                    String.valueOf(RobotRepository.getInstance().robot.getConfiguration().getCycleInfo())
            );

            // Hours are a two-byte short at 140-141. The minutes at byte 142 are passed as a raw
            // signed byte, so a byte above 0x7F arrives as a negative number.
            RobotRepository.getInstance().robot.getInformation().setRobotPcbHours(ByteUtils.bytesToShort(data[141], data[140]));
            message += getStringAfterParse("RobotPcbHours",
                    ByteUtils.reverseBytesToHex(Arrays.copyOfRange(data, 140, 142)),
                    String.valueOf(RobotRepository.getInstance().robot.getInformation().getRobotPcbHours()));

            RobotRepository.getInstance().robot.getInformation().setRobotPcbMinutes(data[142]);
            message += getStringAfterParse("RobotPcbMinutes",
                    ByteUtils.byteToHex(data[142]),
                    String.valueOf(RobotRepository.getInstance().robot.getInformation().getRobotPcbMinutes()));

            // The impeller time uses the same layout as the PCB time: a two-byte hours short at
            // 143-144, then one unmasked minutes byte at 145.
            RobotRepository.getInstance().robot.getInformation().setRobotImpHours(ByteUtils.bytesToShort(data[144], data[143]));
            message += getStringAfterParse("RobotImpHours",
                    ByteUtils.reverseBytesToHex(Arrays.copyOfRange(data, 143, 145)),
                    String.valueOf(RobotRepository.getInstance().robot.getInformation().getRobotImpHours()));

            RobotRepository.getInstance().robot.getInformation().setRobotImpMinutes(data[145]);
            message += getStringAfterParse("RobotImpMinutes",
                    ByteUtils.byteToHex(data[145]),
                    String.valueOf(RobotRepository.getInstance().robot.getInformation().getRobotImpMinutes()));

            RobotRepository.getInstance().robot.getInformation().setRobotCycleCounter(ByteUtils.bytesToShort(data[147], data[146]));
            message += getStringAfterParse("RobotCycleCounter",
                    ByteUtils.reverseBytesToHex(Arrays.copyOfRange(data, 146, 148)),
                    String.valueOf(RobotRepository.getInstance().robot.getInformation().getRobotCycleCounter()));

            RobotRepository.getInstance().robot.getInformation().setRobotPartCycles(ByteUtils.bytesToShort(data[149], data[148]));
            message += getStringAfterParse("RobotPartCycles",
                    ByteUtils.reverseBytesToHex(Arrays.copyOfRange(data, 148, 150)),
                    String.valueOf(RobotRepository.getInstance().robot.getInformation().getRobotPartCycles()));

            // Stored straight from byte 150. It is independent of the fault slots decoded at the
            // end, which are counted by their own non-zero codes.
            RobotRepository.getInstance().robot.getInformation().setRobotFaultCount(data[150]);
            message += getStringAfterParse("RobotFaultCount",
                    ByteUtils.byteToHex(data[150]),
                    String.valueOf(RobotRepository.getInstance().robot.getInformation().getRobotFaultCount()));

            // Masking with 0xff gives 0 to 255, so byte 0x96 is stored as 150 rather than -106.
            // Byte 151 is read again below as the motor unit major number, where it is not masked.
            RobotRepository.getInstance().robot.getInformation().setPcbCardHW(data[151] & 0xff);
            message += getStringAfterParse("PcbCardHW",
                    ByteUtils.byteToHex(data[151]),
                    String.valueOf(RobotRepository.getInstance().robot.getInformation().getPcbCardHW()));

            // major and minor start empty because only the 700/800 branch fills them; the other
            // branch stores them empty in the SoftwareVersion.
            String hex;
            String major = "";
            String minor = "";
            String patch;
            // The set is built on each call. It compares decimal text, so robotType must match
            // exactly.
            final Set<String> leftCenterRightVersion = new HashSet<>(
                    Arrays.asList("700","800"));
            // For example, a type value of 800 gives "800", which selects this branch and reads
            // bytes 151 to 154: major from 151 as a signed byte, minor from 152 masked to 0..255,
            // and patch as a short from 153-154. A value such as 900 takes the else branch.
            if (leftCenterRightVersion.contains(robotType)) {
                major = String.valueOf(data[151]);
                minor = String.valueOf(data[152] & 0xff);
                patch = String.valueOf(ByteUtils.bytesToShort(data[154], data[153]));
                hex = ByteUtils.reverseBytesToHex(Arrays.copyOfRange(data, 151, 155));
            }
            else {
                // For other robot types, the patch is the hex text of bytes 168-169 reversed.
                // These are the same bytes stored below as the S&M software checksum.
                patch = ByteUtils.reverseBytesToHex(Arrays.copyOfRange(data, 168, 170));
                hex = ByteUtils.reverseBytesToHex(Arrays.copyOfRange(data, 168, 170));
            }
            // Replaces the motor unit version object on every successful read, even when major and
            // minor are empty.
            RobotRepository.getInstance().robot.getInformation()
                    .getRobotVersion().setMotorUnitVersion(new SoftwareVersion(major,minor,patch));
            message += getStringAfterParse("MotorUnitVersion", hex, String.valueOf(RobotRepository.getInstance().robot.getInformation().getRobotVersion().getMotorUnitVersion()));

            RobotRepository.getInstance().robot.getConfiguration().getLed().parse(data[157]);
            message += getStringAfterParse("Led",
                    ByteUtils.byteToHex(data[157]),
                    String.valueOf(RobotRepository.getInstance().robot.getConfiguration().getLed()));

            // parse is called twice, first with byte 158 and then with byte 159. The log line
            // shows only byte 159 next to the resulting Laser state.
            RobotRepository.getInstance().robot.getConfiguration().getLaser().parse(data[158]);
            RobotRepository.getInstance().robot.getConfiguration().getLaser().parse(data[159]);
            message += getStringAfterParse("Laser",
                    ByteUtils.byteToHex(data[159]),
                    String.valueOf(RobotRepository.getInstance().robot.getConfiguration().getLaser()));

            // The camera light byte is stored signed, while the impeller, driver and servo
            // calibration bytes that follow at 161-166 are each masked to 0..255.
            RobotRepository.getInstance().robot.getInformation().setRobotCameraLight(data[160]);
            message += getStringAfterParse("RobotCameraLight",
                    ByteUtils.byteToHex(data[160]),
                    String.valueOf(RobotRepository.getInstance().robot.getInformation().getRobotCameraLight()));

            RobotRepository.getInstance().robot.getInformation().setRobotImpeller(data[161] & 0xff);
            message += getStringAfterParse("RobotImpeller",
                    ByteUtils.byteToHex(data[161]),
                    String.valueOf(RobotRepository.getInstance().robot.getInformation().getRobotImpeller()));

            RobotRepository.getInstance().robot.getInformation().setRobotDriver1(data[162] & 0xff);
            message += getStringAfterParse("RobotDriver1",
                    ByteUtils.byteToHex(data[162]),
                    String.valueOf(RobotRepository.getInstance().robot.getInformation().getRobotDriver1()));

            RobotRepository.getInstance().robot.getInformation().setRobotDriver2(data[163] & 0xff);
            message += getStringAfterParse("RobotDriver2",
                    ByteUtils.byteToHex(data[163]),
                    String.valueOf(RobotRepository.getInstance().robot.getInformation().getRobotDriver2()));

            RobotRepository.getInstance().robot.getInformation().setRobotServoLeftPositionCalibration(data[164] & 0xff);
            message += getStringAfterParse("RobotServoLeftPositionCalibration",
                    ByteUtils.byteToHex(data[164]),
                    String.valueOf(RobotRepository.getInstance().robot.getInformation().getRobotServoLeftPositionCalibration()));

            RobotRepository.getInstance().robot.getInformation().setRobotServoCenterPositionCalibration(data[165] & 0xff);
            message += getStringAfterParse("RobotServoCenterPositionCalibration",
                    ByteUtils.byteToHex(data[165]),
                    String.valueOf(RobotRepository.getInstance().robot.getInformation().getRobotServoCenterPositionCalibration()));

            RobotRepository.getInstance().robot.getInformation().setRobotServoRightPositionCalibration(data[166] & 0xff);
            message += getStringAfterParse("RobotServoRightPositionCalibration",
                    ByteUtils.byteToHex(data[166]),
                    String.valueOf(RobotRepository.getInstance().robot.getInformation().getRobotServoRightPositionCalibration()));

            // Byte 167 goes through NewCleanMode.Companion.getState; the Companion access is how
            // Java reaches a function on a Kotlin companion object.
            RobotRepository.getInstance().robot.getConfiguration().setCleanMode(NewCleanMode.Companion.getState(data[167]));
            message += getStringAfterParse("CleanMode",
                    ByteUtils.byteToHex(data[167]),
                    String.valueOf(RobotRepository.getInstance().robot.getConfiguration().getCleanMode()));

            // Byte 170 is stored twice on every successful read: once as an unsigned int and once
            // as its hex text through setClimbFromHex.
            RobotRepository.getInstance().robot.getInformation().setClimb(data[170] & 0xff);
            RobotRepository.getInstance().robot.getInformation().setClimbFromHex(ByteUtils.byteToHex(data[170]));
            message += getStringAfterParse("Climb",
                    ByteUtils.byteToHex(data[170]),
                    String.valueOf(RobotRepository.getInstance().robot.getInformation().getClimb()));

            // Kept as hex text rather than a number. The slice is reversed, so data[168]=0x34 and
            // data[169]=0x12 become the bytes 0x12, 0x34 before conversion.
            RobotRepository.getInstance().robot.getInformation().setSmSwChecksum(ByteUtils.reverseBytesToHex(Arrays.copyOfRange(data, 168, 170)));
            message += getStringAfterParse("S&M SW checkSum",
                    ByteUtils.reverseBytesToHex(Arrays.copyOfRange(data,168, 170)),
                    String.valueOf(RobotRepository.getInstance().robot.getInformation().getSmSwChecksum()));

            // Eight pressure shorts fill bytes 172 to 187 in consecutive pairs: max default, min
            // default, max, min, then pressures 1 to 4.
            RobotRepository.getInstance().robot.getInformation().setMaxDefaultDeltaPressure(ByteUtils.bytesToShort(data[173], data[172]));
            message += getStringAfterParse("(FFI) Max Default Delta Pressure",
                    ByteUtils.reverseBytesToHex(Arrays.copyOfRange(data,172, 174)),
                    String.valueOf(RobotRepository.getInstance().robot.getInformation().getMaxDefaultDeltaPressure()));

            RobotRepository.getInstance().robot.getInformation().setMinDefaultDeltaPressure(ByteUtils.bytesToShort(data[175], data[174]));
            message += getStringAfterParse("(FFI) Min Default Delta Pressure",
                    ByteUtils.reverseBytesToHex(Arrays.copyOfRange(data,174, 176)),
                    String.valueOf(RobotRepository.getInstance().robot.getInformation().getMinDefaultDeltaPressure()));

            RobotRepository.getInstance().robot.getInformation().setMaxDeltaPressure(ByteUtils.bytesToShort(data[177], data[176]));
            message += getStringAfterParse("(FFI) Max Delta Pressure",
                    ByteUtils.reverseBytesToHex(Arrays.copyOfRange(data,176, 178)),
                    String.valueOf(RobotRepository.getInstance().robot.getInformation().getMaxDeltaPressure()));

            RobotRepository.getInstance().robot.getInformation().setMinDeltaPressure(ByteUtils.bytesToShort(data[179], data[178]));
            message += getStringAfterParse("(FFI) Min Delta Pressure",
                    ByteUtils.reverseBytesToHex(Arrays.copyOfRange(data,178, 180)),
                    String.valueOf(RobotRepository.getInstance().robot.getInformation().getMinDeltaPressure()));

            RobotRepository.getInstance().robot.getInformation().setDeltaPressure1(ByteUtils.bytesToShort(data[181], data[180]));
            message += getStringAfterParse("(FFI) Delta Pressure 1",
                    ByteUtils.reverseBytesToHex(Arrays.copyOfRange(data,180, 182)),
                    String.valueOf(RobotRepository.getInstance().robot.getInformation().getDeltaPressure1()));

            RobotRepository.getInstance().robot.getInformation().setDeltaPressure2(ByteUtils.bytesToShort(data[183], data[182]));
            message += getStringAfterParse("(FFI) Delta Pressure 2",
                    ByteUtils.reverseBytesToHex(Arrays.copyOfRange(data,182, 184)),
                    String.valueOf(RobotRepository.getInstance().robot.getInformation().getDeltaPressure2()));

            RobotRepository.getInstance().robot.getInformation().setDeltaPressure3(ByteUtils.bytesToShort(data[185], data[184]));
            message += getStringAfterParse("(FFI) Delta Pressure 3",
                    ByteUtils.reverseBytesToHex(Arrays.copyOfRange(data,184, 186)),
                    String.valueOf(RobotRepository.getInstance().robot.getInformation().getDeltaPressure3()));

            RobotRepository.getInstance().robot.getInformation().setDeltaPressure4(ByteUtils.bytesToShort(data[187], data[186]));
            message += getStringAfterParse("(FFI) Delta Pressure 4",
                    ByteUtils.reverseBytesToHex(Arrays.copyOfRange(data,186, 188)),
                    String.valueOf(RobotRepository.getInstance().robot.getInformation().getDeltaPressure4()));

            // The reset reason and the supply monitor status are single signed bytes at 188 and
            // 189.
            RobotRepository.getInstance().robot.getInformation().setResetReason(data[188]);
            message += getStringAfterParse("Reset Reason",
                    ByteUtils.byteToHex(data[188]),
                    String.valueOf(RobotRepository.getInstance().robot.getInformation().getResetReason()));

            RobotRepository.getInstance().robot.getInformation().setSupplyMonitorStatus(data[189]);
            message += getStringAfterParse("Supply Monitor Status",
                    ByteUtils.byteToHex(data[189]),
                    String.valueOf(RobotRepository.getInstance().robot.getInformation().getSupplyMonitorStatus()));

            // The turn-on counter and the boot software field at 190-193 end the fixed block,
            // which is why at least 194 bytes are needed.
            RobotRepository.getInstance().robot.getInformation().setTurnOnCounter(ByteUtils.bytesToShort(data[191], data[190]));
            message += getStringAfterParse("Turn on counter",
                    ByteUtils.reverseBytesToHex(Arrays.copyOfRange(data,190, 192)),
                    String.valueOf(RobotRepository.getInstance().robot.getInformation().getTurnOnCounter()));

            RobotRepository.getInstance().robot.getInformation().setBootSW(ByteUtils.bytesToShort(data[193], data[192]));
            message += getStringAfterParse("Boot SW",
                    ByteUtils.reverseBytesToHex(Arrays.copyOfRange(data,192, 194)),
                    String.valueOf(RobotRepository.getInstance().robot.getInformation().getBootSW()));

            // Writes the same bytes 140-141 as above, so the stored hours don't change; it adds a
            // second RobotPcbHours line to the log.
            RobotRepository.getInstance().robot.getInformation().setRobotPcbHours(ByteUtils.bytesToShort(data[141], data[140]));
            message += getStringAfterParse("RobotPcbHours",
                    ByteUtils.reverseBytesToHex(Arrays.copyOfRange(data, 140, 142)),
                    String.valueOf(RobotRepository.getInstance().robot.getInformation().getRobotPcbHours()));

            // Next position in the repository's fault list. Only slots with a non-zero code
            // advance it, so those faults land at positions 0, 1, 2 and so on, whatever slot they
            // came from.
            int offsetFaultsArrayList = 0;
            // The ten records take bytes 0 to 119, directly before the serial number at 120. For
            // example, slot 3 spans bytes 36 to 47.
            for (int offset = 0; offset < 10; offset++) { // 10 faults of 12 bytes each: code, hours, minutes, cycle counter, three values
                int indexOfByte = 12 * offset;
                // A first byte of 0xFF, which is -1 as a Java byte, marks an empty slot. That
                // array entry is not written and keeps whatever it held before.
                if (data[indexOfByte] != (byte) -1) {
                    // Writes into the repository's existing Fault objects, so getRobotFaults()
                    // must return at least ten non-null entries or these lines throw.
                    RobotRepository.getInstance().robot.getInformation().getRobotFaults()[offset].setCode(data[indexOfByte]);
                    RobotRepository.getInstance().robot.getInformation().getRobotFaults()[offset].setHours(ByteUtils.bytesToShort(data[indexOfByte + 2], data[indexOfByte + 1]));
                    RobotRepository.getInstance().robot.getInformation().getRobotFaults()[offset].setMin(data[indexOfByte + 3]);
                    RobotRepository.getInstance().robot.getInformation().getRobotFaults()[offset].setCycleCounter(ByteUtils.bytesToShort(data[indexOfByte + 5], data[indexOfByte + 4]));
                    // The array from getValue() is filled in place at indexes 0 to 2, so it needs
                    // at least three elements.
                    RobotRepository.getInstance().robot.getInformation().getRobotFaults()[offset].getValue()[0] = ByteUtils.bytesToShort(data[indexOfByte + 7], data[indexOfByte + 6]);
                    RobotRepository.getInstance().robot.getInformation().getRobotFaults()[offset].getValue()[1] = ByteUtils.bytesToShort(data[indexOfByte + 9], data[indexOfByte + 8]);
                    RobotRepository.getInstance().robot.getInformation().getRobotFaults()[offset].getValue()[2] = ByteUtils.bytesToShort(data[indexOfByte + 11], data[indexOfByte + 10]);
                    Fault fault = RobotRepository.getInstance().robot.getInformation().getRobotFaults()[offset];
                    // Example: slots 0 to 3 with codes 0xFF, 5, 0 and 7. Slot 0 is skipped. Slot 1
                    // goes to list position 0. Slot 2 is filled in the array but not listed. Slot
                    // 3 goes to list position 1.
                    if (fault.getCode() != 0) {
                        RobotRepository.getInstance().robot.getInformation().insertRobotFaultsArrayList(offsetFaultsArrayList, fault);
                        offsetFaultsArrayList++;
                    }
                }
            }
            // The log shows the whole ten-entry array, including skipped and zero-code slots, not
            // the compacted list.
            message += getStringAfterParse("RobotFaults", "",
                    Arrays.toString(RobotRepository.getInstance().robot.getInformation().getRobotFaults()));
        }
        // A single info-level line under a fixed tag; on failure it holds only the header.
        Log.i("ReadRobot_InternalParam", message);
        // Posted on every call, success or failure, carrying the result flag with the fixed id 45,
        // so subscribers learn of both outcomes.
        EventBus.getDefault().post(new SelectableItem(45, result));
    }
}
