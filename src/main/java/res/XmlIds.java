package res;

import app.R;

/**
 * Preference XML resources, each named like its field.
 */
public abstract class XmlIds {
    /**
     * Holds the R.xml id of the same-named resource; the field is not final.
     */
    public static int menuPreferences = R.xml.menu_preferences;
}
