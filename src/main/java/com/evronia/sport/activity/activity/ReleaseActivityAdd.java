/*
 * One screen serves every field editor of a new activity, laid out by the "type" extra read in
 * initView. The city type swaps the text box and submit button for a tappable list of visible
 * cities from CityDao. Every other type edits text, and the time type adds a second box for the
 * end. The submit click rejects empty input and builds the result.
 */
package com.evronia.sport.activity.activity;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evronia.sport.R;
import com.evronia.sport.activity.base.BaseActivity;
import com.evronia.sport.dao.CityDao;
import com.evronia.sport.model.CityInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

/**
 * Editor of one field of an activity being published, opened for a result. The extras: "type"
 * (a TYPE_ constant), "title", "count" (the most characters), "message" (the hint) and "content"
 * (the current value). A text field returns its trimmed text as "content"; the time returns
 * start and end joined by "——"; the city is picked from the city list and returned as "city".
 */
public class ReleaseActivityAdd extends BaseActivity {

	/**
	 * Values of the "type" extra. Only CITY, TIME and IDCARD change the layout or the checks; the
	 * rest differ only in the title, hint and length passed in.
	 */
	public static final int TYPE_ACTIVITY_NAME = 1;
	public static final int TYPE_ACTIVITY_HOBBY = 2;
	public static final int TYPE_ACTIVITY_CITY = 3;
	public static final int TYPE_ACTIVITY_SAVEADDRESS = 4;
	public static final int TYPE_ACTIVITY_STARTPLACE = 5;
	public static final int TYPE_ACTIVITY_TIME = 6;
	public static final int TYPE_ACTIVITY_FEE = 7;
	public static final int TYPE_ACTIVITY_QUOTA = 8;
	public static final int TYPE_ACTIVITY_REAL_NAME = 9;
	public static final int TYPE_ACTIVITY_IDCARD = 10;

	@ViewInject(R.id.et_content)
	EditText contentEdit;

	@ViewInject(R.id.et_end)
	EditText endEdit;

	@ViewInject(R.id.tv_message)
	TextView messageView;

	@ViewInject(R.id.listview)
	ListView cityList;

	@ViewInject(R.id.btn_submit)
	Button submitButton;

	private int type;

	@Override
	public int getLayoutId() {
		return R.layout.layout_release_activity_add;
	}

	@Override
	public void initView() {
		// A missing "type" falls back to the name editor.
		type = getIntent().getIntExtra("type", TYPE_ACTIVITY_NAME);
		if (headTitle != null) {
			headTitle.setText(getIntent().getStringExtra("title"));
		}
		if (type == TYPE_ACTIVITY_CITY) {
			contentEdit.setVisibility(View.GONE);
			submitButton.setVisibility(View.GONE);
			// cities is final so the click listener below can return the tapped CityInfo by
			// position.
			final List<CityInfo> cities = new CityDao().findVisibleCities();
			ArrayAdapter<CityInfo> adapter = new ArrayAdapter<CityInfo>(context, R.layout.list_item_text, R.id.tv_name, cities) {
				@Override
				public View getView(int position, View convertView, android.view.ViewGroup parent) {
					// super.getView fills tv_name from toString; the next line overwrites that
					// with the city's name.
					View view = super.getView(position, convertView, parent);
					((TextView) view.findViewById(R.id.tv_name)).setText(getItem(position).getName());
					return view;
				}
			};
			cityList.setAdapter(adapter);
			cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent data = new Intent();
					data.putExtra("city", cities.get(position));
					setResult(RESULT_OK, data);
					closeActivity();
				}
			});
			// The city editor stops here, so the hint, length limit and current value are never
			// set for it.
			return;
		}
		cityList.setVisibility(View.GONE);
		messageView.setText(getIntent().getStringExtra("message"));
		// An ID card number is 18 characters whatever the count says.
		int count = type == TYPE_ACTIVITY_IDCARD ? 18 : getIntent().getIntExtra("count", 0);
		// A count of 0 or less, as when the extra is missing, leaves the length unlimited.
		if (count > 0) {
			contentEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(count)});
		}
		String content = getIntent().getStringExtra("content");
		if (type == TYPE_ACTIVITY_TIME) {
			endEdit.setVisibility(View.VISIBLE);
			// For "a——b" the start box gets "a" and the end box "b". "a——" splits to one piece, as
			// split drops trailing empty strings, so the end box is cleared. A value without the
			// separator fills neither box.
			if (content != null && content.contains("——")) {
				String[] times = content.split("——");
				contentEdit.setText(times[0]);
				endEdit.setText(times.length > 1 ? times[1] : "");
			}
		} else if (content != null) {
			contentEdit.setText(content);
		}
	}

	@Override
	public void initListener() {
	}

	@Override
	public void loadData() {
	}

	@OnClick({R.id.btn_submit})
	public void onClick(View v) {
		// Both checks use trimmed text, so input of only spaces counts as empty. For the time, the
		// start is checked before the end.
		String content = contentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(context, "内容不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if (type == TYPE_ACTIVITY_TIME) {
			String end = endEdit.getText().toString().trim();
			if (TextUtils.isEmpty(end)) {
				Toast.makeText(context, "请填写结束时间", Toast.LENGTH_SHORT).show();
				return;
			}
			content = content + "——" + end;
		}
		Intent data = new Intent();
		data.putExtra("content", content);
		setResult(RESULT_OK, data);
		closeActivity();
	}
}
