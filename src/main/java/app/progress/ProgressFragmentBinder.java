package app.progress;

import loader.Loader;

/**
 * Sets the loader of a {@link app.progress.ProgressFragment}
 */
public abstract class ProgressFragmentBinder {

  /**
   * Lets code in this package set the loader of any ProgressFragment from outside it.
   */
  public static void setLoader(ProgressFragment pf, Loader l) {
    pf.loader = l;
  }
}
