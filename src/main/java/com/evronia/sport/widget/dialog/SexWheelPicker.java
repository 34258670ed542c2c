/*
 * Shows a titled popup with one wheel offering two fixed text labels and returns the chosen label.
 * The labels are added to items in the constructor before the adapter is built, and the adapter
 * keeps a reference to that same list, so list order sets wheel positions. Changed and
 * scroll-finished listeners both read the current label and call updateTextSizes to draw the
 * matching view large and the others small. getValue reads the text at the current position.
 */
package com.evronia.sport.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evronia.sport.R;
import com.evronia.sport.widget.wheel.adapters.TextWheelAdapter;
import com.evronia.sport.widget.wheel.views.WheelChangedListener;
import com.evronia.sport.widget.wheel.views.WheelScrollListener;
import com.evronia.sport.widget.wheel.views.WheelView;

import java.util.ArrayList;

public class SexWheelPicker extends CommentPopupWindow {
    private WheelView wheelView;
    private SexWheelAdapter adapter;
    private ArrayList<String> items = new ArrayList<>();

    public SexWheelPicker(Context context) {
        super(context, R.layout.edit_sex);
        // Insertion order fixes the indices: the first label is position 0, which is also the
        // position selected at start below.
        items.add("男");
        items.add("女");
        this.wheelView = (WheelView) this.getContentView().findViewById(R.id.sex);
        adapter = new SexWheelAdapter(context, items, 0, selectedTextSize, normalTextSize);
        // Five rows are requested even though only two items exist.
        wheelView.setVisibleItems(5);
        wheelView.setViewAdapter(adapter);
        wheelView.setCurrentItem(0);
        wheelView.addChangedListener(new WheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String value = (String) adapter.getItemText(wheel.getCurrentItem());
                updateTextSizes(value, adapter);
            }
        });
        wheelView.addScrollListener(new WheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String value = (String) adapter.getItemText(wheel.getCurrentItem());
                updateTextSizes(value, adapter);
            }
        });

        this.setTitle("性别");

    }

    public String getValue() {
        return this.adapter.getItemText(wheelView.getCurrentItem()).toString();
    }

    /**
     * Compares each held item view's text with value; the match gets selectedTextSize and every
     * other view gets normalTextSize.
     */
    public void updateTextSizes(String value, SexWheelAdapter adapter) {
        ArrayList<View> arrayList = adapter.getItemViews();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            TextView textView = (TextView) arrayList.get(i);
            if (value.equals(textView.getText().toString())) {
                textView.setTextSize(selectedTextSize);
            } else {
                textView.setTextSize(normalTextSize);
            }
        }
    }

    private class SexWheelAdapter extends TextWheelAdapter {
        ArrayList<String> items;

        protected SexWheelAdapter(Context context, ArrayList<String> items, int currentItem, int currentItemSize, int itemSize) {
            // Rows use the item_birth_year layout, with the text placed in its tempValue view.
            super(context, R.layout.item_birth_year, 0, currentItem, currentItemSize, itemSize);
            this.items = items;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View view, ViewGroup group) {
            return super.getItem(index, view, group);
        }

        /**
         * Linear search ignoring case that returns the first matching index, so the second label
         * gives 1 and any text not in the list gives -1.
         */
        public int indexOfItem(String item) {
            int pos = -1;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).equalsIgnoreCase(item)) {
                    return i;
                }
            }
            return pos;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return new StringBuilder().append(items.get(index)).toString();
        }
    }
}
