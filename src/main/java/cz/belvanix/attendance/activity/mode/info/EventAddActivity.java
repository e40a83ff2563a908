/*
 * On first creation, shows EventFormFragment as its content, with the intent's extras as its
 * arguments; after recreation the restored fragment stays in place.
 */
package cz.belvanix.attendance.activity.mode.info;

import android.os.Bundle;

import app.event.ui.EventFormFragment;
import app.activity.BaseNfcActivity;

/**
 * Adds an event for a worker.
 */
public class EventAddActivity extends BaseNfcActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(savedInstanceState, new EventFormFragment());
    }
}
