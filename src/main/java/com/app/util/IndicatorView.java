package com.app.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of labels, one of them selected: the labels are the view's TextView children, styled and
 * made clickable by {@link #commit()}. Tapping a label selects it and tells the listener.
 */
public class IndicatorView extends LinearLayout {

    public interface OnIndicatorChangedListener {
        void onChanged(int position);
    }

    private int selectedColor;
    private int normalColor;
    private int textSize;
    /**
     * Four zeros until padding() is called; commit reads four entries, so a shorter array fails
     * there.
     */
    private int[] padding = new int[4];
    private OnIndicatorChangedListener listener;
    /**
     * An index over all children, labels or not, as the loops below count them.
     */
    private int selected;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** The row's background, the selected label's text and the other labels' text colours. */
    public void color(int background, int selected, int normal) {
        setBackgroundColor(background);
        selectedColor = selected;
        normalColor = normal;
    }

    /** Label text size in pixels. */
    public void textSize(int px) {
        textSize = px;
    }

    /** Label padding in pixels: left, top, right, bottom. */
    public void padding(int[] padding) {
        this.padding = padding;
    }

    public void listener(OnIndicatorChangedListener listener) {
        this.listener = listener;
    }

    /** Selects a label without telling the listener. */
    public void setSelected(int position) {
        // Any value is accepted; one that matches no label leaves every label in the normal
        // colour.
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView)
                ((TextView) getChildAt(i)).setTextColor(i == selected ? selectedColor : normalColor);
        }
    }

    /** Applies the settings to the labels. */
    public void commit() {
        for (int i = 0; i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof TextView))
                continue;
            TextView label = (TextView) getChildAt(i);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            label.setPadding(padding[0], padding[1], padding[2], padding[3]);
            // Each click handler keeps its own child index.
            final int position = i;
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelected(position);
                    if (listener != null)
                        listener.onChanged(position);
                }
            });
        }
        // Colours again, so colours given after the last setSelected also show; labels added later
        // need another commit.
        setSelected(selected);
    }
}
