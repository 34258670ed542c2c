/*
 * Builds the three wheels through one helper and keeps them consistent. The year and month wheels
 * share one listener that replaces the day wheel's adapter whenever either moves. The day wheel's
 * own listener only restyles its rows. The wheels' current indexes are the only date state;
 * daysOfMonth and getValue read them directly, so the year and month wheels must have adapters
 * before the day wheel is built.
 */
package com.evronia.sport.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evronia.sport.R;
import com.evronia.sport.widget.wheel.adapters.NumericWheelAdapter;
import com.evronia.sport.widget.wheel.views.WheelChangedListener;
import com.evronia.sport.widget.wheel.views.WheelView;

import java.util.Calendar;
import java.util.Date;

/**
 * Date of birth picker with year, month and day wheels starting on the given date (today when it
 * is null); the day wheel always holds the days of the chosen month. getValue returns
 * "yyyy-MM-dd".
 */
public class BirthdayPickerDialog extends CommentPopupWindow {
    private WheelView yearView;
    private WheelView monthView;
    private WheelView dayView;
    private NumericWheelAdapter yearAdapter;
    private NumericWheelAdapter monthAdapter;
    private NumericWheelAdapter dayAdapter;
    /**
     * Year index i stands for minYear + i, which daysOfMonth relies on.
     */
    private int minYear = 1900;
    private int maxYear;

    public BirthdayPickerDialog(Context context, Date birthday) {
        super(context, R.layout.edit_birthday);
        setTitle("出生日期");
        Calendar calendar = Calendar.getInstance();
        // Read before setTime so the range ends at the current year, not the birthday's year.
        maxYear = calendar.get(Calendar.YEAR);
        if (birthday != null) {
            calendar.setTime(birthday);
        }
        // A year outside the range is pulled to the nearer end, e.g. 1850 starts on 1900, index 0.
        int year = Math.max(minYear, Math.min(maxYear, calendar.get(Calendar.YEAR)));
        yearView = (WheelView) getContentView().findViewById(R.id.wv_year);
        monthView = (WheelView) getContentView().findViewById(R.id.wv_month);
        dayView = (WheelView) getContentView().findViewById(R.id.wv_day);
        yearAdapter = newAdapter(yearView, minYear, maxYear, null, year - minYear);
        // Calendar months count from 0, so March is index 2, shown as "03".
        monthAdapter = newAdapter(monthView, 1, 12, "%02d", calendar.get(Calendar.MONTH));
        // Must run after the two wheels above, since daysOfMonth reads their current items; day 31
        // becomes index 30.
        dayAdapter = newAdapter(dayView, 1, daysOfMonth(), "%02d", calendar.get(Calendar.DAY_OF_MONTH) - 1);

        WheelChangedListener dateChanged = new WheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // A shorter month keeps the day within it, e.g. 31 becomes 30.
                int day = Math.min(dayView.getCurrentItem(), daysOfMonth() - 1);
                // A new adapter is needed because the item count is fixed when it is built; moving
                // to February 2001 gives 28 rows.
                dayAdapter = newAdapter(dayView, 1, daysOfMonth(), "%02d", day);
                updateTextSizes(wheel, wheel == yearView ? yearAdapter : monthAdapter);
            }
        };
        yearView.addChangedListener(dateChanged);
        monthView.addChangedListener(dateChanged);
        dayView.addChangedListener(new WheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateTextSizes(wheel, dayAdapter);
            }
        });
    }

    private NumericWheelAdapter newAdapter(WheelView wheel, int min, int max, String format, int index) {
        NumericWheelAdapter adapter = new NumericWheelAdapter(getContext(), min, max, format, index);
        adapter.setItemResource(R.layout.item_birth_year);
        adapter.setItemTextResource(R.id.tempValue);
        wheel.setVisibleItems(5);
        wheel.setViewAdapter(adapter);
        wheel.setCurrentItem(index);
        return adapter;
    }

    // Days in the month the year and month wheels show.
    private int daysOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Calendar.set takes a 0-based month, matching the month index; clear() drops the time
        // fields first, e.g. month index 1 in 2000 gives 29.
        calendar.set(minYear + yearView.getCurrentItem(), monthView.getCurrentItem(), 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    // Enlarges the centred row of the wheel.
    private void updateTextSizes(WheelView wheel, NumericWheelAdapter adapter) {
        // Numbers in one wheel are distinct, so only the row whose text matches the current item
        // gets selectedTextSize.
        String value = adapter.getItemText(wheel.getCurrentItem()).toString();
        for (View view : adapter.getItemViews()) {
            TextView textView = (TextView) view;
            textView.setTextSize(value.equals(textView.getText().toString()) ? selectedTextSize : normalTextSize);
        }
    }

    public String getValue() {
        // E.g. "1990-05-07": the year is unpadded, while the month and day are padded by "%02d".
        return yearAdapter.getItemText(yearView.getCurrentItem()) + "-"
                + monthAdapter.getItemText(monthView.getCurrentItem()) + "-"
                + dayAdapter.getItemText(dayView.getCurrentItem());
    }
}
