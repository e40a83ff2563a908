// Stand-in for the analytics library's hit being built (outside code that can't be had): holds
// the data parts added to it and the list of its queued entries.
package V;

import java.util.ArrayList;
import java.util.List;

public final class k_2 {
    private final m_2 owner;
    private final e0.d_2 clock;
    private final List parts = new ArrayList();
    private final List entries = new ArrayList();

    public k_2(m_2 owner, e0.d_2 clock) {
        this.owner = owner;
        this.clock = clock;
    }

    /** Marks this hit as the owner's template; nothing to do here. */
    public void f() {
    }

    /** A copy with the same parts and entries. */
    public k_2 d() {
        k_2 copy = new k_2(owner, clock);
        copy.parts.addAll(parts);
        copy.entries.addAll(entries);
        return copy;
    }

    public void a(Object part) {
        parts.add(part);
    }

    public List e() {
        return entries;
    }
}
