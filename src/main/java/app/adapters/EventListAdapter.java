/*
 * Lists events from a cursor, each row showing reformatted begin and end times, a name on a
 * background taken from the row's color column, and a highlight when the event is marked deleted.
 * newView inflates the event row layout once per row view and tags it with a ViewHolder. bindView
 * reads that holder back and refreshes every field on each bind. The public selection fields are
 * plain state kept on the adapter; the binding code does not touch them.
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

import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.ViewIds;
import color.ColorParser;
import datetime.DateFormatter;

public class EventListAdapter extends CursorAdapter {

    public String selectedName;
    public String selectedIntId;
    public String selectedObjVersion;
    public String parentId;
    public String chipId;
    public String workerName;
    private final LayoutInflater inflater;

    public EventListAdapter(Activity context, Cursor c, int flags) {
        super(context, c, flags);
        inflater = LayoutInflater.from(context);
    }


    public class ViewHolder {
        public String intId;
        public String objVersion;

        TextView beginView;
        TextView endView;
        TextView nameView;

        private ViewHolder(View view) {
            beginView = (TextView) view.findViewById(ViewIds.beginText);
            endView = (TextView) view.findViewById(ViewIds.endText);
            nameView = (TextView) view.findViewById(ViewIds.detailText);
        }
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder viewHolder = (ViewHolder)view.getTag();

        //set begin+end date
        String begin = DateFormatter.reformat(cursor.getString(cursor.getColumnIndex("dateBegin")),
                "yyyy-MM-dd HH:mm", "dd.MM.yyyy HH:mm");
        // Both times are parsed with the yyyy-MM-dd HH:mm pattern and written as dd.MM.yyyy HH:mm,
        // so the day, month and year swap order while the hour and minute stay as they are.
        String end = DateFormatter.reformat(cursor.getString(cursor.getColumnIndex("dateEnd")),
                "yyyy-MM-dd HH:mm", "dd.MM.yyyy HH:mm");
        viewHolder.beginView.setText(begin);
        viewHolder.endView.setText(end);

        //set name + color
        viewHolder.nameView.setText(cursor.getString(cursor.getColumnIndex("mName")));
        viewHolder.nameView.setBackgroundColor(ColorParser.parseColor(cursor.getString(cursor.getColumnIndex("color"))));

        //save intId + objVersion to view tag
        viewHolder.intId = cursor.getString(cursor.getColumnIndex("intId"));
        viewHolder.objVersion = cursor.getString(cursor.getColumnIndex("objVersion"));

        //if deleted==true change color
        if (cursor.getInt(cursor.getColumnIndex("deleted")) == 0) {
            // A zero deleted flag clears the background to transparent, and any other value paints
            // the deleted color. Both branches must set it, or a recycled row could keep the
            // highlight from an earlier deleted event.
            viewHolder.beginView.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            viewHolder.endView.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        } else {
            viewHolder.beginView.setBackgroundColor(context.getResources().getColor(ColorIds.deletedBackground));
            viewHolder.endView.setBackgroundColor(context.getResources().getColor(ColorIds.deletedBackground));
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        //set view from layout name
        View view = inflater.inflate(LayoutIds.eventListRow, parent, false);
        //bind defined viesholder to current view
        ViewHolder viewHolder = new ViewHolder(view);
        view.setTag(viewHolder);
        return view;
    }


}
