/*
 * Maps a wheel index to a number by adding minValue, so the item count and every text follow from
 * the two bounds alone.
 */
package com.evronia.sport.widget.wheel.adapters;

import android.content.Context;

/**
 * Wheel adapter for the whole numbers from minValue to maxValue, written with the given
 * String.format pattern (plain digits when it is null).
 */
public class NumericWheelAdapter extends TextWheelAdapter {
    /**
     * Passed to the base as the current row's text size and the other rows' text size.
     */
    private static final int SELECTED_TEXT_SIZE = 24;
    private static final int NORMAL_TEXT_SIZE = 14;

    private int minValue;
    private int maxValue;
    private String format;

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format,
                               int currentItem) {
        super(context, TEXT_VIEW_ITEM_RESOURCE, NO_RESOURCE, currentItem, SELECTED_TEXT_SIZE,
                NORMAL_TEXT_SIZE);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        // Both bounds are included, e.g. 100 to 250 gives 151 items.
        return maxValue - minValue + 1;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        // E.g. minValue 1, index 4 and "%02d" give "05".
        return format != null ? String.format(format, value) : Integer.toString(value);
    }
}
