package V;

import app.gms.ipc.Preconditions;

import android.net.Uri;

public final class h_2 extends o0.j_2 implements q_2 {
    private final o0.m_2 b;
    private final String c;
    private final Uri d;

    public h_2(o0.m_2 core, String path) {
        this(core, path, true, false);
    }

    static Uri m0(String hitPath) {
        Uri.Builder uriBuilder;
        Preconditions.checkNotEmpty(hitPath);
        uriBuilder = new Uri.Builder();

        String path = hitPath;
        uriBuilder.scheme("uri");
        uriBuilder.authority("google-analytics.com");
        uriBuilder.path(path);
        return uriBuilder.build();
    }

    @Override
    public final Uri q() {
        return d;
    }

    private h_2(o0.m_2 core, String hitPath, boolean append, boolean flag) {
        super(core);
        Preconditions.checkNotEmpty(hitPath);
        this.b = core;
        this.c = hitPath;
        // The URI is built once here, so q() returns the same instance every time.
        this.d = m0(hitPath);
    }

}
