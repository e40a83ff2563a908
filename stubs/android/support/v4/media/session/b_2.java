// Stand-in for a shortened support-library helper (outside code that can't be had): its one
// called member takes an element and does nothing with it.
package android.support.v4.media.session;

public class b_2 {
    public static void a(Object object) {
    }
}
