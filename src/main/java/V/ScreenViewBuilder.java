/*
 * Every builder starts with &t set to screenview, and a later set call can replace it.
 */
package V;

public class ScreenViewBuilder extends HitBuilder {
    public ScreenViewBuilder() {
        set("&t", "screenview");
    }
}
