/*
 * Filter screen for road book searches: a list shows one row per filter group, and each row holds
 * a grid of checkboxes. Checking a box records its option in the sportTypes or distances map, with
 * at most one option per group. On submit the selections are copied into searchInfo and posted on
 * the EventBus under the tag roadbook_search, and then the screen closes. The right menu button
 * instead posts a fresh SearchInfo that carries only a name. Both maps are shared by every
 * GridAdapter and outlive row recycling, so each checkbox's state is redrawn from them on every
 * bind.
 */
package com.evronia.sport.ui.discover;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.lib.adapter.ListBaseAdapter;
import com.evronia.lib.util.ObjectUtils;
import com.evronia.sport.R;
import com.evronia.sport.model.base.DataParam;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.discover.model.SearchInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class RoadBookSearchActivity extends BaseActivity {

	@Bind(R.id.listview)
	ListView listview;

	// 搜索参数
	private SearchInfo searchInfo = new SearchInfo();

	@Override
	public int getLayoutId() {
		return R.layout.roadbook_search;
	}

	@SuppressLint({ "NewApi", "ResourceAsColor" })
	@Override
	public void initViews() {
		String type = getIntent().getStringExtra("roadbooksearch");
		// An intent extra equal to nearroadbook selects page 0; any other value, or no extra at
		// all, selects page 1.
		if (type != null && type.equals("nearroadbook")) {

			searchInfo.page = 0;
		}
		else
			searchInfo.page = 1;

		setStatusBarColor(R.color.head_yellow);

		List<DataParam> groups = new ArrayList<DataParam>();
		List<DataParam> group0 = new ArrayList<DataParam>();

		// Each option is built as (code, label, type). The type tag, 1 here and 2 for distances,
		// decides which selection map GridAdapter writes to.
		group0.add(new DataParam("1", "跑步", "1"));
		group0.add(new DataParam("3", "步行", "1"));
		group0.add(new DataParam("4", "骑行", "1"));
		group0.add(new DataParam("2", "登山", "1"));

		groups.add(new DataParam("1", "运动类型", group0));

		List<DataParam> group1 = new ArrayList<DataParam>();

		group1.add(new DataParam("1", "5km", "2"));
		group1.add(new DataParam("2", "5-10km", "2"));
		group1.add(new DataParam("3", "10-15km", "2"));
		group1.add(new DataParam("4", "15-30km", "2"));
		group1.add(new DataParam("5", "30-45km", "2"));
		groups.add(new DataParam("2", "里程", group1));

		// Each group's child list becomes the grid of one list row through GroupAdapter.
		listview.setAdapter(new GroupAdapter(context, groups));

	}

	@Override
	public void loadData() {

	}

	@Nullable
	@OnClick({ R.id.btn_submit, R.id.menu_right })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			collectSearchParams();
			// Subscribers receive it by the roadbook_search tag, and the screen then closes.
			EventBus.getDefault().post(searchInfo, "roadbook_search");

			onBackClick();

			break;
		case R.id.menu_right:

			// Replaces searchInfo with a new object whose only field set is the menu head's text,
			// so neither the page nor any checked filters are sent.
			resetSearchInfo("" + menuHead.getText());
			EventBus.getDefault().post(searchInfo, "roadbook_search");
			onBackClick();
			break;
		}
	}

	/**
	 * Selected options are keyed by their code. Checking a box empties the matching map first, so
	 * each map holds at most one entry.
	 */
	private HashMap<String, DataParam> sportTypes = new HashMap<String, DataParam>();
	private HashMap<String, DataParam> distances = new HashMap<String, DataParam>();

	private void collectSearchParams() {

		// With at most one entry, this loop just copies the selected sport code; if nothing is
		// checked, interests keeps its earlier value.
		for (Map.Entry<String, DataParam> entry : sportTypes.entrySet()) {
			String key = entry.getKey();
			DataParam value = entry.getValue();
			searchInfo.interests = value.getCode(); // 兴趣爱好 1-跑步 3-步行 4-骑行 2-登山
		}

		for (Map.Entry<String, DataParam> entry : distances.entrySet()) {
			String key = entry.getKey();
			DataParam value = entry.getValue();
			// The key is the distance code, mapped to a metre range that matches its label. For
			// example, code 3 (10-15km) gives min 10000 and max 15000. A code outside 1-5 leaves
			// min and max unchanged, and no selection leaves them untouched.
			switch (Integer.valueOf(key)) {
			case 1:
				searchInfo.min = 0;
				searchInfo.max = 5000;
				break;
			case 2:
				searchInfo.min = 5000;
				searchInfo.max = 10000;
				break;
			case 3:
				searchInfo.min = 10000;
				searchInfo.max = 15000;
				break;
			case 4:
				searchInfo.min = 15000;
				searchInfo.max = 30000;
				break;
			case 5:
				searchInfo.min = 30000;
				searchInfo.max = 45000;
				break;
			}
		}
	}

	private void resetSearchInfo(String name) {
		searchInfo = new SearchInfo();
		searchInfo.name = name;
	}

	class GroupAdapter extends ListBaseAdapter<DataParam> {

		public GroupAdapter(Context context) {
			super(context);
		}

		public GroupAdapter(Context context, List<DataParam> list) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GroupViewHolder vh;
			// Inflates the row and caches its title and grid only once; recycled rows reuse the
			// cached holder.
			if (convertView == null) {
				vh = new GroupViewHolder();
				convertView = LayoutInflater.from(context)
						.inflate(R.layout.list_item_roadbook_group_search, parent, false);
				vh.title = (TextView) convertView.findViewById(R.id.tv_group_title);
				vh.gridView = (GridView) convertView.findViewById(R.id.gridview_second);
				convertView.setTag(vh);
			}
			else {
				vh = (GroupViewHolder) convertView.getTag();
			}

			DataParam object = (DataParam) getItem(position);
			if (!ObjectUtils.isEmpty(object.getName())) {
				vh.title.setText(object.getName());
			}

			// A new GridAdapter over this group's options is built on every bind.
			vh.gridView.setAdapter(new GridAdapter(context, object.getChild()));

			return convertView;
		}

		private class GroupViewHolder {
			public TextView title;
			public GridView gridView;
		}
	}

	class GridAdapter extends ListBaseAdapter<DataParam> {

		public GridAdapter(Context context) {
			super(context);
		}

		public GridAdapter(Context context, List<DataParam> list) {
			super(context, list);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			CheckBoxViewHolder vh;
			if (convertView == null) {
				vh = new CheckBoxViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item_search, parent, false);
				vh.checkBox = (CheckBox) convertView.findViewById(R.id.gridview_text);
				convertView.setTag(vh);
			}
			else {
				vh = (CheckBoxViewHolder) convertView.getTag();
			}

			DataParam object = (DataParam) getItem(position);
			if (!ObjectUtils.isEmpty(object.getName())) {
				vh.checkBox.setText(object.getName());
			}

			// 必须置空，否则会混乱(Gridview和onCheckedChanged不配合使用的问题)
			vh.checkBox.setOnCheckedChangeListener(null);

			// The checked state is taken from the shared maps rather than from the recycled view,
			// so each box shows the current selection. Type 1 reads sportTypes, and any other type
			// reads distances.
			if (object.getType().equalsIgnoreCase("1")) {
				if (sportTypes.containsKey(object.getCode())) {
					vh.checkBox.setChecked(true);
				}
				else {
					vh.checkBox.setChecked(false);
				}
			}
			else {
				if (distances.containsKey(object.getCode())) {
					vh.checkBox.setChecked(true);
				}
				else {
					vh.checkBox.setChecked(false);
				}
			}

			// The listener reads the position back from this tag, so it acts on the item this view
			// currently shows and not on the item it showed before recycling.
			vh.checkBox.setTag(position);

			vh.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					int id = (Integer) buttonView.getTag();
					DataParam object = (DataParam) getItem(id);
					if (isChecked) {
						// 类别只能选一个
						clearSelectedOfType(object);
						// Because the map for this type was just emptied, adding this code leaves
						// it as the group's only selection.
						if (object.getType().equalsIgnoreCase("1")) {
							if (!sportTypes.containsKey(object.getCode())) {
								sportTypes.put(object.getCode(), object);
							}
						}
						else {
							if (!distances.containsKey(object.getCode())) {
								distances.put(object.getCode(), object);
							}
						}

					}
					else {
						// Unchecking removes the code and leaves that group with no selection.
						if (object.getType().equalsIgnoreCase("1")) {
							if (sportTypes.containsKey(object.getCode())) {
								sportTypes.remove(object.getCode());
							}
						}
						else {
							if (distances.containsKey(object.getCode())) {
								distances.remove(object.getCode());
							}
						}
					}
				}
			});

			return convertView;
		}

		/**
		 * Empties the whole map for the object's type, then calls notifyDataSetChanged so the grid
		 * redraws and the box checked before now shows as unchecked.
		 */
		private void clearSelectedOfType(DataParam object) {
			// 类别只能选一个
			if (object.getType().equalsIgnoreCase("1")) {
				Iterator<Map.Entry<String, DataParam>> itor = sportTypes.entrySet()
						.iterator();
				while (itor.hasNext()) {
					itor.next();
					itor.remove();
				}
				notifyDataSetChanged();
			}
			else {
				Iterator<Map.Entry<String, DataParam>> itor = distances.entrySet()
						.iterator();
				while (itor.hasNext()) {
					itor.next();
					itor.remove();
				}
				notifyDataSetChanged();
			}
		}

		class CheckBoxViewHolder {
			public CheckBox checkBox;
		}
	}

}
