/*
 * On first creation, shows ChipsFragment as its content, with the intent's extras as its
 * arguments; after recreation the restored fragment stays in place.
 */
package cz.belvanix.attendance.activity.mode.service;

import android.os.Bundle;

import app.event.ui.ChipsFragment;
import app.activity.BaseNfcActivity;

/**
 * Service mode: the chips of the workers.
 */
public class ServiceModeActivity extends BaseNfcActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(savedInstanceState, new ChipsFragment());
    }
}
