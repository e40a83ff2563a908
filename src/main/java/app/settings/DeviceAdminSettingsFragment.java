/*
 * Builds the device admin and kiosk screen. Three checkboxes control device admin activation,
 * kiosk mode (through the host activity's KioskController) and device owner status. The code sets
 * the checkbox states itself, and onResume matches them to the real admin and owner state reported
 * by DeviceAdminUtils. Switching admin on or off also turns kiosk mode off if it was on.
 */
package app.settings;

import app.activity.BaseNfcActivity;
import app.dialog.ConfirmDialogFragment;
import app.progress.FragmentUtils;
import app.res.StringIds;
import app.res.StyleIds;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import kiosk.AutoScreenOnPrefs;
import kiosk.DeviceAdminUtils;
import kiosk.KioskController;

public class DeviceAdminSettingsFragment extends BaseSettingsFragment {

    private CheckBoxPreference deviceAdminPref, kioskPref, deviceOwnerPref;

    private Preference deviceLockInfoPref;

    private Preference.OnPreferenceChangeListener kioskListener, adminListener, ownerListener;

    public DeviceAdminSettingsFragment() {
        kioskListener=(preference, value) -> onKioskChanged(preference,value);
        adminListener=(preference, value) -> onAdminChanged(preference,value);
        ownerListener = new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object value) {
                // Checking the device owner box only shows an info dialog. Unchecking it asks for
                // confirmation; on confirm, kiosk mode is turned off, the box is unchecked and the
                // owner is cleared.
                if ((Boolean) value) {
                    FragmentUtils.showFragmentIfNotSaved(ConfirmDialogFragment.newInfoDialog(
                            getString(StringIds.deviceOwnerTitle), getString(StringIds.deviceOwnerInfoMessage)),
                            "infoDialog", getParentFragmentManager());
                } else {
                    ConfirmDialogFragment f = ConfirmDialogFragment.newConfirmDialog(getString(StringIds.deviceOwnerTitle),
                            getString(StringIds.deviceOwnerRemoveMessage), StringIds.positiveButtonText, StringIds.negativeButtonText);
                    f.setConfirmListener(() -> {
                        setKioskEnabled(false);
                        deviceOwnerPref.setChecked(false);
                        DeviceAdminUtils.clearDeviceOwner();
                    });
                    FragmentUtils.showFragmentIfNotSaved(f,
                            "infoDialog", getParentFragmentManager());
                }
                // Returning false keeps the framework from storing the change. The box changes
                // only in the confirm callback or in onResume.
                return false;
            }
        };
    }

    private boolean onKioskChanged(Preference preference, Object value) {
        setKioskEnabled((Boolean) value);
        return true;
    }

    private boolean onAdminChanged(Preference preference, Object value)  {
        setAdminEnabled((Boolean)value);
        return true;
    }



    /**
     * Enabling starts the system admin activation request; disabling removes the admin at once. In
     * both cases kiosk mode is switched off if its box was checked, and then the admin box is set
     * to match.
     */
    private void setAdminEnabled(boolean enabled) {
        if(enabled){
            DeviceAdminUtils.requestAdminActivation(requireActivity(),
                    getString(app.resources.StringIds.lockTaskReleaseMessage));
        } else {
            DeviceAdminUtils.removeAdmin();
        }
        if(kioskPref.isChecked()) {
            setKioskEnabled(false);
        }
        deviceAdminPref.setChecked(enabled);
    }

    private void setKioskEnabled(boolean enabled) {
        getKioskController().setKioskMode(enabled);
        kioskPref.setChecked(enabled);

    }

    private KioskController getKioskController() {
        // The host activity must be a BaseNfcActivity; any other host makes this cast throw
        // ClassCastException.
        return ((BaseNfcActivity) requireActivity()).kioskController;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This covers the case where the box says admin is enabled but the system reports no
        // active admin, for example after the activation request was declined. Kiosk mode is
        // turned off when auto screen on is enabled, and the admin setting is cleared.
        if(deviceAdminPref.isChecked() && ! DeviceAdminUtils.isAdminActive()) {
            if(AutoScreenOnPrefs.isAutoScreenOnEnabled()) {
                setKioskEnabled(false);
            }
            setAdminEnabled(false);
        }
        // ownerListener is detached while the owner box is matched to the real device owner state,
        // then attached again.
        deviceOwnerPref.setOnPreferenceChangeListener(null);
        deviceOwnerPref.setChecked(DeviceAdminUtils.isDeviceOwner());
        deviceOwnerPref.setOnPreferenceChangeListener(ownerListener);
        // The lock info entry is shown only when the app is not device owner and the device is not
        // secure.
        deviceLockInfoPref.setVisible(!DeviceAdminUtils.isDeviceOwner() &&
                !DeviceAdminUtils.isDeviceSecure());
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        super.onCreatePreferences(savedInstanceState, rootKey);
        addPreferencesFromResource(StyleIds.fragment_preferences_device_admin);
        deviceAdminPref = (CheckBoxPreference) findPreference("deviceAdminEnabled");
        kioskPref = (CheckBoxPreference) findPreference("kioskModeEnabled");
        deviceOwnerPref = (CheckBoxPreference) findPreference("deviceOwnerEnabled");

        deviceLockInfoPref = findPreference("deviceLockInfo");
        deviceAdminPref.setOnPreferenceChangeListener(adminListener);
        kioskPref.setOnPreferenceChangeListener(kioskListener);
        deviceOwnerPref.setOnPreferenceChangeListener(ownerListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 100 that is not RESULT_OK clears both the admin and kiosk
        // settings.
        if (requestCode == 100 && resultCode != Activity.RESULT_OK) {
            setAdminEnabled(false);
            setKioskEnabled(false);
        }
    }
}
