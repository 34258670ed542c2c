package com.evronia.sport.widget.wheel.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Base for wheel adapters that show one text per item. Each row is the item layout (or a plain
 * TextView when none is given); its text view is the view with the item text id, or the row
 * itself when that id is 0. The row of currentItem gets the large text size, the others the
 * small one. Every text view made is kept in getItemViews, so a picker can restyle them.
 */
public abstract class TextWheelAdapter {
    /** Item resource meaning "a TextView made in code". */
    public static final int TEXT_VIEW_ITEM_RESOURCE = -1;
    /**
     * No valid resource id is 0, so 0 marks "none".
     */
    protected static final int NO_RESOURCE = 0;

    protected Context context;
    protected int itemResourceId;
    protected int itemTextResourceId;
    /**
     * Set once here; nothing in this class changes it, so rows filled later are sized against the
     * starting item.
     */
    protected int currentIndex;
    /**
     * maxsize is the text size of the centred row, and minsize is the size of the others.
     */
    protected int maxsize;
    protected int minsize;
    /**
     * Only grows. Reused rows are not added twice, so pickers can restyle every text view on
     * screen.
     */
    private ArrayList<View> itemViews = new ArrayList<View>();

    protected TextWheelAdapter(Context context, int itemResource, int itemTextResource,
                               int currentItem, int maxsize, int minsize) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.currentIndex = currentItem;
        this.maxsize = maxsize;
        this.minsize = minsize;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public void setItemResource(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    /**
     * The text views of the rows made so far.
     */
    public ArrayList<View> getItemViews() {
        return itemViews;
    }

    /**
     * The row for index, reusing convertView when given; null for an index out of range.
     */
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            convertView = newRow(parent);
        }
        TextView textView = textViewOf(convertView);
        if (textView != null) {
            if (!itemViews.contains(textView)) {
                itemViews.add(textView);
            }
            CharSequence text = getItemText(index);
            // A null text is shown as empty.
            textView.setText(text == null ? "" : text);
            // Pickers resize rows themselves after each change, since currentIndex does not follow
            // the wheel.
            textView.setTextSize(index == currentIndex ? maxsize : minsize);
        }
        return convertView;
    }

    private View newRow(ViewGroup parent) {
        // Both -1 and 0 give a TextView made in code.
        if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE || itemResourceId == NO_RESOURCE) {
            TextView view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.DKGRAY);
            // 8dp converted to pixels: 16 px at density 2.
            int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
            view.setPadding(0, padding, 0, padding);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return view;
        }
        // Not attached here, because WheelView adds the row itself at its slot.
        return LayoutInflater.from(context).inflate(itemResourceId, parent, false);
    }

    private TextView textViewOf(View row) {
        // With no text id, a TextView row is its own text. Otherwise the id is looked up, giving
        // null when it is not a TextView.
        if (itemTextResourceId == NO_RESOURCE && row instanceof TextView) {
            return (TextView) row;
        }
        View view = row.findViewById(itemTextResourceId);
        return view instanceof TextView ? (TextView) view : null;
    }
}
