package V;

public class d_2 extends c_2 {
    /**
     * Every instance starts with hit type &t set to "screenview".
     */
    public d_2() {
        b("&t", "screenview");
    }
}
