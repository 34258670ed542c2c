/*
 * Inflates the news body layout as a holder for a String item; bindData ignores its argument, so
 * the view always shows what the layout defines.
 */
package com.evronia.sport.ui.user.holder;

import android.content.Context;
import android.view.View;

import com.evronia.sport.R;
import com.evronia.sport.ui.assist.holder.BaseHolder;

public class NewsBodyHolder extends BaseHolder<String> {

	public NewsBodyHolder(Context context) {
		super(context);
	}

	@Override
	protected View createView() {
		View view = View.inflate(context, R.layout.uesr_news_body, null);
		return view;
	}

	@Override
	protected void bindData(String data) {
		
	}
	
}
