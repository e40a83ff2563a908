/*
 * Holds one resource id in a public static field that any code may reassign.
 */
package app.ids;

public abstract class ResourceIds {

    public static int resourceId = 2131362202;

}
