/*
 * Holds color resource ids as non-final static ints: ten literal ids, then six copied from R.color
 * at class initialization.
 */
package app.res;

import app.R;

/**
 * Resource ids; each field is named by the entry index (hex) of its id.
 */
public abstract class ColorIds {
    /**
     * 2131099716 is 0x7F060044, whose low 16 bits are 0x0044. The literal ids are not consecutive:
     * they jump from 47 to f4 and later on to 119.
     */
    public static int color_44 = 2131099716;
    public static int color_45 = 2131099717;
    public static int color_46 = 2131099718;
    public static int color_47 = 2131099719;
    public static int color_f4 = 2131099892;
    public static int color_f8 = 2131099896;
    public static int color_110 = 2131099920;
    public static int color_113 = 2131099923;
    public static int color_116 = 2131099926;
    public static int color_119 = 2131099929;
    public static int deletedBackground = R.color.deletedBackground;
    public static int dialogText = R.color.dialogText;
    public static int mainText = R.color.mainText;
    public static int secondaryText = R.color.secondaryText;
    public static int selectedText = R.color.selectedText;
    public static int toggleText = R.color.toggleText;
}
