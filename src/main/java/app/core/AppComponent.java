package app.core;

import app.progress.ProgressFragment;
import app.progress.ProgressFragmentBinder;
import loader.Loader;

/**
 * Hands the application's parts to the fragments that ask for them.
 */
public class AppComponent {
    /**
     * Each call gives the fragment a new Loader, so loaders are never shared between fragments.
     */
    public void inject(ProgressFragment fragment) {
        ProgressFragmentBinder.setLoader(fragment, new Loader());
    }
}
