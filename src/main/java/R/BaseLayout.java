/*
 * Abstract ViewGroup base whose only constructor hands ViewGroup a null context.
 */
package R;

import android.view.ViewGroup;

public abstract class BaseLayout extends ViewGroup {
    protected BaseLayout() {
        super(null);
    }

    public interface Listener {}
}
