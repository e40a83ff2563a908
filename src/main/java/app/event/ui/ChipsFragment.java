/*
 * Lists all workers from the content provider through a cursor loader sorted by mName. On a fresh
 * start it also asks the server for the full list (type 3, parent ALL). Tapping a row opens a
 * dialog: OK sends type 9 with the field's text, and the neutral button sends type 8 with the
 * worker's current chip. Each task shows progress until its result arrives. A successful type
 * other than 3 requests the worker list again.
 */
package app.event.ui;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import app.adapters.ChipListAdapter;
import app.core.BaseApplication;
import app.progress.ProgressFragment;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;
import cz.belvanix.attendance.data.AttContentProvider;
import cz.belvanix.attendance.view.ReaderEditText;

/**
 * Service mode: every worker with the chip assigned to them; a worker's row assigns a new chip
 * (SaveID) or removes the one they have (DeleteID).
 */
public class ChipsFragment extends ProgressFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    private ChipListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.workerList, container, false);
        adapter = new ChipListAdapter(requireActivity(), null, 0);
        ListView list = view.findViewById(ViewIds.workerList);
        list.setAdapter(adapter);
        // The cast assumes each row view carries its ChipListAdapter.ViewHolder as its tag.
        list.setOnItemClickListener((parent, row, position, id) -> showChipDialog((ChipListAdapter.ViewHolder) row.getTag()));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        startTaskFragment(this);
        // The loader uses id 3 and reads local data whether or not the server request below is
        // sent.
        LoaderManager.getInstance(this).initLoader(3, null, this);
        // After recreation the request is not sent again, and the list is filled by the loader
        // alone.
        if (savedInstanceState == null) {
            requestWorkers();
        }
    }

    private void requestWorkers() {
        Bundle request = new Bundle();
        // ALL is the same path segment that onCreateLoader queries.
        request.putString("parent", "ALL");
        request.putInt("msgType", 3);
        startTask(request, this);
    }

    private void showChipDialog(ChipListAdapter.ViewHolder holder) {
        ReaderEditText chipInput = new ReaderEditText(requireActivity());
        // Both actions send the row's intId. OK takes the text in the reader field as the new
        // chip; Remove takes the chip the row already holds. Cancel only closes the dialog.
        new AlertDialog.Builder(requireActivity(), getDialogTheme())
                .setTitle(StringIds.readerDialogTitle)
                .setMessage(StringIds.readerDialogMessage)
                .setView(chipInput)
                .setPositiveButton(StringIds.ok, (dialog, which) -> sendChip(9, holder.intId, chipInput.getText().toString()))
                .setNeutralButton(StringIds.removeChip, (dialog, which) -> sendChip(8, holder.intId, holder.chipId))
                .setNegativeButton(StringIds.cancel, null)
                .show();
    }

    private void sendChip(int msgType, String workerId, String chipId) {
        Bundle request = new Bundle();
        request.putString("intId", workerId);
        request.putString("mChipId", chipId);
        request.putInt("msgType", msgType);
        startTask(request, this);
    }

    @Override
    public void onTaskStarted(int msgType, Bundle params) {
        super.onTaskStarted(msgType, params);
        showProgress();
    }

    @Override
    public void onTaskResult(int msgType, int resultCode, Bundle params) {
        super.onTaskResult(msgType, resultCode, params);
        dismissProgressDialog();
        // A successful type 8 or 9 result refreshes the list. The refresh's own type-3 result is
        // skipped here, so the refresh does not start another one.
        if (msgType != 3 && resultCode == 0) {
            requestWorkers();
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String[] projection = {"W._id", "W.mName", "W.mChipId", "W.intId", "W.objVersion"};
        Uri uri = Uri.withAppendedPath(AttContentProvider.workersUri, "ALL");
        return new CursorLoader(BaseApplication.getContext(), uri, projection, null, null, "W.mName");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // swapCursor does not close the old cursor; the loader owns the cursor and closes it.
        adapter.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference before the loader closes the cursor.
        adapter.swapCursor(null);
    }
}
