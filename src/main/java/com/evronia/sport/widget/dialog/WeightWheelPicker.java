/*
 * Shows a titled popup with two wheels for entering a weight: whole kilograms from minWeight and
 * one decimal digit from 0 to 9. getValue joins the two current texts with a dot, so 72 on the
 * first wheel and 5 on the second give "72.5". The whole-number wheel starts at the position
 * indexOfValue finds for the given weight; the decimal wheel always starts at 0. Each wheel has
 * its own changed and scroll-finished listeners that call updateTextSizes with that wheel's
 * adapter, so resizing on one wheel never touches the other.
 */
package com.evronia.sport.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evronia.sport.R;
import com.evronia.sport.widget.wheel.adapters.NumericWheelAdapter;
import com.evronia.sport.widget.wheel.views.WheelChangedListener;
import com.evronia.sport.widget.wheel.views.WheelScrollListener;
import com.evronia.sport.widget.wheel.views.WheelView;

import java.util.ArrayList;

public class WeightWheelPicker extends CommentPopupWindow {
    private WheelView wheelView;
    private WheelView decimalWheelView;
    private NumericWheelAdapter integerAdapter;
    private NumericWheelAdapter decimalAdapter;
    /**
     * These bounds set the integer adapter's range and the search range for indexOfValue.
     */
    private int minWeight = 40;
    private int maxWeight = 210;

    public WeightWheelPicker(Context context) {
        // With the default of 55 and minWeight 40, the integer wheel starts at position 15.
        this(context, 55);
    }

    public WeightWheelPicker(Context context, int weight) {
        super(context, R.layout.edit_weight);
        initWheels(weight);
    }

    private void initWheels(int weight) {
        this.setTitle("体重(kg)");
        wheelView = (WheelView) this.getContentView().findViewById(R.id.wv_weight);
        decimalWheelView = (WheelView) this.getContentView().findViewById(R.id.wv_weight_small);
        // A weight below minWeight, or at or above maxWeight, makes indexOfValue return -1, and
        // that value is passed both here and to setCurrentItem.
        integerAdapter = new NumericWheelAdapter(
                getContext(), minWeight, maxWeight, null, indexOfValue(minWeight, maxWeight, weight));
        integerAdapter.setItemResource(R.layout.item_birth_year);
        integerAdapter.setItemTextResource(R.id.tempValue);
        wheelView.setVisibleItems(5);
        wheelView.setViewAdapter(integerAdapter);
        wheelView.setCurrentItem(indexOfValue(minWeight, maxWeight, weight));
        // The fraction wheel always starts at 0 because the weight argument is a whole number.
        decimalAdapter = new NumericWheelAdapter(getContext(), 0, 9, null, 0);
        decimalAdapter.setItemResource(R.layout.item_birth_year);
        decimalAdapter.setItemTextResource(R.id.tempValue);
        decimalWheelView.setVisibleItems(5);
        decimalWheelView.setViewAdapter(decimalAdapter);
        decimalWheelView.setCurrentItem(0);

        // Listeners read text from integerAdapter, so only that wheel's views are resized when it
        // moves.
        wheelView.addChangedListener(new WheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String value = (String) integerAdapter.getItemText(wheel.getCurrentItem());
                updateTextSizes(value, integerAdapter);
            }
        });

        wheelView.addScrollListener(new WheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String value = (String) integerAdapter.getItemText(wheel.getCurrentItem());
                updateTextSizes(value, integerAdapter);
            }
        });

        decimalWheelView.addChangedListener(new WheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String value = (String) decimalAdapter.getItemText(wheel.getCurrentItem());
                updateTextSizes(value, decimalAdapter);
            }
        });

        decimalWheelView.addScrollListener(new WheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String value = (String) decimalAdapter.getItemText(wheel.getCurrentItem());
                updateTextSizes(value, decimalAdapter);
            }
        });
    }

    // Position of value within [min, max), or -1 if it lies outside.
    private int indexOfValue(int min, int max, int value) {
        int pos = -1;
        // For min 40 and value 72 the loop stops at i = 72 and returns 32.
        for (int i = min; i < max; i++) {
            if (i == value) {
                return i - min;
            }
        }
        return pos;
    }

    /**
     * The caller picks which adapter's views are resized, so each wheel keeps its own highlighted
     * row.
     */
    public void updateTextSizes(String value, NumericWheelAdapter adapter) {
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

    /**
     * The result is always text of the form whole.digit, such as "55.0" for the starting position.
     */
    public String getValue() {
        return new StringBuilder().append(integerAdapter.getItemText(wheelView.getCurrentItem()).toString())
                .append(".")
                .append(decimalAdapter.getItemText(decimalWheelView.getCurrentItem()).toString())
                .toString();
    }
}
