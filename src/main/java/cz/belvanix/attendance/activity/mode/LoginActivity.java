package cz.belvanix.attendance.activity.mode;

import android.os.Bundle;

import app.attendance.ui.LoginFragment;
import app.activity.BaseNfcActivity;

/**
 * Supervisor login by name and password or by chip.
 */
public class LoginActivity extends BaseNfcActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every create, including recreation; the saved state goes along to showFragment.
        showFragment(savedInstanceState, new LoginFragment());
    }
}
