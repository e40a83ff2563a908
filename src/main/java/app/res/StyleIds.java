package app.res;

/**
 * Resource ids; each field is named by the entry index (hex) of its id.
 */
public abstract class StyleIds {
    /**
     * The suffix is a hex index: style_a is 10 above the base, placed after style_9 and before
     * style_b.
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
}
