package cz.belvanix.attendance;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.res.ViewIds;
import app.support.AppPreferences;
import cz.belvanix.attendance.activity.terminal.TerminalActivity;

@RunWith(RobolectricTestRunner.class)
public class TerminalScreenTest extends ScreenTestBase {
    @Test
    public void arrivalWithSeededChipIsRecordedAndShown() {
        // The terminal works only under licence type two, which the server never grants.
        AppPreferences.setLicenceType(2);
        TerminalActivity activity = Robolectric.buildActivity(TerminalActivity.class).setup().get();
        waitFor(() -> activity.findViewById(ViewIds.contentView).getVisibility() == View.VISIBLE);
        activity.findViewById(ViewIds.arrivalRow).performClick();
        EditText chip = activity.findViewById(ViewIds.chipInput);
        chip.setText("1234567890");
        chip.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> server.events().size() == 1);
        waitFor(() -> ((TextView) activity.findViewById(ViewIds.messageTitle)).getText().length() > 0);
        assertEquals("Jan Novák", ((TextView) activity.findViewById(ViewIds.messageTitle)).getText().toString());
    }
}
