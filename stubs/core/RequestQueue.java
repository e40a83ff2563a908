// Stand-in for the network library's request queue (outside code that can't be had).
package core;

public class RequestQueue {
}
