/*
 * Runs a repeating connection check. scheduleRecheck posts recheckRunnable after the configured
 * hold time, and checkAndRetry starts a type 4 task unless one is still busy. onTaskResult then
 * schedules the next round and, on a failed check, escalates recovery through the failure counter.
 * The paused flag, set in onPause and cleared in onResume, stops new rechecks, and the wake and
 * Wi-Fi locks follow the same lifecycle. A separate handler loop repositions a layout; it is
 * started in onCreateView and stopped in onDestroyView.
 */
package app.attendance.ui2;

import app.activity.BaseActivity;
import app.progress.ProgressFragment;
import app.core.BaseApplication;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;
import app.support.AppPreferences;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cz.belvanix.attendance.util.KeepAliveService;

import java.util.Random;

/**
 * Checks the connection periodically and tries to restore Wi-Fi after repeated failed checks.
 * A layout is moved to a random place on the screen every ten seconds.
 */
public class WifiRepairFragment extends ProgressFragment {

    private int screenWidth;
    private int screenHeight;
    private RelativeLayout bouncingLayout;
    private boolean paused = false;
    /**
     * Counts consecutive failed checks. A passed check sets it back to zero, and recoverConnection
     * reads it.
     */
    private int failureCount = 0;
    private Handler uiHandler = new Handler();

    public WifiRepairFragment() {
    }

