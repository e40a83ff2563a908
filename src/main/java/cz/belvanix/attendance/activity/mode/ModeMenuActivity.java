package cz.belvanix.attendance.activity.mode;

import android.os.Bundle;

import app.attendance.ui.MenuPreferenceFragment;
import app.activity.BaseNfcActivity;

/**
 * Menu of the modes the logged-in user may open.
 */
public class ModeMenuActivity extends BaseNfcActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every create, including recreation; the saved state goes along to showFragment.
        showFragment(savedInstanceState, new MenuPreferenceFragment());
    }
}
