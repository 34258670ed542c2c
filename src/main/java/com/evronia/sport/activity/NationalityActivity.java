/*
 * Lets the user pick a nationality and returns its name to the caller as the "nationality" extra
 * with RESULT_OK. loadData shows a loading dialog and starts an AsyncTask that reads every entry
 * from NationalityRepository and sorts the list by sort key off the UI thread. Back on the UI
 * thread, the task fills the list adapter and builds the search suggestions. A row tap, a search
 * suggestion or the enter key each end in returnResult.
 */
package com.evronia.sport.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evronia.lib.view.SideBar;
import com.evronia.sport.R;
import com.evronia.sport.adapter.NationalityAdapter;
import com.evronia.sport.activity.base.BaseActivity;
import com.evronia.sport.data.db.NationalityRepository;
import com.evronia.sport.model.NationalityInfo;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NationalityActivity extends BaseActivity {

	@ViewInject(R.id.address_books_sidebar)
	private SideBar sideBar;
	@ViewInject(R.id.autoview)
	AutoCompleteTextView searchInput;
	@ViewInject(R.id.lv_nationality)
	ListView listView;

	NationalityAdapter nationalityAdapter;

	@Override
	public int getLayoutId() {
		return R.layout.layout_choose_nationality;
	}

	@Override
	public void initView() {
		nationalityAdapter = new NationalityAdapter(context);
		listView.setAdapter(nationalityAdapter);
		if (headTitle != null)
			headTitle.setText("选择国籍");
		
		listView.setTextFilterEnabled(true);
	}

	@Override
	public void initListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				returnResult((NationalityInfo) nationalityAdapter.getItem(position));
			}
		});
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			public void onTouchingLetterChanged(String s) {
				// getPositionForSection gives -1 when it has no position for the touched letter;
				// the list then stays where it is.
				int position = nationalityAdapter.getPositionForSection(s);
				if (position != -1) {
					listView.setSelection(position);
				}
			}
		});
		searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // actionId is tested first, so keyEvent, which is null for soft-keyboard actions,
                // is read only for IME_NULL, the enter-key case.
                if ((actionId == EditorInfo.IME_NULL) && (keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                    // Takes the first entry in list order, not a match for the typed text, and
                    // needs the list to be loaded and non-empty.
                    NationalityInfo info = (NationalityInfo) nationalityAdapter.getItem(0);
                    returnResult(info);
                    return true;
                }
                return false;
            }
        });
        searchInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Suggestions are plain name strings, so the chosen name is looked up in the main
                // adapter; with no match, the name is shown in a toast and the screen stays open.
                NationalityInfo info = (NationalityInfo) nationalityAdapter.getItemByName((String) parent.getAdapter().getItem(position));
                if (info != null) {
                	returnResult(info);
                }
                else
                	Toast.makeText(context, String.valueOf(parent.getAdapter().getItem(position)), Toast.LENGTH_LONG).show();
            }
        });
	}

	@Override
	public void loadData() {
		loadNationalities();
	}

	private void loadNationalities() {
		// The dialog shown here is hidden in onNationalitiesLoaded once the task finishes.
		loadingDialog.show("加载中");
		new NationalityLoadTask().execute(new Void[0]);
	}

	/**
	 * 退出界面，并返回选中的国籍
	 */
	private void returnResult(NationalityInfo info) {
		// Only the name goes back to the caller, not the whole NationalityInfo.
		Intent intent = new Intent();
		intent.putExtra("nationality", info.getName());
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 初始化国籍搜索的适配器
	 */
	private void setupSearchAdapter() {
		// Suggestions are built from the adapter's names, so this runs after setData to draw on
		// the loaded list.
		ArrayAdapter localArrayAdapter = new ArrayAdapter<String>(this, R.layout.simple_list_item,
				this.nationalityAdapter.getNames());
		this.searchInput.setAdapter(localArrayAdapter);
	}

	class NationalityLoadTask extends AsyncTask<Void, Integer, List<NationalityInfo>> {
		private NationalityLoadTask() {
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected List<NationalityInfo> doInBackground(Void... params) {
			List<NationalityInfo> result = queryNationalities(params);
			return result;
		}

		@Override
		protected void onPostExecute(List<NationalityInfo> list) {
			onNationalitiesLoaded(list);
		}

		/**
		 * 查询国籍信息
		 */
		protected List<NationalityInfo> queryNationalities(Void... params) {
			NationalityRepository repository = new NationalityRepository();
			List<NationalityInfo> list = repository.queryAll();
			// Sorts the list in place in ascending sort-key order before it reaches the adapter.
			Collections.sort(list, new Comparator<NationalityInfo>() {
				@Override
				public int compare(NationalityInfo info1, NationalityInfo info2) {
					return info1.getSortkey().compareTo(info2.getSortkey());
				}
			});

			return list;
		}

		/**
		 * 更新列表
		 * 
		 * @param list
		 *            国籍列表
		 */
		protected void onNationalitiesLoaded(List<NationalityInfo> list) {
			// Runs on the UI thread through onPostExecute: it hides the dialog, hands the sorted
			// list to the adapter, and only then rebuilds the search suggestions from it.
			loadingDialog.hide();
			
			nationalityAdapter.setData(list);
			nationalityAdapter.notifyDataSetChanged();
			setupSearchAdapter();
		}
	}
}
