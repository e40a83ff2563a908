/*
 * Produces measurements for the analytics core: each new one starts as a copy of the shared
 * template, gets the app and device data added, and then passes through the processors. Transports
 * are registered on the template itself through addTransport.
 */
package V;

import analytics.UriProvider;
import app.gms.ipc.Preconditions;

import android.net.Uri;

import java.util.ListIterator;

public class AnalyticsProducer extends MeasurementProducer {
    private final o0.AnalyticsCore core;
    private boolean enabled;

    public AnalyticsProducer(o0.AnalyticsCore core) {
        super(core.getService(), core.getClock());
        this.core = core;
    }

    @Override
    public final Measurement newMeasurement() {
        Measurement hit = template.copy();
        hit.addData(this.core.getAppInfo().getData());
        hit.addData(this.core.getDeviceInfo().getData());
        applyProcessors(hit);
        return hit;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    // Replaces any queued entry with the same path
    public final void addTransport(String path) {
        Preconditions.checkNotEmpty(path);
        Uri hitUri = AnalyticsTransport.buildUri(path);
        // Entries are compared by URI, so re-adding a path removes the earlier transport and
        // appends a new one at the end.
        ListIterator iterator = this.template.getTransports().listIterator();
        while (iterator.hasNext()) {
            if (hitUri.equals(((UriProvider) iterator.next()).getUri())) {
                iterator.remove();
            }
        }
        this.template.getTransports().add(new AnalyticsTransport(this.core, path));
    }

    final o0.AnalyticsCore getCore() {
        return core;
    }

}
