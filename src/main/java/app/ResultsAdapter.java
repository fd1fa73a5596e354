/*
 * Turns Search's result strings into one-line list rows, so each row shows a short label while the
 * rest of the entry stays in the list.
 */
package app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Search results over the list that Search fills. An entry reads "Chap. 2-Verse 3_=_=2_=_=1";
 * its row shows the part before the first "_=_=".
 */
public class ResultsAdapter extends ArrayAdapter<String> {

    public ResultsAdapter(Context context, ArrayList<String> results) {
        super(context, android.R.layout.simple_list_item_1, results);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass either inflates simple_list_item_1 or reuses convertView and fills it
        // from the item's toString, so the next line has to overwrite that text.
        TextView row = (TextView) super.getView(position, convertView, parent);
        // "_=_=" has no regex metacharacters, so the split is literal; an entry without it is
        // shown whole.
        row.setText(getItem(position).split("_=_=")[0]);
        return row;
    }
}
