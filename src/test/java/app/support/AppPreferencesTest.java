/*
 * Checks that AppPreferences returns resource defaults for settings that were never written, and
 * that setters for the server URL and event text size take effect at once.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {
    @Test
    public void defaultsComeFromResourcesUntilSet() {
        assertEquals(10000, AppPreferences.getTimeoutConnection());
        assertEquals(10, AppPreferences.getChipCodeLength());
        assertEquals("Firm", AppPreferences.getFirm());
        assertEquals(9637, AppPreferences.getOfflineSettingsCode());
        assertFalse(AppPreferences.useLocalResponses());
        assertFalse(AppPreferences.isLicenceTypeOne());

        // Writing values replaces the defaults; later getters return exactly what was set.
        AppPreferences.setServerUrl("http://127.0.0.1:9/a");
        AppPreferences.setEventTextSize(33);
        assertEquals("http://127.0.0.1:9/a", AppPreferences.getServerUrl());
        assertEquals(33, AppPreferences.getEventTextSize());
    }
}
