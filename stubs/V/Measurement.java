// Stand-in for the analytics library's hit being built (outside code that can't be had): holds
// the data parts added to it and the list of its transports.
package V;

import java.util.ArrayList;
import java.util.List;

public final class Measurement {
    private final MeasurementProducer owner;
    private final e0.Clock clock;
    private final List parts = new ArrayList();
    private final List transports = new ArrayList();

    public Measurement(MeasurementProducer owner, e0.Clock clock) {
        this.owner = owner;
        this.clock = clock;
    }

    /** Marks this hit as the owner's template; nothing to do here. */
    public void markAsTemplate() {
    }

    /** A copy with the same parts and transports. */
    public Measurement copy() {
        Measurement copy = new Measurement(owner, clock);
        copy.parts.addAll(parts);
        copy.transports.addAll(transports);
        return copy;
    }

    public void addData(Object part) {
        parts.add(part);
    }

    public List getTransports() {
        return transports;
    }
}
