// Stand-in for the network library's response listener (outside code that can't be had).
package network;

public interface ResponseListener {
}
