package cz.belvanix.attendance.activity.terminal;

import android.os.Bundle;

import app.attendance.ui2.WifiRepairFragment;
import app.activity.BaseNfcActivity;

/**
 * Screen saver shown while the terminal is idle; it also watches the connection.
 */
public class ScreenSaverActivity extends BaseNfcActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every create, including recreation; the saved state goes along to showFragment.
        showFragment(savedInstanceState, new WifiRepairFragment());
    }
}
