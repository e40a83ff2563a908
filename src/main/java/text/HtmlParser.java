package text;

import android.text.Html;
import android.text.Spanned;

/**
 * Parses HTML text into styled text with the given Html flags.
 */
public abstract class HtmlParser {
    public static Spanned fromHtml(String source, int flags) {
        return Html.fromHtml(source, flags);
    }
}
