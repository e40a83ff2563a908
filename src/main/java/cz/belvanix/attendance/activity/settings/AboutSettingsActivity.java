/*
 * On first creation, shows AboutFragment as its content, with the intent's extras as its
 * arguments; after recreation the restored fragment stays in place.
 */
package cz.belvanix.attendance.activity.settings;

import android.os.Bundle;

import app.settings.AboutFragment;
import app.activity.BaseNfcActivity;

/**
 * About the app.
 */
public class AboutSettingsActivity extends BaseNfcActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(savedInstanceState, new AboutFragment());
    }
}
