// Stand-in for the logging library's factory (outside code that can't be had).
package logging;

public class LoggerFactory {
    public static Logger create() {
        return new Logger();
    }
}
