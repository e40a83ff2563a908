/*
 * Holds layout resource ids as non-final static ints, so each use reads the field rather than an
 * inlined constant. The first block is literal ids that all share the upper half 0x7F0D. The
 * second block copies ids from R.layout when the class initializes. Nothing in the class ties a
 * literal id to one of the named layouts.
 */
package app.res;

import app.R;

/**
 * Resource ids; each field is named by the entry index (hex) of its id.
 */
public abstract class LayoutIds {
    /**
     * 2131558429 is 0x7F0D001D, so its low 16 bits 0x001D give the suffix 1d; likewise layout_5e
     * is 0x7F0D005E.
     */
    public static int layout_1d = 2131558429;
    public static int layout_2e = 2131558446;
    public static int layout_30 = 2131558448;
    public static int layout_31 = 2131558449;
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
    /**
     * Indices are not contiguous (4b then 4e, 56 then 5e), so a missing suffix simply has no
     * field. Adding one means computing 0x7F0D0000 plus the index.
     */
    public static int layout_4e = 2131558478;
    public static int layout_4f = 2131558479;
    public static int layout_51 = 2131558481;
    public static int layout_53 = 2131558483;
    public static int layout_54 = 2131558484;
    public static int layout_56 = 2131558486;
    public static int layout_5e = 2131558494;
    /**
     * Names are mixed: most are camelCase forms of the R name, such as keepAliveNotification for
     * keep_alive_notification, but dialog_event_filter, the fragment_event entries and
     * fragment_summary keep their underscores.
     */
    public static int keepAliveNotification = R.layout.keep_alive_notification;
    public static int chipListRow = R.layout.chip_list_row;
    public static int codeListRow = R.layout.code_list_row;
    public static int dialog_event_filter = R.layout.dialog_event_filter;
    public static int eventForm = R.layout.event_form;
    public static int eventInfo = R.layout.event_info;
    public static int eventListRow = R.layout.event_list_row;
    public static int eventRow = R.layout.event_row;
    public static int fragmentBlank = R.layout.fragment_blank;
    public static int fragmentWifiRepair = R.layout.fragment_wifi_repair;
    public static int fragment_event_edit = R.layout.fragment_event_edit;
    public static int fragment_event_list = R.layout.fragment_event_list;
    public static int fragment_summary = R.layout.fragment_summary;
    public static int inputDialog = R.layout.input_dialog;
    public static int loginFragment = R.layout.login_fragment;
    public static int menuFragment = R.layout.menu_fragment;
    public static int orderListRow = R.layout.order_list_row;
    public static int ordersFragment = R.layout.orders_fragment;
    public static int pairDialog = R.layout.pair_dialog;
    public static int photoCaptureFragment = R.layout.photo_capture_fragment;
    public static int settingsFragment = R.layout.settings_fragment;
    public static int settingsPasswordDialog = R.layout.settings_password_dialog;
    public static int summaryListRow = R.layout.summary_list_row;
    public static int terminalFragment = R.layout.terminal_fragment;
    public static int workerList = R.layout.worker_list;
}
