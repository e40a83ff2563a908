/*
 * Holds ten array resource ids as non-final static ints, then ten ids copied from R.raw at class
 * initialization, so each use reads the field rather than an inlined value.
 */
package app.res;

import app.R;

/**
 * Resource ids; each field is named by the entry index (hex) of its id.
 */
public abstract class ArrayIds {
    /**
     * 2131689472 is 0x7F0F0000, index 0, and the ten ids run consecutively up to 0x7F0F0009.
     */
    public static int array_0 = 2131689472;
    public static int array_1 = 2131689473;
    public static int array_2 = 2131689474;
    public static int array_3 = 2131689475;
    public static int array_4 = 2131689476;
    public static int array_5 = 2131689477;
    public static int array_6 = 2131689478;
    public static int array_7 = 2131689479;
    public static int array_8 = 2131689480;
    public static int array_9 = 2131689481;
    /**
     * These point to raw resources, not arrays, and each field name matches its R.raw name.
     */
    public static int get_login_name = R.raw.get_login_name;
    public static int get_config = R.raw.get_config;
    public static int get_workers = R.raw.get_workers;
    public static int get_time = R.raw.get_time;
    public static int check_user_login = R.raw.check_user_login;
    public static int event_history = R.raw.event_history;
    public static int who_is = R.raw.who_is;
    public static int add_event = R.raw.add_event;
    public static int get_orders = R.raw.get_orders;
    public static int default_response = R.raw.default_response;
}
