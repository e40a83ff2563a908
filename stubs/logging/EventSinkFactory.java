// Stand-in for the logging library's event sink factory (outside code that can't be had).
package logging;

public class EventSinkFactory {
    public static EventSink create() {
        return new EventSink();
    }
}
