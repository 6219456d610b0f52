/*
 * Requests the PWS block of the internal-params group with an empty payload. When the reply
 * succeeds, it decodes a fixed-offset record into the shared robot held by the RobotRepository
 * singleton. Identity, counters, firmware versions, Wi-Fi settings, faults and per-mode estimates
 * go to the robot's information. The clock, enabled features and the weekly and delay programs go
 * to its configuration. The weekly and delay slices are handed to the standalone read requests of
 * ConfigParamsReadPWSProfileFactory rather than decoded here. A log text grows alongside the
 * decoding, goes to AwsLogger, and an event is posted on the default EventBus whether or not the
 * read succeeded.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.internalparamsreadprofile;

import app.bootstrap.events.SelectableItem;
import com.cymeria.app.data.model.robot.Fault;
import com.cymeria.app.data.model.robot.NewCleanMode;
import com.cymeria.app.data.remote.robotnetwork.ble.profile.AbstractRequestProfile;
import com.cymeria.app.data.remote.robotnetwork.ble.profile.BleRequestTimeout;
import com.cymeria.app.data.remote.robotnetwork.ble.profile.configparamsreadpwsprofile.ConfigParamsReadPWSProfileFactory;
import com.cymeria.app.data.source.robot.RobotRepository;

import java.nio.charset.Charset;
import java.util.Arrays;

import app.scan.ByteUtils;

import app.logging.AwsLogger;

import org.greenrobot.eventbus.EventBus;

public class ReadPws extends InternalParamsReadProfileRequest {

    /**
     * Fixed key for this request type, the same text as the class name.
     */
    @Override
    public String getKeyType(){
        return "ReadPws";
    }

    @Override
    public String getPacket() {
        // Returns a constant text rather than building it from the instruction and payload
        // methods, so changing those leaves this string unchanged.
        return "readInternalParamsReadPws :ab03fffd0200030200ff03b0";
    }

    @Override
    public byte getPacketInstruction() {
        return PWS;
    }

    @Override
    public byte[] getPacketData() {
        // The request carries no parameters, so the PWS instruction alone selects the block.
        return new byte[]{};
    }

    @Override
    public int getTimeOut() {
        return BleRequestTimeout.HIGH.getValue();
    }

    /**
     * Reads data only at absolute offsets up to 236, so a successful reply must hold at least 237
     * bytes. A shorter one throws ArrayIndexOutOfBoundsException partway through, which leaves the
     * robot partly updated and skips both the log and the event. Offsets 0 to 29, 66 and 71 are
     * never read.
     */
    @Override
    public void parseResponseData(boolean success, byte[] data) {
        String logDetails = "\n~~~~~~~~~~~~~~ ReadPws ~~~~~~~~~~~~~~\n";
        // On failure nothing is decoded: only the header line is logged, and the event carries
        // false.
        if (success) {
            // Single-byte PWS identity fields at 30 to 33 are passed as raw signed bytes, so a
            // byte of 0x90 arrives as -112.
            RobotRepository.getInstance().robot.getInformation().setPwsManufacturerCode(data[30]);
            RobotRepository.getInstance().robot.getInformation().setPwsManufacturingWeek(data[31]);
            RobotRepository.getInstance().robot.getInformation().setPwsManufacturingYear(data[32]);
            RobotRepository.getInstance().robot.getInformation().setPwsPartNumberCode(data[33]);
            // Serial and revision are two-byte values built by ByteUtils.bytesToShort. Each log
            // entry repeats the decode and pairs it with the value read back through the getter
            // after the setter ran.
            RobotRepository.getInstance().robot.getInformation().setPwsSerial(ByteUtils.bytesToShort(data[34], data[35]));
            logDetails += getStringAfterParse("PwsSerial", String.valueOf(ByteUtils.bytesToShort(data[34], data[35])),
                    String.valueOf(RobotRepository.getInstance().robot.getInformation().getPwsSerial()));
            RobotRepository.getInstance().robot.getInformation().setPwsRevisionNumber(ByteUtils.bytesToShort(data[36], data[37]));

            // Version parts are masked with 0xFF before becoming strings, so bytes above 127 read
            // as 128 to 255: 0xC8 gives "200", not "-56".
            RobotRepository.getInstance().robot.getInformation().getPwsSoftwareVersion().setHardwareNumber(String.valueOf(data[38] & 0xFF));
            logDetails += getStringAfterParse("PwsSoftwareVersion_Hardware", String.valueOf(data[38] & 0xFF),
                    String.valueOf(RobotRepository.getInstance().robot.getInformation().getPwsSoftwareVersion()));
            RobotRepository.getInstance().robot.getInformation().getPwsSoftwareVersion().setSoftwareVersionMajor(String.valueOf(data[39] & 0xFF));
            logDetails += getStringAfterParse("PwsSoftwareVersion_Major", String.valueOf(data[39] & 0xFF),
                    String.valueOf(RobotRepository.getInstance().robot.getInformation().getPwsSoftwareVersion()));
            // The minor version takes two bytes and uses the unsigned decoder, unlike the serial
            // and revision above.
            RobotRepository.getInstance().robot.getInformation().getPwsSoftwareVersion().setSoftwareVersionMinor(String.valueOf(ByteUtils.bytesToUnsignedShort(data[40], data[41])));
            logDetails += getStringAfterParse("PwsSoftwareVersion_Minor", String.valueOf(ByteUtils.bytesToUnsignedShort(data[40], data[41])),
                    String.valueOf(RobotRepository.getInstance().robot.getInformation().getPwsSoftwareVersion()));

            // copyOfRange excludes its end index, so the three counters are the four bytes 42–45,
            // 46–49 and 50–53.
            RobotRepository.getInstance().robot.getInformation().setPwsProgramChecksum(ByteUtils.bytesToInt(Arrays.copyOfRange(data, 42, 46)));
            RobotRepository.getInstance().robot.getInformation().setPwsFlashWriteCounter(ByteUtils.bytesToInt(Arrays.copyOfRange(data, 46, 50)));
            RobotRepository.getInstance().robot.getInformation().setPwsFlashMapWriteCounter(ByteUtils.bytesToInt(Arrays.copyOfRange(data, 50, 54)));
            // PCB hours span only three bytes, 54 to 56, and go through the same bytesToInt as the
            // four-byte counters; the minutes follow in the single byte 57.
            RobotRepository.getInstance().robot.getInformation().setPwsPcbHours(ByteUtils.bytesToInt(Arrays.copyOfRange(data, 54, 57)));
            RobotRepository.getInstance().robot.getInformation().setPwsPcbMinutes(data[57]);

            // Clock fields at 58 to 62 are written into the configuration's real-time clock as raw
            // signed bytes, in the order year, month, day, hour, minute.
            RobotRepository.getInstance().robot.getConfiguration().getRealTimeClock().setYear(data[58]);
            logDetails += getStringAfterParse("RealTimeClock_Year", String.valueOf(data[58]),
                    String.valueOf(RobotRepository.getInstance().robot.getConfiguration().getRealTimeClock().getYear()));

            RobotRepository.getInstance().robot.getConfiguration().getRealTimeClock().setMonth(data[59]);
            logDetails += getStringAfterParse("RealTimeClock_Month", String.valueOf(data[59]),
                    String.valueOf(RobotRepository.getInstance().robot.getConfiguration().getRealTimeClock().getMonth()));

            RobotRepository.getInstance().robot.getConfiguration().getRealTimeClock().setDay(data[60]);
            logDetails += getStringAfterParse("RealTimeClock_Day", String.valueOf(data[60]),
                    String.valueOf(RobotRepository.getInstance().robot.getConfiguration().getRealTimeClock().getDay()));

            RobotRepository.getInstance().robot.getConfiguration().getRealTimeClock().setHour(data[61]);
            logDetails += getStringAfterParse("RealTimeClock_Hour", String.valueOf(data[61]),
                    String.valueOf(RobotRepository.getInstance().robot.getConfiguration().getRealTimeClock().getHour()));

            RobotRepository.getInstance().robot.getConfiguration().getRealTimeClock().setMinute(data[62]);
            logDetails += getStringAfterParse("RealTimeClock_Minute", String.valueOf(data[62]),
                    String.valueOf(RobotRepository.getInstance().robot.getConfiguration().getRealTimeClock().getMinute()));

            // The time zone is the two-byte value at 63–64, widened to int before it is stored.
            RobotRepository.getInstance().robot.getInformation().setRobotTimeZone((int) ByteUtils.bytesToShort(data[63], data[64]));
            logDetails += getStringAfterParse("RobotTimeZone", String.valueOf(ByteUtils.bytesToShort(data[63], data[64])),
                    String.valueOf(RobotRepository.getInstance().robot.getInformation().getRobotTimeZone()));

            // Byte 65 is handed whole to the enabled-features object, which parses it itself; byte
            // 66 is skipped.
            RobotRepository.getInstance().robot.getConfiguration().getEnabledFeatures().parse(data[65]);
            logDetails += getStringAfterParse("EnabledFeatures", String.valueOf(data[65]),
                    String.valueOf(RobotRepository.getInstance().robot.getConfiguration().getEnabledFeatures()));

            // Turn-on and hold-state counts are the two-byte values at 67–68 and 69–70.
            RobotRepository.getInstance().robot.getInformation().setPwsTurnOnCount(ByteUtils.bytesToShort(data[67], data[68]));
            logDetails += getStringAfterParse("PwsTurnOnCount", String.valueOf(ByteUtils.bytesToShort(data[67], data[68])),
                    String.valueOf(RobotRepository.getInstance().robot.getInformation().getPwsTurnOnCount()));

            RobotRepository.getInstance().robot.getInformation().setPwsHoldStateCount(ByteUtils.bytesToShort(data[69], data[70]));
            logDetails += getStringAfterParse("PwsHoldStateCount", String.valueOf(ByteUtils.bytesToShort(data[69], data[70])),
                    String.valueOf(RobotRepository.getInstance().robot.getInformation().getPwsHoldStateCount()));

            // The weekly repeat flag is byte 72, and byte 71 is not read. The triggered-by value
            // comes from byte 213, apart from the rest of the weekly data.
            RobotRepository.getInstance().robot.getConfiguration().getWeeklyProgram().setRepeat(data[72]);
            logDetails += getStringAfterParse("Weekly_Repeat", String.valueOf(data[72]),
                    String.valueOf(RobotRepository.getInstance().robot.getConfiguration().getWeeklyProgram().isRepeat()));

            RobotRepository.getInstance().robot.getConfiguration().getWeeklyProgram().setTriggeredBy(data[213]);
            logDetails += getStringAfterParse("Weekly_TriggeredBy", String.valueOf(data[213]),
                    String.valueOf(RobotRepository.getInstance().robot.getConfiguration().getWeeklyProgram().getTriggeredBy()));

            // Bytes 73 to 107, 35 in all, go to the parser of the standalone weekly read request
            // with success forced to true, so this slice must follow that request's reply layout.
            // The log then reads the weekly program back from the repository.
            byte[] weekly = Arrays.copyOfRange(data, 73, 108);
            AbstractRequestProfile weeklyReq = ConfigParamsReadPWSProfileFactory.buildReadWeekly();
            weeklyReq.parseResponseData(true, weekly);
            logDetails += getStringAfterParse("Weekly", Arrays.toString(weekly),
                    String.valueOf(RobotRepository.getInstance().robot.getConfiguration().getWeeklyProgram().getWeekly()));

            // Delay settings are the six bytes 108 to 113, decoded the same way by the
            // delay-settings read request.
            byte[] delay = Arrays.copyOfRange(data, 108, 114);
            AbstractRequestProfile delayReq = ConfigParamsReadPWSProfileFactory.buildReadDelaySettings();
            delayReq.parseResponseData(true, delay);
            logDetails += getStringAfterParse("Delay", Arrays.toString(delay),
                    String.valueOf(RobotRepository.getInstance().robot.getConfiguration().getDelayProgram()));

            // Bytes 114 to 117 form a dotted IPv4 text, and masking keeps each part within 0 to
            // 255: bytes C0 A8 01 0A give 192.168.1.10.
            RobotRepository.getInstance().robot.getInformation()
                    .setWifiIPAddress(String.format("%s.%s.%s.%s", data[114] & 0xFF, data[115] & 0xFF, data[116] & 0xFF, data[117] & 0xFF));
            logDetails += getStringAfterParse("WifiIPAddress", String.format("%s.%s.%s.%s", data[114] & 0xFF, data[115] & 0xFF, data[116] & 0xFF, data[117] & 0xFF),
                    String.valueOf(RobotRepository.getInstance().robot.getInformation().getWifiIPAddress()));

            // The network name is a length byte at 118 followed by a fixed 32-byte field, 119 to
            // 150.
            byte wifiNetNameLength = data[118];
            logDetails += getStringAfterParse("WifiNetNameLength", String.valueOf(data[118]), "");
            String wifiNetName = new String(Arrays.copyOfRange(data, 119, 151), Charset.forName("UTF-8"));
            // Decoding keeps the field's padding. With length 6 and "HomeAP" followed by 26 zero
            // bytes, the decoded text has 32 characters and is cut to "HomeAP". When the length is
            // not smaller than the text, the text is kept whole, padding included.
            if (wifiNetNameLength < wifiNetName.length()) {
                wifiNetName = wifiNetName.substring(0, wifiNetNameLength);
            }
            RobotRepository.getInstance().robot.getInformation().setWifiNetName(wifiNetName);
            logDetails += getStringAfterParse("wifiNetName",
                    wifiNetName,
                    RobotRepository.getInstance().robot.getInformation().getWifiNetName());


            // The password has the same layout: a length byte at 151, then a 32-byte field from
            // 152 to 183, cut the same way as the name.
            byte wifiPassLength = data[151];

            /* length of Wifi password */
           logDetails += getStringAfterParse("wifiPassLength", String.valueOf(data[151]), "");
            /*   -Wifi password*/
            String wifiPass = new String(Arrays.copyOfRange(data, 152, 184), Charset.forName("UTF-8"));
            if (wifiPassLength < wifiPass.length()) {
                wifiPass = wifiPass.substring(0, wifiPassLength);
            }
            RobotRepository.getInstance().robot.getInformation().setWifiPassword(wifiPass);
            // the password itself is kept out of the log
            logDetails += getStringAfterParse("wifiPass",
                    "****",
                    "****");
            /*   -MLU serial number*/
            String mluSerialNumber = new String(Arrays.copyOfRange(data, 184, 194), Charset.forName("UTF-8"));
            // The MLU serial number from bytes 184–193 is only logged and is never stored in the
            // robot.
            logDetails += getStringAfterParse("mluSerialNumber", mluSerialNumber, "");

            // MLU firmware has no hardware number here: the major is byte 194 and the minor is an
            // unsigned two-byte value at 195–196.
            RobotRepository.getInstance().robot.getInformation().getRobotVersion().getMluVersion().setSoftwareVersionMajor(String.valueOf(data[194] & 0xFF));
            logDetails += getStringAfterParse("MluVersion_Major", String.valueOf(data[194] & 0xFF),
                    RobotRepository.getInstance().robot.getInformation().getRobotVersion().getMluVersion().getSoftwareVersion());
            RobotRepository.getInstance().robot.getInformation().getRobotVersion().getMluVersion().setSoftwareVersionMinor(String.valueOf(ByteUtils.bytesToUnsignedShort(data[195], data[196])));
            logDetails += getStringAfterParse("MluVersion_Minor", String.valueOf(ByteUtils.bytesToUnsignedShort(data[195], data[196])),
                    RobotRepository.getInstance().robot.getInformation().getRobotVersion().getMluVersion().getSoftwareVersion());

            /*   -Led serial number*/
            mluSerialNumber = new String(Arrays.copyOfRange(data, 197, 207), Charset.forName("UTF-8"));
            // The same variable is reused for the LED serial number in bytes 197–206, which is
            // likewise only logged.
            logDetails += getStringAfterParse("ledSerialNumber", mluSerialNumber, "");

            // The LED version reads hardware from 207, major from 208 and an unsigned minor from
            // 209–210, and each step logs the whole LED version text.
            RobotRepository.getInstance().robot.getInformation().getRobotVersion().getLedVersion().setHardwareNumber(String.valueOf(data[207] & 0xFF));
            logDetails += getStringAfterParse("LedVersion_Hardware", String.valueOf(data[207] & 0xFF),
                    RobotRepository.getInstance().robot.getInformation().getRobotVersion().getLedVersion().toString());
            RobotRepository.getInstance().robot.getInformation().getRobotVersion().getLedVersion().setSoftwareVersionMajor(String.valueOf(data[208] & 0xFF));
            logDetails += getStringAfterParse("LedVersion_Major", String.valueOf(data[208] & 0xFF),
                    RobotRepository.getInstance().robot.getInformation().getRobotVersion().getLedVersion().toString());
            RobotRepository.getInstance().robot.getInformation().getRobotVersion().getLedVersion().setSoftwareVersionMinor(String.valueOf(ByteUtils.bytesToUnsignedShort(data[209], data[210])));
            logDetails += getStringAfterParse("LedVersion_Minor", String.valueOf(ByteUtils.bytesToUnsignedShort(data[209], data[210])),
                    RobotRepository.getInstance().robot.getInformation().getRobotVersion().getLedVersion().toString());
            // Two fault records of ten bytes each start at 211, so the loop consumes 211 to 230.
            // The order of the index++ reads fixes the field order: code, two time bytes, cycle
            // counter, then three two-byte values. The robot's fault array must hold at least two
            // entries.
            int index = 211;
            byte[] intBytes = new byte[2];
            for (int i = 0; i < 2; i++) {
                RobotRepository.getInstance().robot.getInformation().getPwsFaults()[i].setCode(data[index++]);
                // Java evaluates operands left to right, so the first time byte is multiplied by
                // 60 and the second is added: bytes 2 and 15 give 135.
                RobotRepository.getInstance().robot.getInformation().getPwsFaults()[i].setTime((data[index++] * 60) + data[index++]);
                RobotRepository.getInstance().robot.getInformation().getPwsFaults()[i].setCycleCounter(data[index++]);
                intBytes[0] = data[index++];
                intBytes[1] = data[index++];
                // The two-element scratch array only carries each byte pair into bytesToShort. The
                // three results fill slots 0 to 2 of the fault's value array, which must already
                // have at least three entries.
                RobotRepository.getInstance().robot.getInformation().getPwsFaults()[i].getValue()[0] = ByteUtils.bytesToShort(intBytes[0], intBytes[1]);
                intBytes[0] = data[index++];
                intBytes[1] = data[index++];
                RobotRepository.getInstance().robot.getInformation().getPwsFaults()[i].getValue()[1] = ByteUtils.bytesToShort(intBytes[0], intBytes[1]);
                intBytes[0] = data[index++];
                intBytes[1] = data[index++];
                RobotRepository.getInstance().robot.getInformation().getPwsFaults()[i].getValue()[2] = ByteUtils.bytesToShort(intBytes[0], intBytes[1]);
            }
            // Estimates for ten cleaning modes follow as two-byte values from 217 to 236, one pair
            // per mode in the order shown, with a fresh mode object passed each time.
            RobotRepository.getInstance().robot.getInformation().getCleaningModesEstimate()
                    .setCleaningModesEstimate(new NewCleanMode.AllSurfaces(), ByteUtils.bytesToShort(data[217], data[218]));
            RobotRepository.getInstance().robot.getInformation().getCleaningModesEstimate()
                    .setCleaningModesEstimate(new NewCleanMode.Fast(), ByteUtils.bytesToShort(data[219], data[220]));
            RobotRepository.getInstance().robot.getInformation().getCleaningModesEstimate()
                    .setCleaningModesEstimate(new NewCleanMode.Cove(), ByteUtils.bytesToShort(data[221], data[222]));
            RobotRepository.getInstance().robot.getInformation().getCleaningModesEstimate()
                    .setCleaningModesEstimate(new NewCleanMode.FloorOnly(), ByteUtils.bytesToShort(data[223], data[224]));
            RobotRepository.getInstance().robot.getInformation().getCleaningModesEstimate()
                    .setCleaningModesEstimate(new NewCleanMode.WaterLine(), ByteUtils.bytesToShort(data[225], data[226]));
            RobotRepository.getInstance().robot.getInformation().getCleaningModesEstimate()
                    .setCleaningModesEstimate(new NewCleanMode.UltraClean(), ByteUtils.bytesToShort(data[227], data[228]));
            RobotRepository.getInstance().robot.getInformation().getCleaningModesEstimate()
                    .setCleaningModesEstimate(new NewCleanMode.Spot(), ByteUtils.bytesToShort(data[229], data[230]));
            RobotRepository.getInstance().robot.getInformation().getCleaningModesEstimate()
                    .setCleaningModesEstimate(new NewCleanMode.WallOnly(), ByteUtils.bytesToShort(data[231], data[232]));
            RobotRepository.getInstance().robot.getInformation().getCleaningModesEstimate()
                    .setCleaningModesEstimate(new NewCleanMode.TicTac(), ByteUtils.bytesToShort(data[233], data[234]));
            RobotRepository.getInstance().robot.getInformation().getCleaningModesEstimate()
                    .setCleaningModesEstimate(new NewCleanMode.Custom(), ByteUtils.bytesToShort(data[235], data[236]));
        }
        // The log is sent on both paths, so a failed read still records its header.
        AwsLogger.log(AwsLogger.TAG, "ReadPws_InternalParams", logDetails);
        // Posts a SelectableItem with id 44 and the success flag after either outcome, so
        // subscribers hear of failures as well as successes.
        EventBus.getDefault().post(new SelectableItem(44, success));
    }
}
