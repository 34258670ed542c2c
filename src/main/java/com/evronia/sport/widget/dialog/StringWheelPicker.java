/*
 * Shows a popup with one wheel over a caller-supplied list of strings, starting at defaultIndex,
 * and returns the string at the current position. The adapter holds the same list reference as the
 * picker, so the list decides both count and text. Changed and scroll-finished listeners feed the
 * current string to updateTextSizes, which resizes the held item views by comparing their text.
 * Unlike the other pickers, this class declares its own text sizes.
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
import java.util.List;

public class StringWheelPicker extends CommentPopupWindow {
    private WheelView wheelView;
    private StringWheelAdapter adapter;
    private List<String> items;
    /**
     * These two fields, 24 and 14, are the sizes this class hands to its adapter and applies in
     * updateTextSizes.
     */
    private int selectedTextSize = 24;
    private int normalTextSize = 14;

    public StringWheelPicker(Context context, List<String> items, int defaultIndex) {
        super(context, R.layout.edit_select);
        this.items = items;
        this.wheelView = (WheelView) this.getContentView().findViewById(R.id.wv);
        // The adapter starts at item 0 regardless of defaultIndex; the wheel is moved to
        // defaultIndex, a 0-based position in items, right after.
        adapter = new StringWheelAdapter(context, items, 0, selectedTextSize, normalTextSize);
        wheelView.setVisibleItems(5);
        wheelView.setViewAdapter(adapter);
        wheelView.setCurrentItem(defaultIndex);
        wheelView.addChangedListener(new WheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // getItemText always returns a String from StringBuilder.toString, so this cast
                // holds.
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
    }

    public String getValue() {
        return this.adapter.getItemText(wheelView.getCurrentItem()).toString();
    }

    /**
     * Text equality decides the size, so duplicate strings in the list are all enlarged together.
     */
    public void updateTextSizes(String value, StringWheelAdapter adapter) {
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

    private class StringWheelAdapter extends TextWheelAdapter {
        List<String> items;

        protected StringWheelAdapter(Context context, List<String> items, int currentItem, int currentItemSize, int itemSize) {
            super(context, R.layout.base_select_item, 0, currentItem, currentItemSize, itemSize);
            this.items = items;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View view, ViewGroup group) {
            return super.getItem(index, view, group);
        }

        /**
         * Returns the first index whose string equals item ignoring case, or -1 when none does;
         * for a list of "a" and "B", "b" gives 1.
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
            // items.get throws IndexOutOfBoundsException for an index outside the list.
            return new StringBuilder().append(items.get(index)).toString();
        }
    }
}
