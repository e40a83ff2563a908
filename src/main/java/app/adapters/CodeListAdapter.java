/*
 * Fills rows of the code row layout from a cursor, showing mName and code and keeping intId in the
 * row's ViewHolder. newView inflates a row and attaches the holder as its tag once. bindView
 * reuses that holder on every rebind, so the lookups by view id happen only once per row view.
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

public class CodeListAdapter extends CursorAdapter {

    private LayoutInflater inflater;


    public CodeListAdapter(Activity context, Cursor c, int flags) {
        super(context, c, flags);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        ViewHolder viewHolder = (ViewHolder)view.getTag();
        //get name, code and id from cursor and bind to view
        viewHolder.nameView.setText(cursor.getString(cursor.getColumnIndex("mName")));
        viewHolder.codeView.setText(cursor.getString(cursor.getColumnIndex("code")));
        // intId is overwritten on each bind, so a recycled row always carries the id of the cursor
        // row it currently shows.
        viewHolder.intId = cursor.getString(cursor.getColumnIndex("intId"));

    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        //set view from layout name
        View view = inflater.inflate(LayoutIds.codeListRow, parent, false);
        //bind defined viesholder to current view
        ViewHolder viewHolder = new ViewHolder(view);
        view.setTag(viewHolder);
        return view;
    }

    public class ViewHolder {
        TextView nameView;
        TextView codeView;
        public String intId;

        //connect views from list row
        private ViewHolder(View view) {
            // These assignments use the generic findViewById, so no cast is needed.
            nameView = view.findViewById(ViewIds.nameText);
            codeView = view.findViewById(ViewIds.codeText);
        }

    }

}
