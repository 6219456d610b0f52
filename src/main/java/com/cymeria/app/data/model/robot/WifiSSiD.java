/*
 * Plain holder pairing a Wi-Fi network name with its signal strength; both are set in the
 * constructor and can be replaced through setters.
 */
package com.cymeria.app.data.model.robot;

public class WifiSSiD {

    private int rssi ;
    private String wifiName;


    public WifiSSiD(int rssi, String wifiName) {
        this.rssi = rssi;
        this.wifiName = wifiName;
    }


    public int getRssi() {
        return rssi;
    }

    public String getWifiName() {
        return wifiName;
    }


    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

}
