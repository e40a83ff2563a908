/*
 * Fills summary rows from a cursor with a name, a count and a sum, read from the mName, cnt and
 * sum columns. newView inflates the summary row layout and stores a ViewHolder in its tag, so the
 * three text views are looked up once. bindView reads the holder back and sets the texts each time
 * a row is shown.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import app.res.LayoutIds;
import app.res.ViewIds;

public class SummaryAdapter extends CursorAdapter {

    private final LayoutInflater inflater;

    public SummaryAdapter(Activity context, Cursor c, int flags) {
        super(context, c, flags);
        inflater = LayoutInflater.from(context);
    }



    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        //viewHolder : object with elements from view
        ViewHolder viewHolder = (ViewHolder) view.getTag();

        //get data from cursor and bind to view elements
        viewHolder.nameView.setText(cursor.getString(cursor.getColumnIndex("mName")));
        // Count and sum are read with getString, so the text is whatever string form the cursor
        // gives for those column values.
        viewHolder.countView.setText(cursor.getString(cursor.getColumnIndex("cnt")));
        viewHolder.sumView.setText(cursor.getString(cursor.getColumnIndex("sum")));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        //set view from layout name
        View view = inflater.inflate(LayoutIds.summaryListRow, parent, false);
        //bind defined viesholder to current view
        ViewHolder viewHolder = new ViewHolder(view);
        view.setTag(viewHolder);
        return view;
    }

    /**
     * Private, since nothing outside this adapter reads the holder.
     */
    private class ViewHolder {
        TextView nameView;
        TextView countView;
        TextView sumView;

        //connect views from list row
        private ViewHolder(View view) {
            nameView = view.findViewById(ViewIds.nameText);
            countView = view.findViewById(ViewIds.countText);
            sumView = view.findViewById(ViewIds.sumText);
        }
    }
}
