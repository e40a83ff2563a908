// Stand-in for the analytics library's parameter names (outside code that can't be had): the
// indexed names of the Measurement Protocol.
package V;

public final class ParamNames {
    /** Custom dimension. */
    public static String customDimension(int index) {
        return "&cd" + index;
    }

    /** Promotion. */
    public static String promotion(int index) {
        return "&promo" + index;
    }

    /** Product. */
    public static String product(int index) {
        return "&pr" + index;
    }

    /** Product within an impression list. */
    public static String impressionProduct(int index) {
        return "pi" + index;
    }

    /** Impression list. */
    public static String impressionList(int index) {
        return "&il" + index;
    }
}
