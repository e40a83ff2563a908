package title;

import android.app.Activity;

/**
 * Shows a fragment's title in its activity.
 */
public abstract class TitleHelper {
    public static void applyTitle(Activity activity, String title) {
        // A null activity, as for a detached fragment, is ignored.
        if (activity != null) {
            activity.setTitle(title);
        }
    }
}
