/*
 * Plays a frame animation in one image view, chosen by the stored sport type. startAnimation sets
 * the background for types 1 to 4 and starts the resulting AnimationDrawable. A "sport_type" event
 * stops the running animation and starts the one for the new type. onPause stops it and onResume
 * restarts it.
 */
package com.evronia.sport.ui.assist.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.evronia.sport.R;
import com.evronia.sport.ui.base.BaseFragment;
import com.evronia.sport.util.PreferenceHelper;

import org.simple.eventbus.Subscriber;

public class FreeFragment extends BaseFragment
{
	@Bind(R.id.iv_content)
	ImageView iv_content;
	private AnimationDrawable animation;

	@Override
	public int getLayoutId()
	{
		return R.layout.layout_test;
	}

	@Override
	public void initView(View rootView)
	{
		startAnimation();
	}

	@Override
	public void loadData()
	{

	}

	private void startAnimation()
	{
		// The preference decides the animation, so the sportType argument that update receives is
		// not used here.
		int sportType = PreferenceHelper.getInt3(context, "sport_type", 1);

		switch (sportType)
		{
			case 1:
				iv_content
				.setBackgroundResource(R.drawable.frameanimation_run);
				break;
			case 2:
				iv_content
						.setBackgroundResource(R.drawable.frameanimation_hike);
				break;
			case 3:
				iv_content
						.setBackgroundResource(R.drawable.frameanimation_walk);
				break;
			case 4:
				iv_content
						.setBackgroundResource(R.drawable.frameanimation_bike);
				break;
			// Other values keep the current background, which the cast below then requires to be
			// an AnimationDrawable.
			default:
				break;
		}
		animation = (AnimationDrawable) iv_content.getBackground();
		animation.start();
	}


	@Subscriber(tag = "sport_type")
	private void update(int sportType)
	{
		if (animation != null){

			animation.stop();
		}
		startAnimation();
	}


	@Override
	public void onResume()
	{
		super.onResume();
		if (animation != null){

			animation.start();
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		if (animation != null){

			animation.stop();
		}
	}

}
