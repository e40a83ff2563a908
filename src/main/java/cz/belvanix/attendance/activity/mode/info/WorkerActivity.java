/*
 * On first creation, shows WorkersFragment with the intent's extras as its arguments; that
 * fragment takes its division from the "parent" argument.
 */
package cz.belvanix.attendance.activity.mode.info;

import android.os.Bundle;

import app.event.ui.WorkersFragment;
import app.activity.BaseNfcActivity;

/**
 * Workers of one division with their current state.
 */
public class WorkerActivity extends BaseNfcActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(savedInstanceState, new WorkersFragment());
    }
}
