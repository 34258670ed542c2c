package com.evronia.sport.activity.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;

/**
 * Base of the first app version's fragments: inflates getLayoutId(), injects the xUtils views,
 * then initView and initData; loadContent follows once the activity is created.
 */
public abstract class BaseFragment extends Fragment {

	protected Context context;
	protected Handler handler = new Handler();

	public abstract int getLayoutId();

	public abstract void initView(View parent);

	public abstract void initData();

	public abstract void loadContent();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// context is set here, so it is null before the view is created.
		context = getActivity();
		View view = inflater.inflate(getLayoutId(), container, false);
		// Injection runs before initView, so the annotated fields are ready there.
		ViewUtils.inject(this, view);
		initView(view);
		initData();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after the views exist, so loadContent may draw into them.
		loadContent();
	}
}
