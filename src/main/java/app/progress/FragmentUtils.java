package app.progress;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Util class for fragments support
 */
public abstract class FragmentUtils {

  /**
   * Checks if the fragment is inactive
   */
  public static boolean isFragmentInactive(Fragment f) {
    // A fragment counts as inactive if any one of the four state checks says so.
    return f.isDetached() || !f.isAdded() || f.isRemoving() || f.isStateSaved();
  }

  /**
   * Removes the fragment
   */
  public static void removeFragment(FragmentManager manager, Fragment fragment, boolean allowStateLoss) {
    if (fragment != null) {
      // The allowStateLoss flag selects a commit that allows state loss; then the pending
      // transactions are executed straight away.
      if (!allowStateLoss) {
        manager.beginTransaction().remove(fragment).commit();
      } else {
        manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
      }
      manager.executePendingTransactions();
    }
  }

  public static void removeFragmentByTag(FragmentManager manager, String tag) {
    removeFragmentByTagWithMode(manager, tag, true);
  }

  /**
   * Removes the fragment by tag with a fragment mode
   */
  public static void removeFragmentByTagWithMode(FragmentManager manager, String tag, boolean allowStateLoss) {
    removeFragment(manager, manager.findFragmentByTag(tag), allowStateLoss);
  }

  /**
   * Shows fragment if it not saved instanceState()
   */
  public static void showFragmentIfNotSaved(DialogFragment f, String tag, FragmentManager manager) {
    // Showing a dialog after the state is saved would fail, so the call is skipped then.
    if (manager != null && !manager.isStateSaved()) {
      f.show(manager, tag);
    }
  }
}
