/*
 * Builds the order settings screen. Page count and text size are validated through the base
 * intValidator. Switching orders on turns the camera off, the reverse of the rule on the photo
 * screen, so enabling one of these features from its screen disables the other.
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

public class OrderSettingsFragment extends BaseSettingsFragment {

    private Preference.OnPreferenceChangeListener ordersListener;

    /**
     * If orders are switched on while the camera is enabled, the camera flag is cleared and a
     * toast says so. The change itself is accepted in every case.
     */
    private static boolean onOrdersEnabledChanged(Preference preference, Object value) {
        if(Boolean.parseBoolean(String.valueOf(value)) && AppPreferences.isCameraEnabled()) {
            AppPreferences.setCameraEnabled(false);
            Toast.makeText(BaseApplication.getContext(),
                    StringIds.cameraDisabledMessage, Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    public OrderSettingsFragment() {
        ordersListener = (preference, value) -> onOrdersEnabledChanged(preference,value);
    }

    @Override
    protected boolean validateIntPreference(String key, int intValue) {
        if(key.equalsIgnoreCase("orderTextSize")) {
            // Text size accepts 10 to 100 and shows a toast on success. Page count below accepts 1
            // to 50. Both ranges include their ends.
            boolean correct = intValue > 9 && intValue < 101;
            if(correct) {
                Toast.makeText(getActivity(),StringIds.orderTextSizeChangedMessage, Toast.LENGTH_SHORT).show();
                return true;
            } else return false;
        }
        else if(key.equalsIgnoreCase("orderPageCount")) {
            return intValue >= 1 && intValue <= 50;
        }
        return  super.validateIntPreference(key,intValue);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        super.onCreatePreferences(savedInstanceState, rootKey);

        // When the stored size equals the default, the default is written back through
        // AppPreferences before the layout is inflated.
        if(AppPreferences.getOrderTextSize() == AppPreferences.getDefaultOrderTextSize())
            AppPreferences.setOrderTextSize(AppPreferences.getDefaultOrderTextSize());

        addPreferencesFromResource(StyleIds.fragment_preferences_orders);

        findPreference("orderPageCount").setOnPreferenceChangeListener(intValidator);
        findPreference("orderTextSize").setOnPreferenceChangeListener(intValidator);
        findPreference("ordersEnabled").setOnPreferenceChangeListener(ordersListener);

        PreferenceManager.setDefaultValues(requireActivity(), StyleIds.fragment_preferences_orders, false);

        // Summaries are read from AppPreferences after the default values have been applied.
        setIntSummary("orderPageCount", AppPreferences.getOrderPageCount());
        setIntSummary("orderTextSize", AppPreferences.getOrderTextSize());
    }


}
