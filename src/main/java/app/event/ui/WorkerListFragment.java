/*
 * Lists the divisions whose userDiv is "1" from the divisions URI and opens WorkerActivity for the
 * one tapped. onCreateView creates the adapter with no cursor and wires the list.
 * onActivityCreated starts loader 3, whose cursor populateDivisions swaps in, and a loader reset
 * swaps in null. A tap reads the row's view holder and shown name and passes them on as extras.
 */
package app.event.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import app.adapters.CodeListAdapter;
import app.core.BaseApplication;
import app.res.LayoutIds;
import app.res.ViewIds;

import cz.belvanix.attendance.activity.mode.info.WorkerActivity;
import cz.belvanix.attendance.data.AttContentProvider;

import app.progress.ProgressFragment;

public class WorkerListFragment extends ProgressFragment implements LoaderManager.LoaderCallbacks {
    private CodeListAdapter divisionAdapter;
    private AdapterView.OnItemClickListener itemClickListener;

    public WorkerListFragment() {
        // The lambda forwards to onItemClicked, so the listener exists before any view is built.
        itemClickListener = (adapterView, view, position, id) -> onItemClicked(adapterView, view, position, id);
    }

    /**
     * The row's tag must be a CodeListAdapter.ViewHolder; its intId is sent on as the "parent"
     * extra of the division's worker list screen, the name the row shows as "mName".
     */
    private void onItemClicked(AdapterView parent, View view, int position, long id) {
        CodeListAdapter.ViewHolder holder = (CodeListAdapter.ViewHolder) view.getTag();
        String intId = holder.intId;
        Intent workerDetail = new Intent(getActivity(), WorkerActivity.class);
        workerDetail.putExtra("parent", intId);
        workerDetail.putExtra("mName", ((TextView) view.findViewById(ViewIds.nameText)).getText().toString());
        startActivity(workerDetail);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentLayout = inflater.inflate(LayoutIds.workerList, container, false);
        // Created with a null cursor, so the list stays empty until loader 3 delivers rows.
        divisionAdapter = new CodeListAdapter(getActivity(), null, 0);
        ListView divisionList = (ListView) fragmentLayout.findViewById(ViewIds.workerList);
        divisionList.setAdapter(divisionAdapter);
        divisionList.setOnItemClickListener(itemClickListener);
        return fragmentLayout;
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        String[] projection = {"_id", "mName", "code", "intId"};
        String selection = "userDiv=?";
        // The value bound to the single placeholder in userDiv=? is the string "1".
        String[] selectionArgs = new String[]{"1"};
        return new CursorLoader(BaseApplication.getContext(), AttContentProvider.divisionsUri, projection, selection, selectionArgs, null);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Reset hands the adapter null so it stops using the cursor the loader is releasing.
        divisionAdapter.swapCursor(null);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The raw callback type delivers an Object, so the cursor is cast here.
        populateDivisions(loader, (Cursor) data);
    }

    public void populateDivisions(Loader loader, Cursor data) {
        int loaderId = loader.getId();
        // only the division loader (id 3) fills the list
        if (loaderId != 3) return;
        // Each finished load replaces the adapter's cursor, so a new query result updates the
        // list.
        divisionAdapter.swapCursor(data);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loader is started here, under id 3, only after the activity exists; populateDivisions
        // accepts only that id.
        getLoaderManager().initLoader(3, null, this);
    }
}
