package res;

import app.R;

/**
 * Menu resources, each named like its field.
 */
public abstract class MenuIds {
    /**
     * Each field holds the R.menu id of the same-named resource; the fields are not final.
     */
    public static int eventInfo = R.menu.event_info;
    public static int event_list_menu = R.menu.event_list_menu;
}
