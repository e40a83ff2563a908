/*
 * Holds drawable resource ids as non-final static ints: nine literal ids, then nine copied from
 * R.drawable at class initialization.
 */
package app.res;

import app.R;

/**
 * Resource ids; each field is named by the entry index (hex) of its id.
 */
public abstract class DrawableIds {
    /**
     * 2131230819 is 0x7F080063, whose low 16 bits give the suffix 63, and every literal here
     * shares the upper half 0x7F08.
     */
    public static int drawable_63 = 2131230819;
    public static int drawable_64 = 2131230820;
    public static int drawable_65 = 2131230821;
    public static int drawable_66 = 2131230822;
    public static int drawable_9a = 2131230874;
    public static int drawable_9b = 2131230875;
    public static int drawable_9f = 2131230879;
    public static int drawable_ba = 2131230906;
    public static int drawable_bb = 2131230907;
    /**
     * Field names are camelCase while the R names use underscores; for example, notificationIcon
     * reads R.drawable.notification_icon.
     */
    public static int notificationIcon = R.drawable.notification_icon;
    public static int searchKeyIcon = R.drawable.search_key_icon;
    public static int enterKeyIcon = R.drawable.enter_key_icon;
    public static int arrivalIcon = R.drawable.arrival_icon;
    public static int departureIcon = R.drawable.departure_icon;
    public static int rowNormal = R.drawable.row_normal;
    public static int rowSelected = R.drawable.row_selected;
    public static int toggleOff = R.drawable.toggle_off;
    public static int toggleOn = R.drawable.toggle_on;
}
