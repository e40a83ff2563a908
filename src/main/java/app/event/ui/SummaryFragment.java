/*
 * Shows statistics rows (name, count and sum) for one parent, read by loader 6 from the statistics
 * content URI. The parent is "ALL" unless arguments replace it. The cached rows are deleted on
 * first creation, so the first load finds none and populateSummary asks for them with a message
 * type 7 task. A failed task clears loadEnabled, which stops further requests and blanks the list
 * until the refresh button enables loading again.
 */
package app.event.ui;

import app.adapters.SummaryAdapter;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;



import app.core.BaseApplication;
import app.progress.ProgressFragment;
import app.res.LayoutIds;
import app.res.ViewIds;
import cz.belvanix.attendance.data.AttContentProvider;

public class SummaryFragment extends ProgressFragment implements LoaderManager.LoaderCallbacks {
    private String parentId = "ALL";
    private String mName = "";
    public boolean loadEnabled = true;
    /**
     * Holds a count that no shown method reads or changes.
     */
    private int addEventAttempts = 0;
    private SummaryAdapter summaryAdapter;

    private void onRefreshClick(View view) {
        // A refresh asked for by the user lets loads through again after a failed request.
        loadEnabled = true;
        requestSummary();
    }

    /**
     * Sends only the parent id under message type 7; onTaskStarted and onTaskResult match that
     * type.
     */
    private void requestSummary() {
        Bundle bundle = new Bundle();
        bundle.putString("parent", parentId);
        bundle.putInt("msgType", 7);
        startTask(bundle, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragment_summary, container, false);

        Bundle param = getArguments();

        // setup toolbar and progress view
        initToolbar(rootView.findViewById(ViewIds.toolbar));
        setLoadingView(rootView.findViewById(ViewIds.progress_view));

        // set title
        if (param != null) {
            parentId = param.getString("parent");
            mName = param.getString("mName");
        }
        // The worker name is appended to the activity's current title, for example "Title" and
        // "Anna" giving "Title - Anna".
        requireActivity().setTitle(requireActivity().getTitle() + " - " + mName);


        // remove summary cached data
        if (savedInstanceState == null) {
            // Deleting only on first creation lets a recreated fragment show its cached rows
            // without a new request.
            BaseApplication.getContext().getContentResolver().delete(Uri.withAppendedPath(AttContentProvider.statisticsUri, parentId), null, null);
        }

        summaryAdapter = new SummaryAdapter(getActivity(), null, 0);
        ListView listSummary = rootView.findViewById(ViewIds.list_view);
        listSummary.setAdapter(summaryAdapter);

        View btnRefresh = rootView.findViewById(ViewIds.refresh_button);
        btnRefresh.setOnClickListener(view -> onRefreshClick(view));

        return rootView;
    }

    /**
     * A successful task leaves loadEnabled unchanged; new rows reach the list only through the
     * loader.
     */
    @Override
    public void onTaskResult(int msgType, int result, Bundle data) {
        super.onTaskResult(msgType, result, data);

        switch (msgType) {
            case 7:
                dismissProgressDialog();
                if (result != 0) {
                    // not repeat call recursively, allow refresh on user request
                    loadEnabled = false;
                }
                break;
        }
    }


    @Override
    public void onTaskStarted(int msgType, Bundle data) {
        super.onTaskStarted(msgType, data);
        switch (msgType) {
            case 7:
                showProgress();
                break;
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        startTaskFragment(this);
        getLoaderManager().initLoader(6, null, this);
    }

    /**
     * Queries the same parent URI whose rows onCreateView deletes on first creation.
     */
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        String[] projection = new String[]{
                "_id",
                "mName",
                "cnt",
                "sum"
        };
        return new CursorLoader(BaseApplication.getContext(), Uri.withAppendedPath(AttContentProvider.statisticsUri, parentId), projection, null, null, null);
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        populateSummary(loader, (Cursor) data);
    }

    public void populateSummary(Loader loader, Cursor data) {
        if (loader.getId() == 6) {
            if (loadEnabled) {
                // An empty cache asks the server; the reply fills the cache and the loader runs
                // again with rows. The loader closes the cursor it delivered before, so an empty
                // result replaces it too.
                summaryAdapter.swapCursor(data);
                // When the cursor holds no rows a request is sent, and loadEnabled stops this from
                // repeating once a request has failed.
                if (data.getCount() == 0) {
                    requestSummary();
                }
            } else {
                // With loading disabled, delivered rows are not shown and the list is cleared
                // until onRefreshClick sets loadEnabled again.
                summaryAdapter.swapCursor(null);
            }
        }
    }
}
