// Stand-in for the analytics library's component base (outside code that can't be had): keeps
// its core; q0() gives the data part the component adds to a hit (the component itself here).
package o0;

public class j_2 {
    private final m_2 core;

    public j_2(m_2 core) {
        this.core = core;
    }

    public Object q0() {
        return this;
    }
}
