// Stand-in for Play services' clock (outside code that can't be had): no caller reads the time.
package e0;

public class Clock {
}
