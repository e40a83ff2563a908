package app.settings;

import app.core.BaseApplication;
import app.res.StringIds;
import app.res.StyleIds;
import app.support.AppPreferences;

import android.os.Bundle;
import android.widget.Toast;

import androidx.preference.Preference;
import androidx.preference.f_2;

public class PhotoSettingsFragment extends BaseSettingsFragment {

    /**
     * Listener for the camera checkbox; it enforces that camera and orders are never both on.
     */
    private Preference.d_2 cameraListener = (preference, value) -> validateIntValue(preference,value);

    /**
     * Turning the camera on turns orders off, the mirror image of the order settings.
     */
    private static boolean validateIntValue(Preference preference, Object value) {
        if(Boolean.parseBoolean(String.valueOf(value)) && AppPreferences.isOrdersEnabled()) {
            AppPreferences.setOrdersEnabled(false);
            Toast.makeText(BaseApplication.getContext(),
                    StringIds.ordersDisabledMessage,Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    @Override
    public void m2(Bundle savedInstanceState, String rootKey) {
        super.m2(savedInstanceState, rootKey);
        d2(StyleIds.fragment_preferences_photos);
        m("cameraEnabled").q0(cameraListener);
        f_2.m(E1(),StyleIds.fragment_preferences_photos,false);
    }


}
