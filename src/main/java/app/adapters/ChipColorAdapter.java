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
import color.ColorParser;

/**
 * Uses the chip row layout but fills the detail text with a code and its color.
 */
public class ChipColorAdapter extends CursorAdapter {
    private LayoutInflater inflater;

    public ChipColorAdapter(Activity context, Cursor c, int flags) {
        super(context, c, flags);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        //viewHolder : object with elements from view
        ViewHolder viewHolder = (ViewHolder) view.getTag();

        //get name+code from cursor and bind to view elements
        viewHolder.nameView.setText(cursor.getString(1));
        viewHolder.name = cursor.getString(1);
        viewHolder.codeView.setText(cursor.getString(2));

        //set code background color
        viewHolder.codeView.setBackgroundColor(ColorParser.parseColor(cursor.getString(cursor.getColumnIndex("color"))));

        //save all data to viewTag
        viewHolder.intId = cursor.getString(cursor.getColumnIndex("intId"));
        // The cursor must also contain "intId" and "mChipId" columns for these lookups to work.
        viewHolder.chipId = cursor.getString(cursor.getColumnIndex("mChipId"));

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
        public String name;
        public String intId;
        public String chipId;
        TextView nameView;
        TextView codeView;

        //connect views from list row
        private ViewHolder(View view) {
            nameView = (TextView) view.findViewById(ViewIds.nameText);
            codeView = (TextView) view.findViewById(ViewIds.detailText);
        }
    }
}
