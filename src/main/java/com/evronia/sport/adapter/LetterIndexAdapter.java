package com.evronia.sport.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evronia.lib.adapter.ListBaseAdapter;

/**
 * List of names sorted by pinyin, in sections by the pinyin's first letter: the first row of
 * each section shows the letter above the name. Rows are built in code.
 */
public abstract class LetterIndexAdapter<T> extends ListBaseAdapter<T> {

    public LetterIndexAdapter(Context context) {
        super(context);
    }

    protected abstract String getName(T item);

    protected abstract String getPinyin(T item);

    /**
     * The section letter of a row: the upper-case first letter of its pinyin, or '#' when the
     * pinyin does not start with a letter.
     */
    protected int getSectionForPosition(int position) {
        String pinyin = getPinyin(getItem(position));
        if (pinyin == null || pinyin.length() == 0) {
            return '#';
        }
        char c = Character.toUpperCase(pinyin.charAt(0));
        // Only A to Z count. A first letter outside them, such as one with a tone mark, falls
        // under '#'.
        return c >= 'A' && c <= 'Z' ? c : '#';
    }

    /**
     * The first row of the section with the given letter, or -1 when no row has that letter.
     */
    public int getPositionForSection(int section) {
        // This is a linear scan on every call. The list must be sorted by pinyin, or a letter's
        // rows are not together and the first match may not start its section.
        for (int i = 0; i < getCount(); i++) {
            // The section is upper-cased, so 'b' finds the 'B' rows.
            if (getSectionForPosition(i) == Character.toUpperCase(section)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = holder.build(context);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        int section = getSectionForPosition(position);
        // The header shows on the first row and where the letter differs from the row above. It is
        // set on every bind because rows are reused.
        if (position == 0 || getSectionForPosition(position - 1) != section) {
            // The section is a char code: 66 prints as B and 35 as #.
            holder.letter.setText(String.valueOf((char) section));
            holder.letter.setVisibility(View.VISIBLE);
        } else {
            holder.letter.setVisibility(View.GONE);
        }
        holder.name.setText(getName(getItem(position)));
        return convertView;
    }

    private static class ViewHolder {
        TextView letter;
        TextView name;

        View build(Context context) {
            float density = context.getResources().getDisplayMetrics().density;
            // This is 12 dp in pixels. At density 2 it is 24 px, with 8 px above and below the
            // letter.
            int padding = (int) (12 * density);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            letter = new TextView(context);
            letter.setBackgroundColor(Color.parseColor("#EEEEEE"));
            letter.setTextColor(Color.GRAY);
            letter.setPadding(padding, padding / 3, padding, padding / 3);
            row.addView(letter, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            name = new TextView(context);
            name.setTextColor(Color.BLACK);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            name.setPadding(padding, padding, padding, padding);
            row.addView(name, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return row;
        }
    }
}
