/*
 * Holds style resource ids as non-final static ints: thirteen literal ids, then nine ids copied
 * from R.xml at class initialization.
 */
package app.res;

import app.R;

/**
 * Resource ids; each field is named by the entry index (hex) of its id.
 */
public abstract class StyleIds {
    /**
     * 2131951618 is 0x7F130002, whose low 16 bits are 0x0002. Index 3 is skipped, and style_4
     * through style_f then run consecutively up to 0x7F13000F.
     */
    public static int style_2 = 2131951618;
    public static int style_4 = 2131951620;
    public static int style_5 = 2131951621;
    public static int style_6 = 2131951622;
    public static int style_7 = 2131951623;
    public static int style_8 = 2131951624;
    public static int style_9 = 2131951625;
    public static int style_a = 2131951626;
    public static int style_b = 2131951627;
    public static int style_c = 2131951628;
    public static int style_d = 2131951629;
    public static int style_e = 2131951630;
    public static int style_f = 2131951631;
    /**
     * These refer to xml resources, not styles, and each field keeps its R.xml name unchanged, so
     * renaming an xml resource means editing the matching line here.
     */
    public static int fragment_preferences = R.xml.fragment_preferences;
    public static int fragment_preferences_about = R.xml.fragment_preferences_about;
    public static int fragment_preferences_chip = R.xml.fragment_preferences_chip;
    public static int fragment_preferences_database = R.xml.fragment_preferences_database;
    public static int fragment_preferences_device_admin = R.xml.fragment_preferences_device_admin;
    public static int fragment_preferences_orders = R.xml.fragment_preferences_orders;
    public static int fragment_preferences_photos = R.xml.fragment_preferences_photos;
    public static int fragment_preferences_server = R.xml.fragment_preferences_server;
    public static int fragment_preferences_terminal = R.xml.fragment_preferences_terminal;
}
