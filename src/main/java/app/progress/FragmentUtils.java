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
  public static void removeFragment(FragmentManager f, Fragment fragment, boolean commit) {
    if (fragment != null) {
      // The commit flag selects a commit that allows state loss; then the pending
      // transactions straight away.
      if (!commit) {
        f.beginTransaction().remove(fragment).commit();
      } else {
        f.beginTransaction().remove(fragment).commitAllowingStateLoss();
      }
      f.executePendingTransactions();
    }
  }

  public static void removeFragmentByTag(FragmentManager manager, String tag) {
    removeFragmentByTagWithMode(manager, tag, true);
  }

  /**
   * Removes the fragment by tag with a fragment mode
   */
  public static void removeFragmentByTagWithMode(FragmentManager manager, String tag, boolean commit) {
    removeFragment(manager, manager.findFragmentByTag(tag), commit);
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
