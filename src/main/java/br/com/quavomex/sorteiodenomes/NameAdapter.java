/*
 * Shows name strings through ArrayAdapter and hands each row's remove press to
 * MainActivity.confirmRemove with that row's position, leaving the question and the removal to the
 * activity.
 */
package br.com.quavomex.sorteiodenomes;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Rows of the names list: the name and a remove button that asks MainActivity first.
 */
public class NameAdapter extends ArrayAdapter<String> {

    private final MainActivity activity;

    public NameAdapter(MainActivity activity, int resource, List<String> names) {
        super(activity, resource, R.id.textViewName, names);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        // Set on every call, so a reused row's button gets its current position instead of the one
        // it was first built for.
        row.findViewById(R.id.buttonRemove).setOnClickListener((View v) -> activity.confirmRemove(position));
        return row;
    }
}
