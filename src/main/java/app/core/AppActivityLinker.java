/*
 * Static helper that writes the application's package-private currentActivity field from outside
 * the class.
 */
package app.core;

public abstract class AppActivityLinker
{
    public static void setCurrentActivity(BaseApplication application, LogBuffer currentActivity)
    {
        application.currentActivity = currentActivity;
    }
}
