// Stand-in for the network library's request methods (outside code that can't be had).
package network;

public enum HttpMethod {
    PUT
}
