package V;

import app.gms.ipc.Preconditions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the template measurement that newMeasurement() implementations start from, along with the
 * service given at construction.
 */
public abstract class MeasurementProducer {
    private final List processors;
    protected final Measurement template;
    /**
     * Never reassigned. The constructor rejects null.
     */
    private final MeasurementService service;

    protected MeasurementProducer(MeasurementService config, e0.Clock scheduler) {
        // config must not be null. markAsTemplate() is called on the new Measurement before it is
        // stored in template.
        Preconditions.checkNotNull(config);
        this.service = config;
        this.processors = new ArrayList();
        Measurement session = new Measurement(this, scheduler);
        session.markAsTemplate();
        this.template = session;
    }

    // Any entry in the list ends in a NullPointerException
    protected final void applyProcessors(Measurement source) {
        Iterator iterator = this.processors.iterator();
        if (iterator.hasNext()) {
            android.support.v4.media.session.b_2.a(iterator.next());
            throw null;
        }
    }

    public abstract Measurement newMeasurement();
}
