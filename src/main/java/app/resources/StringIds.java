/*
 * Holds the resource ids of the kiosk and device-admin messages, which the admin helpers and kiosk
 * controller show as toasts.
 */
package app.resources;

public abstract class StringIds {
    public static int deviceOwnerClearFailedMessage = 0x7f1000cf;
    public static int lockTaskReleaseMessage = 0x7f1000d0;
    public static int kioskExitMessage = 0x7f1000e7;
    public static int lockTaskWarningSuffix = 0x7f100104;
    public static int lockTaskWarningPrefix = 0x7f10011b;
}
