// Stand-in for the analytics library's settings read from the app's XML (outside code that can't
// be had): there are none, so no opt-out value is set.
package app.model;

public class v0_2
{
    /** Checks the settings were loaded; nothing to load here. */
    public void s0()
    {
    }

    /** Whether the settings set the opt-out flag. */
    public boolean t0()
    {
        return false;
    }

    /** The opt-out flag. */
    public boolean u0()
    {
        return false;
    }
}
