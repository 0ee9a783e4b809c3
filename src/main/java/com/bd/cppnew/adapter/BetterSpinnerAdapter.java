/*
 * Array adapter of plain strings, each shown through the given item layout; it adds nothing to
 * ArrayAdapter.
 */
package com.bd.cppnew.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class BetterSpinnerAdapter extends ArrayAdapter<String> {

    public BetterSpinnerAdapter(Context context, int resource, List<String> names) {
        super(context, resource, names);
    }
}
