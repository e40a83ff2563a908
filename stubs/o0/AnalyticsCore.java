// Stand-in for the analytics library's core (outside code that can't be had): one per process,
// holding the parts the analytics classes ask it for.
package o0;

import android.content.Context;

import app.model.AnalyticsSettings;

public class AnalyticsCore {
    private static AnalyticsCore instance;

    private final V.MeasurementService service = new V.MeasurementService();
    private final e0.Clock clock = new e0.Clock();
    private final AnalyticsComponent appInfo = new AnalyticsComponent(this);
    private final AnalyticsComponent deviceInfo = new AnalyticsComponent(this);
    private final AnalyticsSettings settings = new AnalyticsSettings();
    private V.GoogleAnalytics analytics;

    public static synchronized AnalyticsCore getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsCore();
        }
        return instance;
    }

    public V.MeasurementService getService() {
        return service;
    }

    public e0.Clock getClock() {
        return clock;
    }

    public AnalyticsComponent getAppInfo() {
        return appInfo;
    }

    public AnalyticsComponent getDeviceInfo() {
        return deviceInfo;
    }

    public AnalyticsSettings getSettings() {
        return settings;
    }

    public synchronized V.GoogleAnalytics getAnalytics() {
        if (analytics == null) {
            analytics = new V.GoogleAnalytics(this);
        }
        return analytics;
    }
}
