/*
 * Takes the division id from the arguments in onCreate. It uses that id as the path segment of the
 * worker cursor loader and, on a fresh start, as the parent of a type-3 server request. Each row
 * also carries the event code and colour columns for the adapter. Tapping a worker opens its
 * history screen. The menu item puts a SummaryFragment with the same arguments in the list's place
 * and adds it to the back stack. Progress shows while a task runs and hides at its result, with no
 * reload afterwards.
 */
package app.event.ui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import app.adapters.ChipColorAdapter;
import app.core.BaseApplication;
import app.progress.ProgressFragment;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;
import cz.belvanix.attendance.activity.mode.info.EventHistoryActivity;
import cz.belvanix.attendance.data.AttContentProvider;

/**
 * Workers of one division ("parent") with the event type they are in now; a worker opens its
 * event history, the menu opens the division's summary.
 */
public class WorkersFragment extends ProgressFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    private ChipColorAdapter adapter;
    private String parentId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // This has to be set before onCreateLoader runs, since the loader URI appends it.
        // requireArguments throws if the fragment was made without arguments.
        parentId = requireArguments().getString("parent");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.workerList, container, false);
        adapter = new ChipColorAdapter(requireActivity(), null, 0);
        ListView list = view.findViewById(ViewIds.workerList);
        list.setAdapter(adapter);
        // The cast relies on each row carrying a ChipColorAdapter.ViewHolder as its tag.
        list.setOnItemClickListener((parent, row, position, id) -> openHistory((ChipColorAdapter.ViewHolder) row.getTag()));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        startTaskFragment(this);
        LoaderManager.getInstance(this).initLoader(3, null, this);
        // After recreation the request is not sent again; the loader refills the list from local
        // data.
        if (savedInstanceState == null) {
            Bundle request = new Bundle();
            request.putString("parent", parentId);
            request.putInt("msgType", 3);
            startTask(request, this);
        }
    }

    private void openHistory(ChipColorAdapter.ViewHolder holder) {
        Intent intent = new Intent(getActivity(), EventHistoryActivity.class);
        // The worker's intId goes under "parent". EventHistoryActivity passes its extras to its
        // fragment as arguments through showFragment.
        intent.putExtra("parent", holder.intId);
        intent.putExtra("mChipId", holder.chipId);
        intent.putExtra("mName", holder.name);
        startActivity(intent);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // ViewIds.filter serves as the item id that onOptionsItemSelected checks for.
        menu.add(Menu.NONE, ViewIds.filter, Menu.NONE, StringIds.summary);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != ViewIds.filter) {
            return super.onOptionsItemSelected(item);
        }
        SummaryFragment summary = new SummaryFragment();
        // The summary receives this fragment's arguments, "parent" included, so it covers the same
        // division.
        summary.setArguments(requireArguments());
        // It uses the container that showFragment filled. The back stack entry lets Back bring the
        // worker list back.
        getParentFragmentManager().beginTransaction().replace(android.R.id.content, summary).addToBackStack(null).commit();
        return true;
    }

    @Override
    public void onTaskStarted(int msgType, Bundle params) {
        super.onTaskStarted(msgType, params);
        showProgress();
    }

    @Override
    public void onTaskResult(int msgType, int resultCode, Bundle params) {
        super.onTaskResult(msgType, resultCode, params);
        // Only the progress is closed here. The list changes only through the loader.
        dismissProgressDialog();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String[] projection = {"W._id", "W.mName", "C.code", "C.color", "W.intId", "W.mChipId"};
        // For example, parentId "5" queries workersUri/5, which holds that division's workers.
        Uri uri = Uri.withAppendedPath(AttContentProvider.workersUri, parentId);
        return new CursorLoader(BaseApplication.getContext(), uri, projection, null, null, "W.mName");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        adapter.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        adapter.swapCursor(null);
    }
}
