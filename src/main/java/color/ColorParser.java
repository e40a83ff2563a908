package color;

import android.graphics.Color;

/**
 * Turns a stored colour text such as "#4CAF50" into a colour int.
 */
public final class ColorParser {

    private ColorParser() {
    }

    /**
     * An empty or unreadable text gives transparent, so the view keeps its own background.
     */
    public static int parseColor(String text) {
        if (text == null || text.trim().isEmpty()) {
            return Color.TRANSPARENT;
        }
        try {
            // Trimmed so that " #4CAF50 " also parses. Color.parseColor throws
            // IllegalArgumentException for text it cannot read.
            return Color.parseColor(text.trim());
        } catch (IllegalArgumentException e) {
            return Color.TRANSPARENT;
        }
    }
}