    // From the fifth failure on, every third one restarts Wi-Fi; the others reassociate or reconnect
    private void recoverConnection() {
        failureCount++;
        // Worked values: failures 1 to 4 return early, 5 and 7 reassociate or reconnect, and 6 and
        // 9 restart Wi-Fi, because only multiples of three set fullRestore.
        boolean fullRestore = failureCount % 3 == 0;
        if (failureCount < 5) {
            return;
        }
        WifiManager wifiManager = (WifiManager) BaseApplication.getContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null)
            return;
        if (fullRestore && failureCount >= 5) {
            // Turning Wi-Fi off and then on again forces a full restart of the radio.
            wifiManager.setWifiEnabled(false);
            wifiManager.setWifiEnabled(true);
            Toast.makeText(BaseApplication.getContext(), getString(StringIds.wifiRestarted), Toast.LENGTH_SHORT).show();
        } else {
            ConnectivityManager cm =
                    (ConnectivityManager) requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

            if (cm == null) {
                return;
            }
            NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            boolean isConnected = netInfo.isConnected();
            // A connected Wi-Fi network is reassociated, and a disconnected one gets a reconnect
            // request.
            if (isConnected) {
                wifiManager.reassociate();
                Toast.makeText(BaseApplication.getContext(), getString(StringIds.wifiReassociated), Toast.LENGTH_SHORT).show();
            } else {
                wifiManager.reconnect();
                Toast.makeText(BaseApplication.getContext(), getString(StringIds.wifiReconnected), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private Handler moveHandler = new Handler();
    private Runnable moveRunnable = new Runnable() {
        @Override
        public void run() {
            Random rand = new Random();
            // maxX and maxY are the room left after the layout's own size, so the layout stays
            // fully on screen. For example, a screen 1080 pixels wide and a layout 200 pixels wide
            // give a left margin from 0 to 879.
            int maxX = screenWidth - bouncingLayout.getWidth();
            int maxY = screenHeight - bouncingLayout.getHeight();
            int scrX = rand.nextInt(maxX);
            int scrY = rand.nextInt(maxY);
            RelativeLayout.LayoutParams lay = (RelativeLayout.LayoutParams) bouncingLayout.getLayoutParams();
            lay.leftMargin = scrX;
            lay.topMargin = scrY;
            bouncingLayout.setLayoutParams(lay);
            // The runnable reposts itself, so the move repeats until onDestroyView removes it.
            moveHandler.postDelayed(moveRunnable, 10000);

        }
    };

    private void checkAndRetry() {
        // While a task is still running, only the timer is renewed, so no second check starts from
        // here.
        if (getTaskFragment().isBusy()) {
            scheduleRecheck();
        } else {
            requestConnectionCheck();
        }

    }

    private boolean onTouch(View v, MotionEvent event) {
        ((BaseActivity) requireActivity()).resetIdleTimer();

        // Returning false leaves the touch unconsumed, so the event still reaches other handlers.
        return false;
    }

    private void scheduleRecheck() {
        // Nothing is scheduled while paused is set. Removing the callback first keeps at most one
        // pending recheck.
        if (!this.paused) {
            uiHandler.removeCallbacks(recheckRunnable);
            uiHandler.postDelayed(recheckRunnable,
                    AppPreferences.getTimerHoldConnection());
        }
    }

    private void requestConnectionCheck() {
        Bundle data = new Bundle();
        // Type 4 matches the msgType 4 handled in onTaskResult.
        data.putInt("msgType", 4);
        startTask(data, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragmentWifiRepair, container, false);
        // Any touch on this area resets the activity's idle timer.
        view.findViewById(ViewIds.touchArea).setOnTouchListener(( v,  e) -> {
            return onTouch(v, e);
        });
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        this.screenWidth = display.getWidth();
        this.screenHeight = display.getHeight();
        bouncingLayout = (RelativeLayout) view.findViewById(ViewIds.bouncingLayout);
        View fakeView = view.findViewById(ViewIds.fakeView);
        // The placeholder view is hidden so it takes up no space.
        fakeView.setVisibility(View.GONE);
        moveHandler.postDelayed(moveRunnable, 10000);
        if (AppPreferences.isTimerHoldConnectionEnabled()) {
            scheduleRecheck();
        }
        if (AppPreferences.isLicenceTypeTwo()) {
            // The keep-alive service is started only for the licence type checked above.
            requireActivity().startService(new Intent(getContext(), KeepAliveService.class));
        }
        return view;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Releases the locks taken in onResume, so they are held only while the fragment is
        // resumed.
        ProgressFragment.getWakeLock(getContext()).release();
        ProgressFragment.getWifiLock().release();
        if (uiHandler != null) {
            uiHandler.removeCallbacks(recheckRunnable);
            this.paused = true;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        ProgressFragment.getWakeLock(requireActivity()).acquire();
        ProgressFragment.getWifiLock().acquire();
        // The recheck stopped in onPause starts again.
        this.paused = false;
        if (AppPreferences.isTimerHoldConnectionEnabled()) {
            scheduleRecheck();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the move loop started in onCreateView, so a new view starts a single loop.
        moveHandler.removeCallbacks(moveRunnable);
    }

    @Override
    public void onTaskResult(int msgType, int resultCode, Bundle data) {
        super.onTaskResult(msgType, resultCode, data);
        switch (msgType) {
            case 4: {
                // A nonzero result counts as a failed check. The next check is scheduled before
                // recovery runs, so the loop keeps going after recovery.
                if (resultCode != 0) {
                    Toast.makeText(BaseApplication.getContext(), getString(StringIds.connectionCheckFailed), Toast.LENGTH_SHORT).show();
                    scheduleRecheck();
                    recoverConnection();
                } else {
                    Toast.makeText(BaseApplication.getContext(), getString(StringIds.connectionCheckPassed), Toast.LENGTH_SHORT).show();
                    // A passed check resets the count, so recovery waits for five new failures in
                    // a row.
                    failureCount = 0;
                    scheduleRecheck();
                }
            }
        }
    }

    /**
     * Posted by scheduleRecheck and removed in onPause. It only hands over to checkAndRetry.
     */
    private Runnable recheckRunnable = () -> {
        checkAndRetry();
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate, which comes before onCreateView can schedule the first check through
        // startTask.
        startTaskFragment(this);
    }

    @Override
    public void onTaskStarted(int msgType, Bundle data) {
        super.onTaskStarted(msgType, data);
    }

}
