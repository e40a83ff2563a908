package app.res;

/**
 * Resource ids; each field is named by the entry index (hex) of its id.
 */
public abstract class IntegerIds {
    /**
     * The suffix skips 2, so integer_3 is 2131623939 and not one above integer_1.
     */
    public static int integer_0 = 2131623936;
    public static int integer_1 = 2131623937;
    public static int integer_3 = 2131623939;
    public static int integer_4 = 2131623940;
    public static int integer_5 = 2131623941;
}
