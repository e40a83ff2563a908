// Stand-in for the cache library's parse context (outside code that can't be had).
package common;

public class ParseContext {
}
