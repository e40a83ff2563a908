package datetime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the app's date texts: stored as "yyyy-MM-dd HH:mm" (or with seconds), shown as
 * "dd.MM.yyyy HH:mm".
 */
public final class DateFormatter {
    private static final String STORED = "yyyy-MM-dd HH:mm";
    private static final String DISPLAY = "dd.MM.yyyy HH:mm";

    private DateFormatter() {
    }

    /**
     * The current time in the "yyyy-MM-dd HH:mm:ss" form sent as dateBegin / dateEnd.
     */
    public static String getCurrentTimestamp() {
        return formatNow("yyyy-MM-dd HH:mm:ss");
    }

    public static String formatNow(String pattern) {
        // A new SimpleDateFormat on each call, since one instance must not be shared between
        // threads. Locale.US keeps the digits and names fixed.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    /**
     * Formats a date given as Calendar fields; the month is zero based like Calendar.MONTH, and
     * out of range values roll over (month -1 is December of the year before).
     */
    public static String format(int year, int month, int day, int hour, int minute, String pattern) {
        Calendar calendar = Calendar.getInstance();
        // Clears the seconds and milliseconds that Calendar.getInstance takes from now, because
        // set() leaves them as they are.
        calendar.clear();
        calendar.set(year, month, day, hour, minute);
        return new SimpleDateFormat(pattern, Locale.US).format(calendar.getTime());
    }

    /**
     * Turns one stored timestamp ("yyyy-MM-dd HH:mm", seconds ignored) into the display form.
     */
    public static String format(String timestamp) {
        return reformat(timestamp, STORED, DISPLAY);
    }

    /**
     * Formats each line of the text (one stored timestamp a line) for display.
     */
    public static String formatForDisplay(String text) {
        // A limit of -1 keeps trailing empty lines: "a\n" gives two lines, so the output keeps its
        // final newline, and the empty line formats as "".
        String[] lines = text.split("\n", -1);
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < lines.length; i++) {
            if (i > 0) {
                result.append("\n");
            }
            result.append(format(lines[i]));
        }
        return result.toString();
    }

    /**
     * Parses the value with one pattern (trailing text such as seconds is ignored) and formats it
     * with another; null or empty gives "", an unreadable value comes back unchanged.
     */
    public static String reformat(String value, String fromPattern, String toPattern) {
        if (value == null || value.trim().isEmpty()) {
            return "";
        }
        try {
            // SimpleDateFormat is lenient by default, so a month of 13 rolls into the next year.
            // Parsing stops where the pattern ends, so seconds after it are ignored.
            Date date = new SimpleDateFormat(fromPattern, Locale.US).parse(value.trim());
            return new SimpleDateFormat(toPattern, Locale.US).format(date);
        } catch (ParseException e) {
            // Returned untrimmed, just as it was given.
            return value;
        }
    }
}
