/*
 * Shows one grade's web page in a WebViewFragment and shares it. The id comes from the "id" extra
 * or, taking precedence, from the grade object in the "data" extra. With neither, the screen
 * toasts and finishes. Sharing needs gradeInfo, so when none was passed, loadData fetches it and
 * shares on success. Back navigation is routed to the web fragment.
 */
package com.evronia.sport.ui.event;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import com.evronia.lib.util.NetworkUtils;
import com.evronia.lib.util.ObjectUtils;
import com.evronia.sport.R;
import com.evronia.sport.constants.ApiUrls.WebUrls;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.JsonHttpCallback;
import com.evronia.sport.ui.base.BaseShareAcivity;
import com.evronia.sport.ui.event.model.EventMyGradeInfo;
import com.evronia.sport.ui.fragment.WebViewFragment;

public class EventResultDetailActivity extends BaseShareAcivity {

	private String eventId;
	private WebViewFragment webFragment;

	private EventMyGradeInfo gradeInfo;

	@Override
	public int getLayoutId() {
		return R.layout.event_result_details;
	}

	@SuppressLint({ "NewApi", "ResourceAsColor" })
	@Override
	public void initViews() {
		Intent intent = getIntent();
		if (intent.hasExtra("id")) {
			eventId = getIntent().getStringExtra("id");
		}
		// Read after "id", so a passed grade object overrides any "id" extra with its own id.
		if (intent.hasExtra("data")) {
			gradeInfo = (EventMyGradeInfo) intent.getSerializableExtra("data");
			eventId = gradeInfo.getId();
		}

		if (ObjectUtils.isEmpty(eventId)) {
			Toast.makeText(context, "总成绩ID为必传参数", Toast.LENGTH_SHORT).show();
			finish();
		}

		setStatusBarColor(R.color.head_yellow);
		webFragment = (WebViewFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_web);
		menuRight.setVisibility(View.VISIBLE);
		menuRight.setBackgroundResource(R.drawable.icon_share);
		setHeadTitle("成绩详情");
		// The page URL is the base grade URL with the event id appended.
		webFragment.loadUrl(WebUrls.eventGradeUrl + eventId);
	}

	@Override
	public void loadData() {
		// Fetches only when no grade object came with the intent. On success the grade is cached
		// and shared at once. On a network failure or an API error, a message is shown and the
		// screen closes shortly after.
		if (gradeInfo == null) {
			ApiFactory.createEventService().loadGradeDetail(eventId,
					new JsonHttpCallback<EventMyGradeInfo>() {

						@Override
						public void onDataParsed(EventMyGradeInfo response) {
							onGradeLoaded((EventMyGradeInfo)response);
						}

						@Override
						public void onFailure(String error) {
							loadingDialog.showErrorTimed("网络异常", 2);
							finishDelayed(1);
						}

						@Override
						public void onError(String code, String message) {
							loadingDialog.showErrorTimed(message, 2);
							finishDelayed(1);
						}

						// The parameter shadows the outer field, so the outer field is assigned
						// through EventResultDetailActivity.this before sharing.
						public void onGradeLoaded(EventMyGradeInfo gradeInfo) {
							EventResultDetailActivity.this.gradeInfo = gradeInfo;
							shareResult();
						}
					});
		}
	}

	@Nullable
	@OnClick({ R.id.menu_right })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.menu_right:
			if (!NetworkUtils.isConnected(getContext())) {
				Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
			} else {
				// The first tap without a grade loads it and then shares. Later taps reuse the
				// cached gradeInfo.
				if (gradeInfo == null) {
					loadData();
				} else {
					shareResult();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Requires a non-null gradeInfo. The link uses eventId, which equals gradeInfo.getId() when
	 * the grade came from the "data" extra.
	 */
	private void shareResult() {
		String shareUrl = WebUrls.shareEventGradeUrl + eventId;
		String shareTitle = "我成功完成了\"" + gradeInfo.getName() + "\"，你不给我点个赞吗？";
		String shareContent = "我在" + gradeInfo.getName() + "里获得了"
				+ gradeInfo.getRanking() + "名，成绩" + gradeInfo.getGrade();
		shareToBoard(8, gradeInfo.getId(), gradeInfo.getThumbnail(), shareTitle,
				shareContent, shareUrl);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed and handed to the web fragment's goBack. Other keys fall
		// through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			webFragment.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onBackPressed() {
		webFragment.goBack();
	}
}
