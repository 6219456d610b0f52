/*
 * Holds the status codes a server answer may carry: 1 for success and negative values for errors,
 * with getStatusCode turning the string form into an int.
 */
package com.cymeria.app.data.remote.server;

public class ApiStatus {

    public static final int SUCCESS = 1;


    public static final int LANGUAGE_NOT_EXIST = -1;

    public static final int SERIAL_NUMBER_NOT_EXIST = -2;

    public static final int APP_DOESNT_SUPPORT_PRODUCT = -3;
    public static final int APP_DOESNT_SUPPORT_PRODUCT_S100 = -999;

    public static final int APP_DOESNT_SUPPORT_BRAND = -4;

    public static final int ROBOT_NOT_AUTHORIZED = -5;

    public static final int MOTOR_UNIT_DOESNT_EXIST_IN_DATABASE = -6;

    public static final int EMAIL_ALREADY_EXIST = -7;

    public static final int GENERAL_ERROR_IN_REGISTRATION = -8;

    public static final int USERNAME_OR_PASSWORD_ARE_INCORRECT = -9;

    public static final int FORGOT_PASSWORD_NOT_SENT = -10;

    /**
     * UNKNOWN and SAVE_SETTING_ERROR share -11, so a -11 cannot be told apart by value;
     * ROBOT_NOT_SUPPORTED_APP_SERVER_S100 and NO_FEATURES likewise share -12.
     */
    public static final int UNKNOWN = -11;

    public static final int SAVE_SETTING_ERROR = -11;

    public static final int ROBOT_NOT_SUPPORTED_APP_SERVER_S100 = -12;
    public static final int NO_FEATURES = -12;

    public static final int FREE_MOTOR_UNIT = -13;

    public static final int USER_BLOCK = -14;

    public static final int BLE_PWS = -99;

    public static final int IOT_PWS = -100;

    public static final int NEW_MU = -101;

    public static int getStatusCode(String statusCode){
        try {
            // The Integer is unboxed into the int return; "-5", for example, gives
            // ROBOT_NOT_AUTHORIZED.
            return Integer.valueOf(statusCode);
        }catch (Exception e){
            e.printStackTrace();
            // A null, blank, padded, decimal or out-of-range string such as "1.0" or " 1" throws
            // and ends here as -11, the same value as UNKNOWN.
            return -11;//unknown
        }
    }
}
