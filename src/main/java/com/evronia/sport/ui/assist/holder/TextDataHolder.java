/*
 * Inflates a text data item layout and binds it with ButterKnife; bindData does nothing with its
 * string, so the value is only stored in the inherited data field.
 */
package com.evronia.sport.ui.assist.holder;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.evronia.sport.R;

public class TextDataHolder extends BaseHolder<String> {

    public TextDataHolder(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        View contentView=View.inflate(context, R.layout.item_sport_textdata,null);
        ButterKnife.bind(this,contentView);
        return contentView;
    }

    @Override
    protected void bindData(String data) {

    }
}
