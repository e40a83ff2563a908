package cz.belvanix.attendance.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Single-line text field for a chip reader: the reader's Enter ends the code as an editor action.
 */
public class ReaderEditText extends AppCompatEditText {

    public ReaderEditText(Context context) {
        super(context);
        // One line makes the reader's Enter an editor action instead of a new line. Both
        // constructors set it.
        setSingleLine(true);
    }

    public ReaderEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }
}
