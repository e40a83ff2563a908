/*
 * On first creation, shows EventListFragment with the intent's extras, such as the "parent" that
 * WorkersFragment sends, as its arguments.
 */
package cz.belvanix.attendance.activity.mode.info;

import android.os.Bundle;

import app.event.ui.EventListFragment;
import app.activity.BaseNfcActivity;

/**
 * Event history of one worker.
 */
public class EventHistoryActivity extends BaseNfcActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(savedInstanceState, new EventListFragment());
    }
}
