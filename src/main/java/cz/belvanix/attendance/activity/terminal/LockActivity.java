package cz.belvanix.attendance.activity.terminal;

import android.os.Bundle;

import app.attendance.ui2.BlankFragment;
import app.activity.BaseNfcActivity;

/**
 * Blank screen that locks the terminal.
 */
public class LockActivity extends BaseNfcActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every create, including recreation; the saved state goes along to showFragment.
        showFragment(savedInstanceState, new BlankFragment());
    }

    /**
     * The terminal screens stay open however long nobody touches them.
     */
    @Override
    protected void onIdle() {
    }
}
