package datetime;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.Button;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Button that shows a time as "HH:mm" and opens a 24-hour TimePickerDialog to change it.
 */
public class TimePickerButton {
    private final Calendar calendar = Calendar.getInstance();
    private final Button button;

    public TimePickerButton(Context context, Button button) {
        this(context, null, button);
    }

    /**
     * The initial time is read as "H:m" (trailing seconds ignored); null or an unreadable text
     * keeps the current time.
     */
    public TimePickerButton(Context context, String initial, Button button) {
        this.button = button;
        if (initial != null) {
            try {
                // The parsed Date lies on the epoch day, so the calendar's own date is replaced.
                // Only the hour and minute are read back.
                calendar.setTime(new SimpleDateFormat("H:m", Locale.US).parse(initial));
            } catch (ParseException e) {
                // keeps the current time
            }
        }
        // True selects the 24-hour dialog. It opens on the calendar's hour and minute at the
        // moment of each click.
        button.setOnClickListener(v -> new TimePickerDialog(context, (view, hour, minute) -> {
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            // The stored form is also the display form.
            button.setText(getTime());
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show());
        button.setText(getTime());
    }

    /**
     * The time as shown on the button, "HH:mm".
     */
    public String getValue() {
        return button.getText().toString();
    }

    /**
     * The time in the stored form, "HH:mm".
     */
    public String getTime() {
        return new SimpleDateFormat("HH:mm", Locale.US).format(calendar.getTime());
    }
}
