package com.evronia.sport.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evronia.sport.R;

import java.util.List;

/**
 * Bottom sheet listing image folders by name with the current one checked; confirming reports the
 * checked name through the listener.
 */
public class AlbumPopupWindow extends CommentPopupWindow {
    private String selectedName;

    public AlbumPopupWindow(Context context, final List<String> albumNames, String selectedName) {
        super(context, R.layout.pop_album);
        this.selectedName = selectedName;
        ListView listView = (ListView) getContentView().findViewById(R.id.lv_album);
        // Single choice mode makes the list draw the check mark on the tapped row.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<String>(context,
                android.R.layout.simple_list_item_single_choice, albumNames));
        // A name not in the list leaves no row checked, but getSelectedName still returns it until
        // a row is tapped.
        int index = albumNames.indexOf(selectedName);
        if (index >= 0) {
            listView.setItemChecked(index, true);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap only records the name; nothing in this listener closes the popup.
                AlbumPopupWindow.this.selectedName = albumNames.get(position);
            }
        });
        setTitle("选择相册");
    }

    /** The folder name checked last, or the one given at creation. */
    public String getSelectedName() {
        return selectedName;
    }
}
