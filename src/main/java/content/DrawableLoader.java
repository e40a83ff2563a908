package content;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Loads a drawable resource with the context's theme.
 */
public abstract class DrawableLoader {
    public static Drawable getDrawable(Context context, int drawableResource) {
        return ContextCompat.getDrawable(context, drawableResource);
    }
}
