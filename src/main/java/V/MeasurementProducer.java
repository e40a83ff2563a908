package V;

import app.gms.ipc.Preconditions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class m_2 {
    private final List c;
    protected final k_2 b;
    private final n_2 a;

    protected m_2(n_2 config, e0.d_2 scheduler) {
        // config must pass z_2.i. f() is called on the new k_2 before it is stored in b.
        Preconditions.checkNotNull(config);
        this.a = config;
        this.c = new ArrayList();
        k_2 session = new k_2(this, scheduler);
        session.f();
        this.b = session;
    }

    // Any entry in the list ends in a NullPointerException
    protected final void a(k_2 source) {
        Iterator iterator = this.c.iterator();
        if (iterator.hasNext()) {
            android.support.v4.media.session.b_2.a(iterator.next());
            throw null;
        }
    }

    public abstract k_2 b();
}
