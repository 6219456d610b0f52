/*
 * Reads the weekly cleaning schedule and writes each day entry of the reply into the matching
 * daily program of the repository's weekly program, then notifies the outcome. getPacket is
 * overridden to return a fixed description string, which is logged once per instance.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.configparamsreadpwsprofile;

import com.cymeria.app.data.model.robot.DailyProgram;
import com.cymeria.app.data.model.robot.NewCleanMode;
import com.cymeria.app.data.source.robot.RobotRepository;

import lib.base.bridge.events.ProfileResultNotifier;

import app.logging.AwsLogger;

import org.greenrobot.eventbus.EventBus;

public class ReadWeekly extends ConfigParamsReadPWSProfileRequest {

    /**
     * Per-instance flag, so each new ReadWeekly from the factory logs the packet once more.
     */
    public boolean packetLogged = false;
    @Override
    public void parseResponseData(boolean result, byte[] data) {
        DailyProgram dailyProgram = null;

        if (result) {
            // each day entry is 5 bytes: day id, enabled, hour, minute, clean mode
            for (int i = 0; i < data.length / 5; i++) {
                int counter = i * 5;
                byte dayId = data[counter];
                dailyProgram = RobotRepository.getInstance().robot.getConfiguration().getWeeklyProgram().getWeekly().get((int) dayId);
                // A day id that maps to null is skipped, and the loop carries on with the next
                // entry.
                if (dailyProgram != null) {
                    dailyProgram.setEnabled(data[++counter] == 1);
                    dailyProgram.getTime().setHour(data[++counter] & 0xFF);
                    dailyProgram.getTime().setMinute(data[++counter] & 0xFF);
                    dailyProgram.setCleanMode(NewCleanMode.Companion.getState(data[++counter]));
                }
            }
            // Only the last day looked up is logged, and it is null if that day was skipped or no
            // entry was read.
            logParseResponse(result, data, dailyProgram);
        }
        ProfileResultNotifier.notifyProfileResult(32, result, EventBus.getDefault());

    }

    @Override
    public String getKeyType() {
        return "buildReadWeekly";
    }

    @Override
    public byte getPacketInstruction() {
        return WEEKLY_SCHEDULE;
    }
    @Override
    public String getPacket() {
        if (!packetLogged) AwsLogger.debug("AbstractRequestProfile", "Read weekly:ab03fffd020003022d230301");
        packetLogged = true;
        return "Read weekly:ab03fffd020003022d230301";
    }

}
