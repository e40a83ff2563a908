package app.res;

import app.R;

/**
 * Resource ids; each field is named by the entry index (hex) of its id.
 */
public abstract class DimenIds {
    /**
     * Each value is the type base plus the hex index in the name, so dimen_53 and dimen_54 differ
     * by one.
     */
    public static int dimen_53 = 2131165267;
    public static int dimen_54 = 2131165268;
    public static int dimen_ee = 2131165422;
    public static int dimen_fb = 2131165435;
    public static int defaultOrderTextSize = R.dimen.defaultOrderTextSize;
    public static int rowSpacing = R.dimen.rowSpacing;
}
