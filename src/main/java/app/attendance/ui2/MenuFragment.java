/*
 * Shows a menu whose four buttons each start an activity: two open web pages through ACTION_VIEW
 * intents, one opens the lock screen, and one opens the terminal screen after clearing the mode
 * held by ModeResolver. The listeners are attached to buttons of the inflated layout in
 * onCreateView.
 */
package app.attendance.ui2;

import app.res.LayoutIds;
import app.res.ViewIds;

import app.progress.ProgressFragment;
import app.support.ModeResolver;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cz.belvanix.attendance.activity.terminal.LockActivity;
import cz.belvanix.attendance.activity.terminal.TerminalActivity;

public class MenuFragment extends ProgressFragment {

    private void openWebsite(View v) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example")));
    }

    private void openDochazkaWebsite(View v) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://portal.vendor.example")));
    }

    private void openLockScreen(View v) {
        startActivity(new Intent(getActivity(), LockActivity.class));
    }

    private void openTerminal(View v) {
        // The mode is cleared before the terminal activity is started, so the clearing has
        // finished by the time that activity is created.
        ModeResolver.clearMode();
        startActivity(new Intent(getActivity(), TerminalActivity.class));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.menuFragment, container, false);
        rootView.findViewById(ViewIds.websiteButton).setOnClickListener(this::openWebsite);
        rootView.findViewById(ViewIds.attendanceWebsiteButton).setOnClickListener(this::openDochazkaWebsite);
        rootView.findViewById(ViewIds.lockButton).setOnClickListener(this::openLockScreen);
        rootView.findViewById(ViewIds.terminalButton).setOnClickListener(this::openTerminal);
        return rootView;
    }
}
