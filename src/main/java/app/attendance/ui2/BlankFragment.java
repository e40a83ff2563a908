/*
 * Shows a fixed layout inside a ProgressFragment and does nothing else.
 */
package app.attendance.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.progress.ProgressFragment;
import app.res.LayoutIds;

/**
 * A simple {@link ProgressFragment} subclass.
 */
public class BlankFragment extends ProgressFragment {


    /**
     * The empty public constructor lets the framework recreate the fragment.
     */
    public BlankFragment() {
    }


    /**
     * The inflated view is not attached here, because the framework adds the returned view to the
     * container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(LayoutIds.fragmentBlank, container, false);
    }

}
