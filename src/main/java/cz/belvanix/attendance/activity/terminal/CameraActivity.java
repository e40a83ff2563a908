/*
 * Photo screen for a record: onCreate puts a new PhotoCaptureFragment up through showFragment, and
 * on every resume the fragment in the content container is told to take its picture automatically.
 */
package cz.belvanix.attendance.activity.terminal;

import android.os.Bundle;

import app.attendance.ui2.PhotoCaptureFragment;
import app.activity.BaseNfcActivity;

/**
 * Takes the photo that goes with a record.
 */
public class CameraActivity extends BaseNfcActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(savedInstanceState, new PhotoCaptureFragment());
    }

    @Override
    protected void onPostResume() {
        // Runs after onResume on each resume, including returns from other screens; the cast below
        // expects android.R.id.content to hold the PhotoCaptureFragment placed in onCreate.
        super.onPostResume();
        ((PhotoCaptureFragment) getSupportFragmentManager().findFragmentById(android.R.id.content)).autoShutter();
    }
}
