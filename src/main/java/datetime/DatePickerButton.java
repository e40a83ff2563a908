package datetime;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.Button;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Button that shows a date as "dd.MM.yyyy" and opens a DatePickerDialog to change it.
 */
public class DatePickerButton {
    private final Calendar calendar = Calendar.getInstance();
    private final Button button;

    public DatePickerButton(Context context, Button button) {
        this(context, null, button);
    }

    /**
     * The initial date is read as "yyyy-M-d" with a one based month (out of range fields roll
     * over); null or an unreadable text keeps today.
     */
    public DatePickerButton(Context context, String initial, Button button) {
        this.button = button;
        if (initial != null) {
            try {
                // Lenient parsing: month 13 rolls into the next year, and day 0 becomes the last
                // day of the month before.
                calendar.setTime(new SimpleDateFormat("yyyy-M-d", Locale.US).parse(initial));
            } catch (ParseException e) {
                // keeps today
            }
        }
        // The dialog opens on the calendar's value at the moment of each click, not on the value
        // at construction.
        button.setOnClickListener(v -> new DatePickerDialog(context, (view, year, month, day) -> {
            // The dialog's month is zero based like Calendar's, so it is set unchanged.
            calendar.set(year, month, day);
            showValue();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show());
        showValue();
    }

    private void showValue() {
        button.setText(new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(calendar.getTime()));
    }

    /**
     * The date as shown on the button, "dd.MM.yyyy".
     */
    public String getValue() {
        // Reads the button text, so it follows any later setText on the button.
        return button.getText().toString();
    }

    /**
     * The date in the stored form, "yyyy-MM-dd".
     */
    public String getDate() {
        // The calendar also holds a time of day; only the date part is written.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }
}
