package V;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.model.v0_2;

public final class b_2 extends g_2 {
    /**
     * Tasks queued before m() runs. The list is set to null afterwards, so the tasks run at most
     * once.
     */
    private static List j = new ArrayList();
    private boolean f;
    private boolean h;
    private volatile boolean i;
    private Set g;

    public static b_2 g(Context context) {
        o0.m_2 core = o0.m_2.i(context);
        return core.p();
    }

    public b_2(o0.m_2 core) {
        super(core);
        this.g = new HashSet();
    }

    // Runs the queued tasks once and drops the queue
    public static void m() {
        // Locking on the class keeps two callers from running the queue twice.
        synchronized (b_2.class) {
            if (j != null) {
                for (Runnable runnable : (List<Runnable>) j) {
                    runnable.run();
                }
                j = null;
            }
        }
    }

    public final boolean f() {
        return i;
    }

    public final boolean h() {
        return h;
    }

    public final boolean i() {
        return f;
    }

    /**
     * Each call builds a new f_2 and calls p0 on it before returning it.
     */
    public final f_2 j(String sessionId) {
        synchronized (this) {
            f_2 session = new f_2(e(), sessionId, null);
            session.p0();
            return session;
        }
    }

    public final void k(boolean optedOut) {
        this.h = optedOut;
    }

    public final void l() {
        v0_2 settings = e().j();
        settings.s0();
        // The opt-out flag is copied from settings only when t0 is true. f records that l() has
        // run.
        if (settings.t0()) {
            k(settings.u0());
        }
        settings.s0();
        this.f = true;
    }
}
