package app.holders;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.res.ViewIds;

/**
 * Views of one order row and the id of the order it shows.
 */
public class OrderViewHolder {
    public final TextView nameView;
    public final TextView codeView;
    /**
     * Not set here. The code that binds the row fills it in.
     */
    public String intId;

    /**
     * The text size is in pixels, as AppPreferences.getOrderTextSize gives it.
     */
    public OrderViewHolder(View row, int textSize) {
        nameView = (TextView) row.findViewById(ViewIds.nameText);
        codeView = (TextView) row.findViewById(ViewIds.codeText);
        // COMPLEX_UNIT_PX stops the size from being scaled again as sp.
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        codeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }
}
