// Stand-in for the analytics library's component base (outside code that can't be had): keeps
// its core; getData() gives the data part the component adds to a hit (the component itself here).
package o0;

public class AnalyticsComponent {
    private final AnalyticsCore core;

    public AnalyticsComponent(AnalyticsCore core) {
        this.core = core;
    }

    public Object getData() {
        return this;
    }
}
