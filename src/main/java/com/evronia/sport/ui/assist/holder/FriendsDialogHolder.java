/*
 * Inflates a dialog layout and binds it with ButterKnife; bindData ignores its string, so setData
 * only stores the value in the inherited data field.
 */
package com.evronia.sport.ui.assist.holder;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.evronia.sport.R;

public class FriendsDialogHolder extends BaseHolder<String> {
    public FriendsDialogHolder(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        View contentView=View.inflate(context,R.layout.assist_dialog_friends,null);
        ButterKnife.bind(this,contentView);
        return contentView;
    }

    @Override
    protected void bindData(String data) {

    }
}
