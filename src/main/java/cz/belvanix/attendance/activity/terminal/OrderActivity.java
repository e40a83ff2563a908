/*
 * Order picking screen: onCreate runs the base setup, then shows a new OrdersFragment through
 * showFragment with the saved state.
 */
package cz.belvanix.attendance.activity.terminal;

import android.os.Bundle;

import app.attendance.ui2.OrdersFragment;
import app.activity.BaseNfcActivity;

/**
 * Picks the order that goes with a record.
 */
public class OrderActivity extends BaseNfcActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(savedInstanceState, new OrdersFragment());
    }
}
