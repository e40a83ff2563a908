package app.event.ui;

import app.adapters.SummaryAdapter;

import L.c_2;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.loader.app.a_2;

import app.core.BaseApplication;
import app.res.LayoutIds;
import app.res.ViewIds;
import cz.belvanix.attendance.data.AttContentProvider;

/**
 * Summary for one parent, "ALL" by default. Cached rows are shown; an empty cache triggers a
 * server request.
 */
public class SummaryFragment extends base.BaseFragment implements a_2.a_3 {
    private String parentId = "ALL";
    private String mName = "";
    public boolean loadEnabled = true;
    private int addEventAttempts = 0;
    private SummaryAdapter summaryAdapter;

    private void onSummaryClick(View view) {
        requestSummary();
    }

    private void requestSummary() {
        Bundle bundle = new Bundle();
        bundle.putString("parent", parentId);
        bundle.putInt("msgType", 7);
        sendRequest(bundle, this);
    }

    @Override
    public View I0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragment_summary, container, false);

        Bundle param = z();

        // setup toolbar and progress view
        initToolbar(rootView.findViewById(ViewIds.toolbar));
        initProgressView(rootView.findViewById(ViewIds.progress_view));

        // set title
        if (param != null) {
            // Arguments overwrite the default, so a missing "parent" key leaves parentId null.
            parentId = param.getString("parent");
            mName = param.getString("mName");
        }
        E1().setTitle(E1().getTitle() + " - " + mName);


        // remove summary cached data
        if (savedInstanceState == null) {
            BaseApplication.getContext().getContentResolver().delete(Uri.withAppendedPath(AttContentProvider.SUMMARY_URI, parentId), null, null);
        }

        summaryAdapter = new SummaryAdapter(u(), null, 0);
        ListView listSummary = rootView.findViewById(ViewIds.list_view);
        listSummary.setAdapter(summaryAdapter);

        View btnRefresh = rootView.findViewById(ViewIds.refresh_button);
        btnRefresh.setOnClickListener(view -> onSummaryClick(view));

        return rootView;
    }

    @Override
    public void onRequestFinished(int method, int result, Bundle data) {
        super.onRequestFinished(method, result, data);

        switch (method) {
            case 7:
                hideProgress();
                if (result != 0) {
                    // not repeat call recursively, allow refresh on user request
                    loadEnabled = false;
                }
                break;
        }
    }


    @Override
    public void onRequestStarted(int method, Bundle data) {
        super.onRequestStarted(method, data);
        switch (method) {
            case 7:
                showProgress();
                break;
        }
    }


    @Override
    public void y0(Bundle savedInstanceState) {
        super.y0(savedInstanceState);
        registerListener(this);
        // Loader id 6 must match the check in populateSummary.
        M().c(6, null, this);
    }

    @Override
    public c_2 f(int id, Bundle args) {
        String[] projection = new String[]{
                "_id",
                "mName",
                "cnt",
                "sum"
        };
        return new L.b_2(BaseApplication.getContext(), Uri.withAppendedPath(AttContentProvider.SUMMARY_URI, parentId), projection, null, null, null);
    }

    @Override
    public void i(c_2 loader) {
    }

    @Override
    public void j(c_2 loader, Object data) {
        populateSummary(loader, (Cursor) data);
    }

    public void populateSummary(c_2 loader, Cursor data) {
        if (loader.j() == 6) {
            if (loadEnabled) {
                // An empty cache asks the server; the reply fills the cache and the loader runs
                // again with rows.
                if (data.getCount() == 0) {
                    requestSummary();
                } else {
                    summaryAdapter.swapCursor(data);
                }
            } else {
                summaryAdapter.swapCursor(null);
            }
        }
    }
}
