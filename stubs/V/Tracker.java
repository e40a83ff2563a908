// Stand-in for the analytics library's tracker (outside code that can't be had): keeps its
// tracking id; its start-up, initialize(), has nothing to set up here.
package V;

public class Tracker {
    private final String trackingId;

    public Tracker(o0.AnalyticsCore core, String trackingId, Object config) {
        this.trackingId = trackingId;
    }

    public void initialize() {
    }
}
