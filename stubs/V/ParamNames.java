// Stand-in for the analytics library's parameter names (outside code that can't be had): the
// indexed names of the Measurement Protocol.
package V;

public final class i_2 {
    /** Custom dimension. */
    public static String b(int index) {
        return "&cd" + index;
    }

    /** Promotion. */
    public static String c(int index) {
        return "&promo" + index;
    }

    /** Product. */
    public static String d(int index) {
        return "&pr" + index;
    }

    /** Product within an impression list. */
    public static String e(int index) {
        return "pi" + index;
    }

    /** Impression list. */
    public static String f(int index) {
        return "&il" + index;
    }
}
