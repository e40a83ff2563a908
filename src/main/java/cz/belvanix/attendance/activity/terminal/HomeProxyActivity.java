package cz.belvanix.attendance.activity.terminal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.R;
import app.activity.BaseNfcActivity;

/**
 * The launcher and home screen: the menu (websites, lock, terminal) above the terminal settings
 * (firm, server URL, terminal mode by code, relaunch).
 */
public class HomeProxyActivity extends BaseNfcActivity {

    /**
     * Opens the home screen as the only screen of its task.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, HomeProxyActivity.class);
        // NEW_TASK lets a context that is not an activity start it. CLEAR_TASK first removes every
        // other screen of the task, so Back cannot return to them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is a plain layout, not a fragment.
        setContentView(R.layout.home_proxy);
    }

    /**
     * The home screen stays open however long nobody touches it.
     */
    @Override
    protected void onIdle() {
    }
}
