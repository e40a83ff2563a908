package util;

import app.R;

/**
 * The theme the app's alert dialogs use.
 */
public final class DialogThemes {

    /**
     * No instances; the theme id is only reached through the static getter.
     */
    private DialogThemes() {
    }

    public static int getDialogTheme() {
        return R.style.DialogTheme;
    }
}
