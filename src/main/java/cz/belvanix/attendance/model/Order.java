/*
 * Holds one order's id, code and name as public fields.
 */
package cz.belvanix.attendance.model;

public class Order {
    public String intId;
    public String code;
    public String name;
}
