/*
 * Gives fragment subclasses one shared listView field for the list or grid they show.
 */
package com.brilano.common.ui;

import android.support.v4.app.Fragment;
import android.widget.AbsListView;

/** A fragment built around one list or grid view, which the subclass assigns. */
public abstract class BaseGridFragment extends Fragment {
    protected AbsListView listView;
}
