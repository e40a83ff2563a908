/*
 * On first creation, shows WorkerListFragment as the only content, with the launching intent's
 * extras as its arguments, under BaseNfcActivity's kiosk and NFC handling.
 */
package cz.belvanix.attendance.activity.mode.info;

import android.os.Bundle;

import app.event.ui.WorkerListFragment;
import app.activity.BaseNfcActivity;

/**
 * Divisions of the logged-in user.
 */
public class DivisionActivity extends BaseNfcActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(savedInstanceState, new WorkerListFragment());
    }
}
