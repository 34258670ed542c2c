/*
 * Lets the user pick hobbies from the app-wide list, shown in a ViewPager as a left and a right
 * half, and saves the picks as interests. loadData fills selectedHobbies from the current
 * interests and splits the full list into two halves. It hands both halves, the shared selection
 * map and handler2 to HobbyPagerAdapter, which works on that same map. onClick then writes the
 * map's hobbies as the stored interests. It either returns result 1302 or, in the first-launch
 * flow flagged by the first_pref extra, opens MainActivity.
 */
package com.evronia.sport.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.activity.base.BaseActivity;
import com.evronia.sport.adapter.HobbyGridAdapter;
import com.evronia.sport.adapter.HobbyPagerAdapter;
import com.evronia.sport.db.dao.HobbyDao;
import com.evronia.sport.model.HobbyInfo;
import com.evronia.sport.ui.MainActivity;
import com.evronia.sport.util.ToastUtil;
import com.evronia.lib.util.NetworkUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

/**
 * 选择兴趣
 * Activity
 */
public class ChooseHobbyActivity extends BaseActivity {
	@ViewInject(R.id.gridview)
	private GridView hobbyGrid;
	@ViewInject(R.id.pager)
	private ViewPager pager;
	@ViewInject(R.id.btn_back)
	protected Button backButton2;
	@ViewInject(R.id.btn_ok)
	Button okButton;
	private HobbyGridAdapter gridAdapter;

	private List<HobbyInfo> hobbies = new ArrayList<HobbyInfo>();
	private List<HobbyInfo> leftHobbies = new ArrayList<HobbyInfo>();
	private List<HobbyInfo> rightHobbies = new ArrayList<HobbyInfo>();

	private List<SparseBooleanArray> leftSelections = new ArrayList<SparseBooleanArray>();
	private List<SparseBooleanArray> rightSelections = new ArrayList<SparseBooleanArray>();

	/**
	 * Selected hobbies keyed by code, so each code appears once; the pager adapter gets this same
	 * map and onClick saves exactly its values.
	 */
	private HashMap<String, HobbyInfo> selectedHobbies = new HashMap<String, HobbyInfo>();
	String placeholder = "";
	private boolean isFirstPref = false;
	Handler handler2 = new ChooseHobbyHandler(this);

	@Override
	public int getLayoutId() {
		return R.layout.hobby_choose;
	}

	@Override
	public void initView() {
		// GuideActivity sets first_pref to true; in that flow the back button is hidden and OK
		// leads on to MainActivity instead of returning a result.
		if (getIntent() != null && getIntent().hasExtra("first_pref")) {
			isFirstPref = getIntent().getBooleanExtra("first_pref", false);
			if (isFirstPref) {
				backButton2.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void initListener() {

	}

	@Override
	public void loadData() {
		// Hobbies already marked as interests start out selected.
		for (HobbyInfo ho : AppContext.getInstance().getInterestHobbies()) {
			selectedHobbies.put(ho.getCode(), ho);
		}
		hobbies = AppContext.getInstance().getHobbies();
		int total = hobbies.size();
		int start = total / 2;
		// The left half takes indices 0..start, one more than the right: with 7 hobbies start is
		// 3, left gets 0-3 and right gets 4-6.
		for (int i = 0; i < start + 1 && i < total; i++) {
			SparseBooleanArray sb = new SparseBooleanArray();
			leftSelections.add(sb);
			leftHobbies.add(hobbies.get(i));
		}

		for (int i = start + 1; i < hobbies.size(); i++) {
			SparseBooleanArray sb = new SparseBooleanArray();
			rightSelections.add(sb);
			rightHobbies.add(hobbies.get(i));
		}
		// One blank entry pads the right half when it is shorter; in the 7-hobby case this makes
		// both halves 4 long.
		if (leftHobbies.size() > rightHobbies.size()) {
			HobbyInfo info = new HobbyInfo();
			info.setName("");
			info.setRiskLevel("");
			info.setCode("");
			rightHobbies.add(info);
		}

		gridAdapter = new HobbyGridAdapter(ChooseHobbyActivity.this);
		hobbyGrid.setAdapter(gridAdapter);
		// The grid is hidden here but is still handed to the pager adapter along with its adapter.
		hobbyGrid.setVisibility(View.GONE);

		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		// Page width comes from the hobby count: on a 1080 px screen with 7 hobbies, start is 3,
		// itemWidth is 355 and totleSpace is 1080 - (355 + 15) = 710, so the margin is -710 and
		// neighbouring pages overlap onto screen. Fewer than two hobbies makes start 0, so the
		// divisor is kept at least 1.
		int itemWidth = screenWidth / Math.max(start, 1) - 5;
		int totleSpace = screenWidth - (itemWidth + start * 5);
		int pageMargin = -totleSpace;

		pager.setAdapter(new HobbyPagerAdapter(ChooseHobbyActivity.this, hobbyGrid, gridAdapter, leftHobbies, rightHobbies, selectedHobbies, handler2));

		pager.setPageMargin(pageMargin);
		// Keeps start pages alive on each side and opens on page start / 2, which is page 1 for 7
		// hobbies.
		pager.setOffscreenPageLimit(start);
		pager.setCurrentItem(start / 2);
	}

	@OnClick({ R.id.btn_ok })
	public void onClick(View v) {
		// At least one hobby must be selected; otherwise only a toast is shown and nothing is
		// written.
		if (selectedHobbies.size() > 0) {
			HobbyDao hobbyDao = new HobbyDao();
			// The reset runs before any save; a save that throws is logged and the loop goes on to
			// the next hobby.
			hobbyDao.resetInterests();
			Iterator<Entry<String, HobbyInfo>> iter = selectedHobbies.entrySet().iterator();
			while (iter.hasNext()) {
				Entry<String, HobbyInfo> entry = (Entry<String, HobbyInfo>) iter.next();
				HobbyInfo h = entry.getValue();
				h.setInterest(1);
				try {
					hobbyDao.save(h);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
			// AppContext reloads its hobby lists after the writes and before the screen is left.
			AppContext.getInstance().refreshHobbies();
			if (!isFirstPref) {
				setResult(1302);
				closeActivity();
			}
			else {
				startMainActivity();
			}
		}
		else {
			ToastUtil.showToast(context, "兴趣爱好至少有一个", 1);
		}
	}

	private void startMainActivity() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		this.finish();
	}

	private void showNetworkError() {
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
		}
	}
}
