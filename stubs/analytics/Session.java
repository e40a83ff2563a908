// Stand-in for the analytics library's session (outside code that can't be had): only keeps its name.
package analytics;

public class Session {
    private final String name;

    public Session(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
