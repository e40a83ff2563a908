package app.progress;

import loader.Loader;

/**
 * Sets the loader of a {@link app.progress.ProgressFragment}
 */
public abstract class ProgressFragmentBinder {

  /**
   * Lets code outside this package set the loader of any ProgressFragment.
   */
  public static void setLoader(ProgressFragment pf, Loader l) {
    pf.loader = l;
  }
}
