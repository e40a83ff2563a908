// Stand-in for the analytics library's tracker (outside code that can't be had): keeps its
// tracking id; its start-up, p0(), has nothing to set up here.
package V;

public class f_2 {
    private final String trackingId;

    public f_2(o0.m_2 core, String trackingId, Object config) {
        this.trackingId = trackingId;
    }

    public void p0() {
    }
}
