package V;

import app.gms.ipc.Preconditions;

import android.net.Uri;

import java.util.ListIterator;

public class g_2 extends m_2 {
    private final o0.m_2 d;
    private boolean e;

    public g_2(o0.m_2 core) {
        super(core.f(), core.c());
        this.d = core;
    }

    @Override
    public final k_2 b() {
        k_2 hit = b.d();
        hit.a(this.d.l().q0());
        hit.a(this.d.m().q0());
        a(hit);
        return hit;
    }

    public final void c(boolean enabled) {
        this.e = enabled;
    }

    // Replaces any queued entry with the same path
    public final void d(String path) {
        // Paths are compared as built URIs, so an equal path removes the old entry. The new entry
        // goes to the end of the list.
        Preconditions.checkNotEmpty(path);
        Uri hitUri = h_2.m0(path);
        ListIterator iterator = this.b.e().listIterator();
        while (iterator.hasNext()) {
            if (hitUri.equals(((q_2) iterator.next()).q())) {
                iterator.remove();
            }
        }
        this.b.e().add(new h_2(this.d, path));
    }

    final o0.m_2 e() {
        return d;
    }

}
