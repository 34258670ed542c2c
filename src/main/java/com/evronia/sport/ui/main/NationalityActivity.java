/*
 * Lets the user pick a nationality from a list sorted by pinyin and returns its name as the
 * activity result. initViews reads an optional "key" extra, attaches the adapter and the
 * listeners, and then calls loadData. loadData shows a loading dialog and runs a background task
 * that loads and sorts every entry, then fills the adapter on the UI thread. Tapping a row returns
 * the name together with the key; touching a side-bar letter scrolls the list to that section.
 */
package com.evronia.sport.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.evronia.lib.util.ObjectUtils;
import com.evronia.lib.view.SideBar;
import com.evronia.sport.R;
import com.evronia.sport.adapter.NationalityAdapter;
import com.evronia.sport.dao.NationalityDao;
import com.evronia.sport.model.NationalityInfo;
import com.evronia.sport.ui.base.BaseActivity;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NationalityActivity extends BaseActivity {

    @Bind(R.id.address_books_sidebar)
    SideBar sideBar;
    @Bind(R.id.lv_nationality)
    ListView lv_nationality;

    /**
     * Copied back into the result under "key" only when it is non-empty.
     */
    private String extraKey;
    private NationalityAdapter nationalityAdapter;

    @Override
    public int getLayoutId(){
        return R.layout.layout_choose_nationality;
    }

    @Override
    public void initViews() {
        Intent intent=getIntent();
        if (intent != null && intent.hasExtra("key"))
            extraKey = intent.getStringExtra("key");

        nationalityAdapter = new NationalityAdapter(context);
        lv_nationality.setAdapter(nationalityAdapter);

        menuHead.setText("选择国籍");
        lv_nationality.setTextFilterEnabled(true);
        // Listeners are attached before any data arrives; rows become clickable once
        // showNationalities fills the adapter.
        setListeners();
        loadData();
    }

    @Override
    public void loadData() {
        loadingDialog.showLoading("加载中");
        (new LoadNationalitiesTask()).execute();
    }

    public void setListeners(){
        lv_nationality.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header is added here, so the click position maps directly to the adapter's
                // item.
                NationalityInfo nationalityInfo = (NationalityInfo)parent.getAdapter().getItem(position);
                selectNationality(nationalityInfo);
            }
        });

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The list moves only when the adapter reports a position other than -1 for the
                // letter's first character.
                int position = nationalityAdapter.getPositionForSection(s.charAt(0));
                if(position != -1){
                    lv_nationality.setSelection(position);
                }
            }
        });
    }

    /**
     * Only the name string goes back under "nationality", and the activity closes with a plain
     * finish().
     */
    private void selectNationality(NationalityInfo nationalityInfo) {
        Intent intent = new Intent();
        intent.putExtra("nationality", nationalityInfo.getName());
        if(!ObjectUtils.isEmpty(extraKey))
            intent.putExtra("key", extraKey);
        this.setResult(Activity.RESULT_OK, intent);
        this.finish();
    }

    /**
     * The list is loaded and sorted in doInBackground off the UI thread; onPostExecute hands it to
     * the adapter on the UI thread.
     */
    private class LoadNationalitiesTask extends AsyncTask<Void, Void, List<NationalityInfo>>{

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected List<NationalityInfo> doInBackground(Void... params) {
            return loadNationalities(params);
        }

        @Override
        protected void onPostExecute(List<NationalityInfo> nationalityInfos) {
            showNationalities(nationalityInfos);
        }

        protected List<NationalityInfo> loadNationalities(Void... params) {
            // Sorted ascending by String.compareTo on pinyin, for example "aa" before "ab" before
            // "b".
            List<NationalityInfo> result = new NationalityDao().findAll();
            Collections.sort(result, new Comparator<NationalityInfo>() {
                @Override
                public int compare(NationalityInfo o1, NationalityInfo o2) {
                    return compareByPinyin(o1,o2);
                }

                public int compareByPinyin(NationalityInfo o1, NationalityInfo o2) {
                    return o1.getPinyin().compareTo(o2.getPinyin());
                }
            });

            return result;
        }

        /**
         * Hides the loading dialog, then replaces the adapter's items and redraws the list.
         */
        protected void showNationalities(List<NationalityInfo> nationalityInfos) {
            loadingDialog.hide();
            nationalityAdapter.setItems(nationalityInfos);
            nationalityAdapter.notifyDataSetChanged();
        }
    }

}
