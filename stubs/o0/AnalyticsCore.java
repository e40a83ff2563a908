// Stand-in for the analytics library's core (outside code that can't be had): one per process,
// holding the parts the analytics classes ask it for.
package o0;

import android.content.Context;

import app.model.v0_2;

public class m_2 {
    private static m_2 instance;

    private final V.n_2 service = new V.n_2();
    private final e0.d_2 clock = new e0.d_2();
    private final j_2 appInfo = new j_2(this);
    private final j_2 deviceInfo = new j_2(this);
    private final v0_2 settings = new v0_2();
    private V.b_2 analytics;

    public static synchronized m_2 i(Context context) {
        if (instance == null) {
            instance = new m_2();
        }
        return instance;
    }

    public V.n_2 f() {
        return service;
    }

    public e0.d_2 c() {
        return clock;
    }

    public j_2 l() {
        return appInfo;
    }

    public j_2 m() {
        return deviceInfo;
    }

    public v0_2 j() {
        return settings;
    }

    public synchronized V.b_2 p() {
        if (analytics == null) {
            analytics = new V.b_2(this);
        }
        return analytics;
    }
}
