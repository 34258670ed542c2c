/*
 * Shows a popup holding one wheel that lists the labels of the SystemDictionary entries passed in,
 * and reports the label at the wheel's current position. The inner adapter reads the outer items
 * list for both its count and its text, so the wheel shows whatever that list holds. Both the
 * changed listener and the scroll-finished listener look up the current label and pass it to
 * updateTextSizes, which enlarges matching item views and shrinks the rest. getValue reads the
 * same adapter text, so callers get the label, not the dictionary entry.
 */
package com.evronia.sport.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evronia.sport.R;
import com.evronia.sport.model.system.SystemDictionary;
import com.evronia.sport.widget.wheel.adapters.TextWheelAdapter;
import com.evronia.sport.widget.wheel.views.WheelChangedListener;
import com.evronia.sport.widget.wheel.views.WheelScrollListener;
import com.evronia.sport.widget.wheel.views.WheelView;

import java.util.ArrayList;
import java.util.List;

public class DictionaryWheelPicker extends CommentPopupWindow {
    private WheelView wheelView;
    private DictionaryWheelAdapter adapter;
    private List<SystemDictionary> items;

    public DictionaryWheelPicker(Context context, List<SystemDictionary> items, int defaultIndex) {
        super(context, R.layout.edit_select);
        this.items = items;
        this.wheelView = (WheelView) this.getContentView().findViewById(R.id.wv);

        // The adapter is built at item 0 with the size fields inherited from the superclass; the
        // real starting position comes from setCurrentItem(defaultIndex) just below.
        adapter = new DictionaryWheelAdapter(context, 0, selectedTextSize, normalTextSize);

        wheelView.setVisibleItems(5);
        wheelView.setViewAdapter(adapter);
        wheelView.setCurrentItem(defaultIndex);

        wheelView.addChangedListener(new WheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The cast holds because getItemText always returns the String built by
                // StringBuilder.toString.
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
     * Matching is by text, so if two entries share a label both views are drawn at the selected
     * size; only the views the adapter currently holds are resized.
     */
    public void updateTextSizes(String value, DictionaryWheelAdapter adapter) {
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

    private class DictionaryWheelAdapter extends TextWheelAdapter {

        protected DictionaryWheelAdapter(Context context, int currentItem, int currentItemSize, int itemSize) {
            super(context, R.layout.base_select_item, 0, currentItem, currentItemSize, itemSize);
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View view, ViewGroup group) {
            return super.getItem(index, view, group);
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // StringBuilder.append turns a null label into the text "null" instead of failing
            // here.
            return new StringBuilder().append(items.get(index).getLabelnm()).toString();
        }
    }
}
