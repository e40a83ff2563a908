/*
 * Sets up a kiosk controller in onCreate and passes the later lifecycle calls, activity results,
 * window focus and key events to it. While the screen is resumed, the device has an NFC adapter
 * and the NFC preference is on, reader mode runs for NFC-A, B, F and V tags. Each tag found is
 * handed to the fragment now in the content container, and only if that fragment implements
 * ReaderCallback.
 */
package app.activity;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import app.support.AppPreferences;
import kiosk.KioskController;

/**
 * Screen under kiosk control that, with NFC on, hands read tags to its fragment.
 */
public class BaseNfcActivity extends BaseActivity {
    public KioskController kioskController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller is created before any other lifecycle call reaches it. The other
        // overrides use it without a null check, so it has to exist from here on.
        kioskController = new KioskController(this);
        kioskController.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        kioskController.onResume();
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(this);
        if (adapter != null && AppPreferences.isNfcEnabled()) {
            // runOnUiThread moves the fragment lookup and the fragment's handling of the tag onto
            // the UI thread.
            adapter.enableReaderMode(this, tag -> runOnUiThread(() -> {
                Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
                // The fragment is looked up for each tag, so the tag goes to whichever fragment is
                // showing at that moment. A fragment that does not take tags lets them pass
                // unused.
                if (fragment instanceof NfcAdapter.ReaderCallback) {
                    ((NfcAdapter.ReaderCallback) fragment).onTagDiscovered(tag);
                }
            }), NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B | NfcAdapter.FLAG_READER_NFC_F
                    | NfcAdapter.FLAG_READER_NFC_V, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        kioskController.onPause();
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(this);
        // This is the same condition as in onResume, so reader mode is turned off only where it
        // could have been turned on.
        if (adapter != null && AppPreferences.isNfcEnabled()) {
            adapter.disableReaderMode(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        kioskController.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        kioskController.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // If the controller blocks the key, the OR stops there and returns true, so the normal
        // dispatch never sees the key.
        return kioskController.shouldBlockKey(event) || super.dispatchKeyEvent(event);
    }
}
