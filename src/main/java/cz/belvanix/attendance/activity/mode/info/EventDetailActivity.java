/*
 * On first creation, shows EventInfoFragment as its content, with the intent's extras as its
 * arguments; after recreation the restored fragment stays in place.
 */
package cz.belvanix.attendance.activity.mode.info;

import android.os.Bundle;

import app.event.ui.EventInfoFragment;
import app.activity.BaseNfcActivity;

/**
 * One event of a worker.
 */
public class EventDetailActivity extends BaseNfcActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(savedInstanceState, new EventInfoFragment());
    }
}
