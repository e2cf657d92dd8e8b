/*
 * Binds each LogEntry to a list row, writing its content and its created date into the row's two
 * text views for that position.
 */
package br.com.quavomex.sorteiodenomes;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the history list: the draw's text and its date.
 */
public class LogAdapter extends ArrayAdapter<LogEntry> {

    public LogAdapter(Context context, int resource, List<LogEntry> logEntries) {
        // Naming textViewContent as the field lets ArrayAdapter inflate or reuse the row and write
        // toString() there first; getView then overwrites it with the content.
        super(context, resource, R.id.textViewContent, logEntries);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        LogEntry logEntry = getItem(position);
        ((TextView) row.findViewById(R.id.textViewContent)).setText(logEntry.getContent());
        ((TextView) row.findViewById(R.id.textViewDate)).setText(logEntry.getCreated());
        return row;
    }
}
