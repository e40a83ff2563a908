/*
 * Shows an array of Order objects, each row giving an order's name and code with a text size taken
 * from the app preferences. setOrders and clear replace the array and notify the list. getCount
 * and getView read from that array instead of the list held by ArrayAdapter.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import app.res.LayoutIds;
import app.support.AppPreferences;
import cz.belvanix.attendance.model.Order;
import app.holders.OrderViewHolder;

public class OrderArrayAdapter extends ArrayAdapter {

    private Order[] orders;
    private int textSize;


    public OrderArrayAdapter(Context context, int resource, int textViewResourceId) {
        super(context, resource, textViewResourceId);
        // The text size is read once here, so a preference change only reaches adapters built
        // after it.
        textSize = AppPreferences.getOrderTextSize();
    }


    public void setOrders(Order[] orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public Order getItem(int position) {
        return null;
    }

    @Override
    public void clear() {
        this.orders = null;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.orders == null ? 0 : this.orders.length;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        OrderViewHolder holder;
        // A null row means there is nothing to recycle, so a row is inflated and tagged with a new
        // holder; otherwise the existing holder is reused.
        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            row = inflater.inflate(LayoutIds.orderListRow, parent, false);

            holder = new OrderViewHolder(row, textSize);
            row.setTag(holder);
        } else {
            holder = (OrderViewHolder)row.getTag();
        }

        Order order = orders[position];
        holder.nameView.setText(order.name);
        holder.codeView.setText(order.code);
        holder.intId = order.intId;

        return row;
    }


}
