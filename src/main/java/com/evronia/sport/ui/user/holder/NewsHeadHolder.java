/*
 * Inflates the news header, records its measured height and keeps its body section, which
 * setBodyVisible shows with an animation or hides at once; bindData leaves the view unchanged.
 */
package com.evronia.sport.ui.user.holder;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.evronia.sport.R;
import com.evronia.sport.ui.assist.holder.BaseHolder;
import com.evronia.sport.util.AnimationUtils2;

public class NewsHeadHolder extends BaseHolder<String>{
	private LinearLayout llBody;
	private int headHeight;

	public NewsHeadHolder(Context context) {
		super(context);
	}

	@Override
	protected View createView() {
		View view = View.inflate(context, R.layout.uesr_news_head, null);
		// A spec of 0 is MeasureSpec.UNSPECIFIED, so the view is measured at its natural size
		// before it has a parent.
		view.measure(0, 0);
		headHeight = view.getMeasuredHeight(); //获取头部高度
		llBody = (LinearLayout) view.findViewById(R.id.ll_body);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	protected void bindData(String data) {
		
	}
	
	/**
	 * A null Boolean throws NullPointerException on unboxing; while contentView is null the call
	 * does nothing.
	 */
	public void setBodyVisible(Boolean isBodyVisible){
		if(contentView != null){
			if(isBodyVisible){
				llBody.setVisibility(View.VISIBLE);
				Animation animation = AnimationUtils2.getShowAnimation();
				llBody.startAnimation(animation);
			}else{
				llBody.setVisibility(View.GONE);
			}
		}
	}
}
