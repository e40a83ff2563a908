/*
 * Shows a cursor of chip rows in a list, with the name in one text view and the chip id in
 * another. CursorAdapter calls newView only when no row view can be recycled; newView inflates the
 * row and stores a ViewHolder in the view tag. bindView then runs for every row shown and reads
 * that tag back, so it depends on newView having set it. The holder also keeps intId, chipId and
 * objVersion so they can be read back from a row's tag.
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

public class ChipListAdapter extends CursorAdapter {

    private final LayoutInflater inflater;


    public ChipListAdapter(Activity context, Cursor c, int flags) {
        super(context, c, flags);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        //viewHolder : object with elements from view
        ViewHolder viewHolder = (ViewHolder) view.getTag();

        //get name from cursor and bind to view
        viewHolder.nameView.setText(cursor.getString(cursor.getColumnIndex("mName")));

        // The cursor must contain the mName, mChipId, intId and objVersion columns, since
        // getColumnIndex returns -1 for a missing one.
        viewHolder.chipView.setText(cursor.getString(cursor.getColumnIndex("mChipId")));

        viewHolder.intId = cursor.getString(cursor.getColumnIndex("intId"));
        viewHolder.chipId = cursor.getString(cursor.getColumnIndex("mChipId"));
        viewHolder.objVersion = cursor.getString(cursor.getColumnIndex("objVersion"));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        //set view from layout name
        View view = inflater.inflate(LayoutIds.chipListRow, parent, false);
        //bind defined viesholder to current view
        ViewHolder viewHolder = new ViewHolder(view);
        view.setTag(viewHolder);
        return view;
    }

    public class ViewHolder {
        public String intId;
        public String chipId;
        String objVersion;
        TextView nameView;
        TextView chipView;

        //connect views from list row
        private ViewHolder(View view) {
            nameView = (TextView) view.findViewById(ViewIds.nameText);
            chipView = (TextView) view.findViewById(ViewIds.detailText);
        }
    }
}
