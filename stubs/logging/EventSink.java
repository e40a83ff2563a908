// Stand-in for the logging library's event sink (outside code that can't be had): receives nothing.
package logging;

public class EventSink {
}
