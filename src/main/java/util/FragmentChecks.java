package util;

import androidx.fragment.app.Fragment;

/**
 * Tells whether a fragment may still touch its views, e.g. from a late callback.
 */
public final class FragmentChecks {

    private FragmentChecks() {
    }

    /**
     * True when the fragment is missing, not added, detached, being removed or its activity is
     * finishing.
     */
    public static boolean isFragmentInactive(Fragment fragment) {
        // requireActivity throws when the fragment is not attached, so the isAdded and isDetached
        // checks must stay before it.
        return fragment == null || !fragment.isAdded() || fragment.isDetached() || fragment.isRemoving()
                || fragment.requireActivity().isFinishing();
    }
}
