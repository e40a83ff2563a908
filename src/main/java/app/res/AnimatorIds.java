package app.res;

/**
 * Resource ids; each field is named by the entry index (hex) of its id.
 */
public abstract class AnimatorIds {
    /**
     * The hex suffix is the low part of the value: 0xa is 10, and 0x22 is 34, giving 2131427362.
     */
    public static int animator_a = 2131427338;
    public static int animator_f = 2131427343;
    public static int animator_17 = 2131427351;
    public static int animator_20 = 2131427360;
    public static int animator_21 = 2131427361;
    public static int animator_22 = 2131427362;
}
