/*
 * Builds the photo settings screen. Its only listener turns orders off when the camera is switched
 * on, the reverse of the rule on the order screen.
 */
package app.settings;

import app.core.BaseApplication;
import app.res.StringIds;
import app.res.StyleIds;
import app.support.AppPreferences;

import android.os.Bundle;
import android.widget.Toast;

import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

public class PhotoSettingsFragment extends BaseSettingsFragment {

    private Preference.OnPreferenceChangeListener cameraListener = (preference, value) -> onCameraEnabledChanged(preference,value);

    /**
     * Uses only AppPreferences and an application-context toast. It returns true in every case, so
     * the framework stores the new camera value.
     */
    private static boolean onCameraEnabledChanged(Preference preference, Object value) {
        if(Boolean.parseBoolean(String.valueOf(value)) && AppPreferences.isOrdersEnabled()) {
            AppPreferences.setOrdersEnabled(false);
            Toast.makeText(BaseApplication.getContext(),
                    StringIds.ordersDisabledMessage,Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        super.onCreatePreferences(savedInstanceState, rootKey);
        addPreferencesFromResource(StyleIds.fragment_preferences_photos);
        findPreference("cameraEnabled").setOnPreferenceChangeListener(cameraListener);
        PreferenceManager.setDefaultValues(requireActivity(),StyleIds.fragment_preferences_photos,false);
    }


}
