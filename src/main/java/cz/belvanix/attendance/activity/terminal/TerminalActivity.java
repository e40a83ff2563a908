package cz.belvanix.attendance.activity.terminal;

import android.os.Bundle;

import app.attendance.ui2.AttendanceFragment;
import app.activity.BaseNfcActivity;
import app.support.PermissionUtils;

/**
 * Attendance terminal: records events for chip codes.
 */
public class TerminalActivity extends BaseNfcActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(savedInstanceState, new AttendanceFragment());
        // Asked after the fragment is shown, on every create, and only for the permissions still
        // missing.
        PermissionUtils.requestMissingPermissions(this);
    }

    /**
     * The terminal screens stay open however long nobody touches them.
     */
    @Override
    protected void onIdle() {
    }
}
