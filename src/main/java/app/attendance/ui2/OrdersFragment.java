/*
 * Lists orders read through a CursorLoader from the orders content URI, either all at once or one
 * page at a time. A picked row, or the confirm button, sends a task with msgType 10, and on
 * success the employee name, dates and type go back to the calling activity as RESULT_OK before it
 * finishes. When the loaded table is empty and showOrders is true, a task with msgType 14 asks for
 * orders instead of showing the list. Tasks go through startTask of ProgressFragment, and
 * onTaskStarted and onTaskResult switch between the progress and content views.
 */
package app.attendance.ui2;

import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;

import app.adapters.OrderArrayAdapter;
import app.holders.OrderViewHolder;
import app.progress.ProgressFragment;
import app.core.BaseApplication;
import app.support.AppPreferences;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import cz.belvanix.attendance.data.AttContentProvider;
import cz.belvanix.attendance.model.Order;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

public class OrdersFragment extends ProgressFragment implements
        LoaderManager.LoaderCallbacks<Cursor>,
        AdapterView.OnItemClickListener {

    /**
     * While true, an empty cursor triggers an orders request; while false, any load shows an empty
     * list. Clear sets it true, and a failed orders request sets it false.
     */
    public boolean showOrders = true;
    private OrderArrayAdapter ordersAdapter;
    /**
     * Every order from the last non-empty load; updatePage copies the current page out of it.
     */
    private Order[] orders;
    private Button nextButton;
    private Button previousButton;
    private TextView pageLabel;
    /**
     * One-based page number; pageCount is the number of pages and pageSize the orders per page,
     * read from preferences.
     */
    private int currentPage;
    private int pageCount;
    private int pageSize;
    private boolean paginated;

    private View.OnClickListener cancelListener = this::onCancelClicked;

    private View.OnClickListener clearListener = this::onClearClicked;

    private View.OnClickListener confirmListener = this::onConfirmClicked;

    private View.OnClickListener nextPageListener = new View.OnClickListener() {
        public void onClick(View v) {
                // No bounds check here: updatePage clamps currentPage into 1..pageCount.
                currentPage++;
                updatePage();
        }
    };

    private View.OnClickListener previousPageListener = new View.OnClickListener() {
        public void onClick(View v) {
                currentPage--;
                updatePage();
        }
    };

    /**
     * Finishes the host activity with RESULT_CANCELED and no result data.
     */
    private void cancelAndFinish() {
        requireActivity().setResult(Activity.RESULT_CANCELED);
        requireActivity().finish();
    }

    private void deleteOrders() {
        // Null selection and arguments delete every row under the orders URI.
        BaseApplication.getContext().getContentResolver().delete(AttContentProvider.ordersUri,
                null, null);
    }

    private void onCancelClicked(View view) {
        cancelAndFinish();
    }

    private void onClearClicked(View view) {
        showOrders = true;
        deleteOrders();
    }

    private void onConfirmClicked(View view) {
        // The host activity's intent extras become the task arguments; requireNonNull throws if it
        // was started without extras.
        Bundle args = Objects.requireNonNull(requireActivity().getIntent().getExtras());
        args.putInt("msgType", 10);
        startTask(args, this);
    }

    /**
     * The check-terminal button sends the same orders request as an empty load.
     */
    private void onTerminalClicked(View view) {
        requestOrders();
    }

    public OrdersFragment() {
    }

    /**
     * Clamps currentPage into 1..pageCount, sets which arrow buttons are enabled, labels the page
     * and gives the adapter that page's slice of orders. Example: 23 orders, pageSize 10,
     * pageCount 3; page 3 gives fromOrderIndex 20 and toOrderIndex 30, capped to 23, so three
     * orders show.
     */
    private void updatePage() {

        if (currentPage <= 1) {
            currentPage = 1;
            previousButton.setEnabled(false);
        } else {
            previousButton.setEnabled(true);
        }
        if (currentPage >= pageCount) {
            currentPage = pageCount;
            nextButton.setEnabled(false);
        } else {
            nextButton.setEnabled(true);
        }
        if (pageCount == 1) {
            nextButton.setEnabled(false);
            previousButton.setEnabled(false);
        }

        pageLabel.setText(getString(StringIds.pageFormat, currentPage, pageCount));

        // Page n starts at pageSize times n minus 1; for page 1 both branches give 0.
        int fromOrderIndex = currentPage == 1 ? 0 : pageSize * (currentPage - 1);
        int toOrderIndex = fromOrderIndex + pageSize;

        // The end is capped at orders.length so the last, shorter page stays inside the array.
        ordersAdapter.setOrders(Arrays.copyOfRange(orders, fromOrderIndex,
                toOrderIndex > orders.length ? orders.length :  toOrderIndex));

    }

    private void requestOrders() {
        // Orders are asked for with the stored terminal id and msgType 14; the answer arrives in
        // onTaskResult.
        Bundle args = new Bundle();
        args.putString("termId", AppPreferences.getTermId());
        args.putInt("msgType", 14);
        startTask(args, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutIds.ordersFragment, container, false);
        setContentView(view.findViewById(ViewIds.ordersContent));
        setLoadingView(view.findViewById(ViewIds.ordersLoading));

        // Pagination settings are read each time the view is built; the pagination panel is hidden
        // when it is off.
        paginated = AppPreferences.isOrderPaginationEnabled();
        pageSize = AppPreferences.getOrderPageCount();
        view.findViewById(ViewIds.paginationPanel).setVisibility(paginated ? View.VISIBLE : View.GONE);
        previousButton = view.findViewById(ViewIds.previousPageButton);
        previousButton.setOnClickListener(previousPageListener);
        nextButton = view.findViewById(ViewIds.nextPageButton);
        nextButton.setOnClickListener(nextPageListener);
        pageLabel = view.findViewById(ViewIds.pageLabel);

        ordersAdapter = new OrderArrayAdapter(getActivity(), 0, 0);
        ListView ordersList = view.findViewById(ViewIds.ordersList);
        ordersList.setAdapter(ordersAdapter);
        ordersList.setEmptyView(view.findViewById(ViewIds.ordersEmpty));
        ordersList.setOnItemClickListener(this);

        view.findViewById(ViewIds.clearButton).setOnClickListener(clearListener);
        view.findViewById(ViewIds.confirmButton).setOnClickListener(confirmListener);
        view.findViewById(ViewIds.checkTerminalButton).setOnClickListener(this::onTerminalClicked);

        return view;

    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // All order rows, unsorted and unfiltered, with the columns onCursorLoaded reads;
        // insertedTime is used only for the day check.
        String[] projection = new String[] {
                "_id",
                "mName",
                "intId",
                "code",
                "insertedTime"
        };
        return new CursorLoader(
                BaseApplication.getContext(),
                AttContentProvider.ordersUri,
                projection,
                null,
                null,
                null
        );
    }

    @Override
    public void onTaskResult(int msgType, int resultCode, Bundle resultBundle) {
        super.onTaskResult(msgType, resultCode, resultBundle);
        switch (msgType) {
            case 14:
                showContent();
                // A failed orders request stops orders from being shown, so the next load shows an
                // empty list rather than asking again.
                if (resultCode != 0) showOrders = false;
                break;
            case 10:
                dismissProgressDialog();
                // On failure the progress dialog is only dismissed and the screen stays open for
                // another pick.
                if (resultCode == 0) {
                    String name = resultBundle.getString("empName");
                    // A missing empName throws here; double quotes are then stripped from the
                    // name.
                    Objects.requireNonNull(name);
                    name = name.replaceAll("\"", "");
                    String dateBegin = resultBundle.getString("dateBeginX");
                    String dateEnd = resultBundle.getString("dateEndX");
                    String type = resultBundle.getString("mName");
                    Toast.makeText(BaseApplication.getContext(), getString(StringIds.uploadSucceeded),
                            Toast.LENGTH_LONG).show();
                    returnSelectedOrder(name, dateBegin, dateEnd, type);
                }
                break;
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        ordersAdapter.setOrders(null);
        ordersAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        onCursorLoaded(loader, cursor);
    }

    @Override
    public void onTaskStarted(int msgType, Bundle taskDetails) {
        super.onTaskStarted(msgType, taskDetails);
        // The msgType 10 task shows the progress view; the orders request keeps the content
        // visible.
        if (msgType == 10) {
            showProgress();
        } else if (msgType == 14) {
            showContent();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Rows made by the adapter carry an OrderViewHolder tag; a view without one ends the
        // screen as cancelled.
        OrderViewHolder holder = (OrderViewHolder) view.getTag();
        if (holder != null) {
            // The fragment's own arguments bundle gets orderId and msgType put into it and is sent
            // as the task arguments; missing arguments throw.
            Bundle args = Objects.requireNonNull(getArguments());
            args.putString("orderId", holder.intId);
            args.putInt("msgType", 10);
            startTask(args, this);
        } else {
            cancelAndFinish();
        }

    }

    /**
     * An empty result while orders are wanted asks the server for the orders instead of showing
     * the list.
     */
    public void onCursorLoaded(Loader<Cursor> loader, Cursor newCursor) {

        if (newCursor != null && newCursor.getCount() == 0 && showOrders) {
            requestOrders();
            return;
        }

        // With showOrders false the list is emptied and the method returns before showContent.
        if (!showOrders) {
            ordersAdapter.setOrders(null);
            return;
        } else if (newCursor != null) {
            // Only the first row's insertedTime is compared with today.
            newCursor.moveToFirst();
            Calendar now = Calendar.getInstance();
            Calendar creation = Calendar.getInstance();
            Date tempNow = new Date(System.currentTimeMillis());
            Date tempCreation = new Date(newCursor.getLong(newCursor.getColumnIndex("insertedTime")));
            now.setTime(tempNow);
            creation.setTime(tempCreation);
            // Stored orders from another day are removed
            if (now.get(Calendar.YEAR) != creation.get(Calendar.YEAR) || now.get(Calendar.DAY_OF_YEAR) != creation.get(Calendar.DAY_OF_YEAR)) {
                deleteOrders();
            }

            // Each row becomes one Order holding its name, code and intId.
            int i = 0;
            orders = new Order[newCursor.getCount()];
            for (newCursor.moveToFirst(); !newCursor.isAfterLast(); newCursor.moveToNext()) {
                Order newOrder = new Order();
                newOrder.name = newCursor.getString(newCursor.getColumnIndex("mName"));
                newOrder.code = newCursor.getString(newCursor.getColumnIndex("code"));
                newOrder.intId = newCursor.getString(newCursor.getColumnIndex("intId"));
                orders[i] = newOrder;
                i++;
            }
            if (paginated) {
                // Ceiling division: 23 orders at 10 per page gives 2, plus 1 for the remainder of
                // 3, so 3 pages.
                pageCount = orders.length / pageSize;
                if (orders.length % pageSize != 0) pageCount++;
                currentPage = 1;
                updatePage();
            } else {
                ordersAdapter.setOrders(orders);
            }
        } else {
            ordersAdapter.setOrders(null);
        }

        // Reached after both a filled and a null cursor.
        showContent();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The task fragment is set up before the loader starts, since the first load can already
        // call startTask through requestOrders.
        startTaskFragment(this);
        getLoaderManager().initLoader(8, null, this);
    }

    public void returnSelectedOrder(String name, String dateBegin, String dateEnd, String type) {
        // The task's dateBeginX and dateEndX values are returned under the keys dateBegin and
        // dateEnd.
        Intent intent = new Intent();
        intent.putExtra("empName", name);
        intent.putExtra("mName", type);
        intent.putExtra("dateBegin", dateBegin);
        intent.putExtra("dateEnd", dateEnd);
        requireActivity().setResult(Activity.RESULT_OK, intent);
        requireActivity().finish();
    }

}
