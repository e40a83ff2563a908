/*
 * One mutable static int, also the last entry of StyleableAttrs.attrsArray.
 */
package app.resource;

public abstract class ResourceIds
{
    public static int attrId = 2130968619;
}
