/*
 * Holds animator resource ids as non-final static ints, followed by ids copied from R.integer when
 * the class initializes.
 */
package app.res;

import app.R;

/**
 * Resource ids; each field is named by the entry index (hex) of its id.
 */
public abstract class AnimatorIds {
    /**
     * For example 2131427338 is 0x7F0B000A; its low 16 bits, 0x000A, give the suffix a.
     */
    public static int animator_a = 2131427338;
    public static int animator_f = 2131427343;
    public static int animator_17 = 2131427351;
    public static int animator_20 = 2131427360;
    public static int animator_21 = 2131427361;
    public static int animator_22 = 2131427362;
    /**
     * These fields are non-final, so each use reads the field instead of an inlined constant.
     */
    public static int defaultTimeoutConnection = R.integer.defaultTimeoutConnection;
    public static int defaultTimeoutRead = R.integer.defaultTimeoutRead;
    public static int defaultTimerHoldConnection = R.integer.defaultTimerHoldConnection;
    public static int defaultChipCodeLength = R.integer.defaultChipCodeLength;
    public static int defaultEventTextSize = R.integer.defaultEventTextSize;
    public static int defaultOrderPageCount = R.integer.defaultOrderPageCount;
}
