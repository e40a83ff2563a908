// Stand-in for Play services' availability check (outside code that can't be had): 0 when the
// Play services package is installed, 1 (missing) otherwise.
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class m_2 {
    private static final m_2 instance = new m_2();

    public static m_2 m() {
        return instance;
    }

    public int g(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
