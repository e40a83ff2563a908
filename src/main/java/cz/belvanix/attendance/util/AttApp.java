/*
 * Creates a ScreenWakeLockManager in onCreate, hands it out by name through createService, and
 * calls its onAppStop hook when the application terminates.
 */
package cz.belvanix.attendance.util;

import kiosk.ScreenWakeLockManager;

import app.core.BaseApplication;

public class AttApp extends BaseApplication {
    @Override
    public int getAppNameRes() {
        return 0;
    }

    @Override
    public String getAppName() {
        return null;
    }

    private ScreenWakeLockManager kioskDelegate;

    @Override
    public Object createService(String name) {
        // A request for kioskApplicationDelegate made before onCreate gets null; every other name
        // goes to the base application.
        switch (name) {
            case "kioskApplicationDelegate":
                return kioskDelegate;
            default:
                return super.createService(name);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        kioskDelegate = new ScreenWakeLockManager();
        kioskDelegate.registerIfAutoScreenOn(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        kioskDelegate.onAppStop(this);
    }
}
