/*
 * On first creation, shows ChipSettingsFragment as its content, with the intent's extras as its
 * arguments; after recreation the restored fragment stays in place.
 */
package cz.belvanix.attendance.activity.settings;

import android.os.Bundle;

import app.settings.ChipSettingsFragment;
import app.activity.BaseNfcActivity;

/**
 * Chip reader settings.
 */
public class ChipSettingsActivity extends BaseNfcActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(savedInstanceState, new ChipSettingsFragment());
    }
}
