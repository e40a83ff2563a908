/*
 * On first creation, shows EventEditFragment as its content, with the intent's extras as its
 * arguments; after recreation the restored fragment stays in place.
 */
package cz.belvanix.attendance.activity.mode.info;

import android.os.Bundle;

import app.event.ui.EventEditFragment;
import app.activity.BaseNfcActivity;

/**
 * Edits one event of a worker.
 */
public class EventEditActivity extends BaseNfcActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(savedInstanceState, new EventEditFragment());
    }
}
