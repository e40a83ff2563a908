// Stand-in for the analytics library's settings read from the app's XML (outside code that can't
// be had): there are none, so no opt-out value is set.
package app.model;

public class AnalyticsSettings
{
    /** Checks the settings were loaded; nothing to load here. */
    public void checkLoaded()
    {
    }

    /** Whether the settings set the opt-out flag. */
    public boolean hasAppOptOut()
    {
        return false;
    }

    /** The opt-out flag. */
    public boolean getAppOptOut()
    {
        return false;
    }
}
