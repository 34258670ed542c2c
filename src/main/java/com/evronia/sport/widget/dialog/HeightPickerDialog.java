package com.evronia.sport.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evronia.sport.R;
import com.evronia.sport.widget.wheel.adapters.NumericWheelAdapter;
import com.evronia.sport.widget.wheel.views.WheelChangedListener;
import com.evronia.sport.widget.wheel.views.WheelView;

/**
 * Height picker, one wheel of whole centimetres from minHeight to maxHeight starting on the given
 * height; getValue returns the number as text, for example "170".
 */
public class HeightPickerDialog extends CommentPopupWindow {
    private WheelView wheelView;
    private NumericWheelAdapter adapter;
    private int minHeight = 100;
    private int maxHeight = 250;

    public HeightPickerDialog(Context context, int height) {
        super(context, R.layout.edit_select);
        setTitle("身高(cm)");
        // A height outside the range starts on the lowest one.
        int index = height < minHeight || height > maxHeight ? 0 : height - minHeight;
        wheelView = (WheelView) getContentView().findViewById(R.id.wv);
        // Index i shows minHeight + i, so index 70 shows 170; there are 151 rows in all.
        adapter = new NumericWheelAdapter(context, minHeight, maxHeight, null, index);
        adapter.setItemResource(R.layout.item_birth_year);
        adapter.setItemTextResource(R.id.tempValue);
        wheelView.setVisibleItems(5);
        wheelView.setViewAdapter(adapter);
        // The listener is added after this, so the starting position tells it nothing. The
        // starting row's size comes from the adapter's currentItem.
        wheelView.setCurrentItem(index);
        // The centred row is enlarged whenever the wheel moves.
        wheelView.addChangedListener(new WheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String value = adapter.getItemText(wheel.getCurrentItem()).toString();
                for (View view : adapter.getItemViews()) {
                    TextView textView = (TextView) view;
                    textView.setTextSize(value.equals(textView.getText().toString()) ? selectedTextSize : normalTextSize);
                }
            }
        });
    }

    /**
     * setCurrentItem keeps the index in range, so getItemText returns text here and not null.
     */
    public String getValue() {
        return adapter.getItemText(wheelView.getCurrentItem()).toString();
    }
}
