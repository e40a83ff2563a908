package app.res;

import app.R;

/**
 * Resource ids; each field is named by the entry index (hex) of its id.
 */
public abstract class LayoutIds {
    /**
     * Values rise by one for each step in the hex suffix, e.g. 0x30 and 0x31 map to 2131558448 and
     * 2131558449.
     */
    public static int layout_1d = 2131558429;
    public static int layout_2e = 2131558446;
    public static int layout_30 = 2131558448;
    public static int layout_31 = 2131558449;
    /**
     * Missing indexes such as 0x32 to 0x38 simply have no field here.
     */
    public static int layout_39 = 2131558457;
    public static int layout_3b = 2131558459;
    public static int layout_3c = 2131558460;
    public static int layout_3d = 2131558461;
    public static int layout_3e = 2131558462;
    public static int layout_3f = 2131558463;
    public static int layout_40 = 2131558464;
    public static int layout_41 = 2131558465;
    public static int layout_43 = 2131558467;
    public static int layout_44 = 2131558468;
    public static int layout_45 = 2131558469;
    public static int layout_46 = 2131558470;
    public static int layout_48 = 2131558472;
    public static int layout_49 = 2131558473;
    public static int layout_4a = 2131558474;
    public static int layout_4b = 2131558475;
    public static int layout_4e = 2131558478;
    public static int layout_4f = 2131558479;
    public static int layout_51 = 2131558481;
    public static int layout_53 = 2131558483;
    public static int layout_54 = 2131558484;
    public static int layout_56 = 2131558486;
    public static int layout_5e = 2131558494;
    public static int keepAliveNotification = R.layout.keep_alive_notification;
}
