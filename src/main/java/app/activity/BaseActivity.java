package app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's screens: hosts one fragment and closes the screen after two minutes without a
 * touch.
 */
public class BaseActivity extends AppCompatActivity {
    private static final long IDLE_TIMEOUT = 120_000;

    /**
     * The handler uses the main looper, so onIdle() runs on the UI thread.
     */
    private final Handler idleHandler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance lets removeCallbacks() find and drop the pending post.
     */
    private final Runnable idleRunnable = this::onIdle;

    /**
     * Adds the fragment with the intent's extras as its arguments, unless a recreated screen
     * already has it.
     */
    protected void showFragment(Bundle savedInstanceState, Fragment fragment) {
        if (savedInstanceState == null) {
            fragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    protected void onIdle() {
        finish();
    }

    public void resetIdleTimer() {
        // Removing first keeps only one timeout pending. Without it, each touch would queue
        // another finish().
        idleHandler.removeCallbacks(idleRunnable);
        idleHandler.postDelayed(idleRunnable, IDLE_TIMEOUT);
    }

    /**
     * A fragment that resumes counts as activity on the screen.
     */
    public void onFragmentStateChanged() {
        resetIdleTimer();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        resetIdleTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resetIdleTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A paused screen does not time out. onResume() starts a full two-minute wait again.
        idleHandler.removeCallbacks(idleRunnable);
    }
}
