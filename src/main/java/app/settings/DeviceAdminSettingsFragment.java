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

/**
 * Device admin, kiosk and device owner settings, kept in line with the real device state.
 */
public class DeviceAdminSettingsFragment extends BaseSettingsFragment {

    private CheckBoxPreference deviceAdminPref, kioskPref, deviceOwnerPref;

    private Preference deviceLockInfoPref;

    private Preference.d_2 kioskListener, adminListener, ownerListener;

    public DeviceAdminSettingsFragment() {
        kioskListener=(preference, value) -> validateIntValue(preference,value);
        adminListener=(preference, value) -> validateStringValue(preference,value);
        // The owner listener always returns false: the checkbox is changed only in code, after
        // confirmation, or when the state is read again in onResume.
        ownerListener = new Preference.d_2() {
            @Override
            public boolean a(Preference preference, Object value) {
                // Turning the option on only shows instructions, since device owner cannot be
                // granted from inside the app.
                if ((Boolean) value) {
                    FragmentUtils.showFragmentIfNotSaved(ConfirmDialogFragment.newInfoDialog(
                            d0(StringIds.deviceOwnerTitle), d0(StringIds.deviceOwnerInfoMessage)),
                            "infoDialog", J());
                } else {
                    ConfirmDialogFragment f = ConfirmDialogFragment.newConfirmDialog(d0(StringIds.deviceOwnerTitle),
                            d0(StringIds.deviceOwnerRemoveMessage), StringIds.positiveButtonText, StringIds.negativeButtonText);
                    // On confirm, kiosk mode is switched off before the owner status is cleared.
                    f.setConfirmListener(() -> {
                        setKioskEnabled(false);
                        deviceOwnerPref.D0(false);
                        DeviceAdminUtils.clearDeviceOwner();
                    });
                    FragmentUtils.showFragmentIfNotSaved(f,
                            "infoDialog", J());
                }
                return false;
            }
        };
    }

    private boolean validateIntValue(Preference preference, Object value) {
        setKioskEnabled((Boolean) value);
        return true;
    }

    private boolean validateStringValue(Preference preference, Object value)  {
        setAdminEnabled((Boolean)value);
        return true;
    }



    private void setAdminEnabled(boolean bool) {
        if(bool){
            DeviceAdminUtils.requestAdminActivation(E1(),
                    d0(app.resources.StringIds.lockTaskReleaseMessage));
        } else {
            DeviceAdminUtils.removeAdmin();
        }
        // Whenever admin is switched on or off, kiosk mode is also switched off if it was on.
        if(kioskPref.C0()) {
            setKioskEnabled(false);
        }
        deviceAdminPref.D0(bool);
    }

    private void setKioskEnabled(boolean bool) {
        getKioskController().setKioskMode(bool);
        kioskPref.D0(bool);

    }

    private KioskController getKioskController() {
        // Requires the host activity to be a BaseNfcActivity, otherwise the cast throws.
        return ((BaseNfcActivity) E1()).kioskController;
    }

    /**
     * If admin rights were revoked outside the app, the checkbox is reset, and kiosk mode too when
     * auto screen-on is enabled.
     */
    @Override
    public void Z0() {
        super.Z0();
        if(deviceAdminPref.C0() && ! DeviceAdminUtils.isAdminActive2()) {
            if(AutoScreenOnPrefs.isAutoScreenOnEnabled()) {
                setKioskEnabled(false);
            }
            setAdminEnabled(false);
        }
        // The listener is removed before the state is set, so the checkbox change does not bring
        // up the dialogs.
        deviceOwnerPref.q0(null);
        deviceOwnerPref.D0(DeviceAdminUtils.isDeviceOwner());
        deviceOwnerPref.q0(ownerListener);
        // The lock info item is shown only when the device is neither owned by the app nor
        // secured.
        deviceLockInfoPref.w0(!DeviceAdminUtils.isDeviceOwner() &&
                !DeviceAdminUtils.isDeviceSecure());
    }

    @Override
    public void m2(Bundle savedInstanceState, String rootKey) {
        super.m2(savedInstanceState, rootKey);
        d2(StyleIds.fragment_preferences_device_admin);
        deviceAdminPref = (CheckBoxPreference) m("deviceAdminEnabled");
        kioskPref = (CheckBoxPreference) m("kioskModeEnabled");
        deviceOwnerPref = (CheckBoxPreference) m("deviceOwnerEnabled");

        deviceLockInfoPref = m("deviceLockInfo");
        deviceAdminPref.q0(adminListener);
        kioskPref.q0(kioskListener);
        deviceOwnerPref.q0(ownerListener);
    }

    @Override
    public void z0(int requestCode, int resultCode, Intent data) {
        super.z0(requestCode, resultCode, data);
        // Request 100 comes from the admin activation screen; if it is cancelled or refused, admin
        // and kiosk are both reset.
        if (requestCode == 100 && resultCode != Activity.RESULT_OK) {
            setAdminEnabled(false);
            setKioskEnabled(false);
        }
    }
}
