/*
 * Routes the first packet of an incoming BLE response to the request profile that parses it, and
 * hands later packets of the same message to that profile. A packet arrives as text of the form
 * prefix:hex. The hex part is decoded only to read the profile and instruction codes, while the
 * parsers receive the raw text bytes. The chosen profile is kept in a static field, so
 * onResponseReceived must run before onSecondResponseReceived, and all messages share that one
 * slot. Both methods return the parser's status byte, or 1 when a packet is rejected.
 */
package com.cymeria.app.data.remote.robotnetwork.ble;

import com.cymeria.app.data.remote.robotnetwork.ble.profile.AbstractRequestProfile;
import com.cymeria.app.data.remote.robotnetwork.ble.profile.RequestUtil;
import com.cymeria.app.data.remote.robotnetwork.ble.profile.commandspwsprofile.CommandsPwsProfileFactory;
import com.cymeria.app.data.remote.robotnetwork.ble.profile.commandspwsprofile.CommandsPwsProfileRequest;
import com.cymeria.app.data.remote.robotnetwork.ble.profile.commandspwsprofile.PwsProfileNotificationResponse;
import com.cymeria.app.data.remote.robotnetwork.ble.profile.wifiprofile.WifiNotificationResponse;
import com.cymeria.app.data.remote.robotnetwork.ble.profile.wifiprofile.WifiProfileFactory;
import app.scan.ByteUtils;

import java.util.Arrays;

import app.logging.AwsLogger;

import kotlin.text.Charsets;

public class SpecialResponseManager {

	private static final String TAG = "SpecialResponseManager";

	/**
	 * Holds the profile of the message being received. onResponseReceived sets it for wifi list
	 * and PWS responses, and onSecondResponseReceived reads it for follow-up packets.
	 */
	private static AbstractRequestProfile abstractRequestProfile;

	public static byte onResponseReceived(byte[] responseArray){
		String ascString = new String(responseArray, Charsets.UTF_8);
		String[] hexStringArr = ascString.split(":");
		// Exactly one colon is required. "a:b:c" splits into three parts and text with no colon
		// stays one part, and both cases return 1.
		if(hexStringArr.length != 2)
			return 1;

		String hexString = hexStringArr[1].toUpperCase();
		byte[] hexResponseArray = ByteUtils.hexToBytes(hexString);
		// Bytes before the start-of-packet marker are dropped. The fields below are read at fixed
		// offsets from it: profile at 2-3, instruction at 4, data length at 5-6. Without a marker
		// they are read from the start. Fewer than 7 bytes from there is rejected with 1.
		int sopPosition = RequestUtil.getSopPosition(hexResponseArray);
		if(sopPosition < 0 || hexResponseArray.length - sopPosition < 7)
			return 1;
		byte[] byteArray = Arrays.copyOfRange(hexResponseArray, sopPosition, hexResponseArray.length);
		AwsLogger.debug(TAG,"~~~~~~~~~~~~~~~~~~[parseResponse]"+ ascString +"~~~~~~~~~~~~~~~~~~");
		short packetProfile = ByteUtils.bytesToShort(byteArray[2], byteArray[3]);
		byte packetInstruction = byteArray[4];
		int dataLength = ByteUtils.bytesToShort(byteArray[5], byteArray[6]);
		AwsLogger.debug(TAG, "First packet in message received dataLength = " + dataLength + " packetByteArray length with metadata(7)= " + byteArray.length);


		switch (packetProfile) {
			case -2: // wifi profile
				switch (packetInstruction) {
					case -58:
						// A wifi list response replaces the stored profile, so later packets of
						// the list reach the same parser.
						abstractRequestProfile = WifiProfileFactory.buildWifiListResponse();
						return abstractRequestProfile.parseResponse(responseArray);
					case -34:
					case -33:
						// Wifi notifications are parsed directly and leave the stored profile as
						// it was.
						return WifiNotificationResponse.parseResponse(packetInstruction, responseArray);
				}
				// other instructions continue into the PWS notification handling
			case CommandsPwsProfileRequest.COMMANDS_PWS_PROFILE:
				switch (packetInstruction) {
					case CommandsPwsProfileRequest.READ_SYSTEM_STATUS:
						abstractRequestProfile = CommandsPwsProfileFactory.buildStatusNotificationCommand();
						break;
					case CommandsPwsProfileRequest.READ_INW_TEMPERATURE:
						abstractRequestProfile = CommandsPwsProfileFactory.buildReadINWAndTemperatureCommand();
						break;
				}
				// For a PWS instruction other than 7 or 9, the profile stored by an earlier call
				// is kept and passed on unchanged.
				return PwsProfileNotificationResponse.Companion.parseResponse(abstractRequestProfile, packetInstruction, responseArray);
		}

		// Any other profile code is rejected.
		return 1;
	}

	public static byte onSecondResponseReceived(byte[] responseArray){
		AwsLogger.log(TAG, "Next Packet in message received packet length = " + responseArray.length +
				" abstractRequestProfile =  " + abstractRequestProfile);

		// This relies on abstractRequestProfile having been set by an earlier onResponseReceived.
		// No header is read from this packet, so the stored profile alone decides which parser
		// runs.
		short packetProfile = abstractRequestProfile.getPacketProfile();
		switch (packetProfile) {
			case -2:
				return abstractRequestProfile.parseResponse(responseArray);

			case CommandsPwsProfileRequest.COMMANDS_PWS_PROFILE:
				// PWS follow-ups reuse the stored profile's own instruction, because none is read
				// from this packet.
				return PwsProfileNotificationResponse.Companion.parseResponse(abstractRequestProfile, abstractRequestProfile.getPacketInstruction(), responseArray);
		}
		return abstractRequestProfile.parseResponse(responseArray);
	}

}
