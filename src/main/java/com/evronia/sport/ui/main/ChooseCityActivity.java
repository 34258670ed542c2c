/*
 * Lets the user pick a city and returns it to the calling activity as a result. initViews builds a
 * list header that holds a current-city label and a hot-city grid, and attaches the adapter.
 * loadData then starts a background task that reads and sorts the visible cities and the hot
 * cities, while a location request fills in the current-city label. Taps on a hot-city cell, a
 * list row or the current-city label all go through selectCity, which puts the city and any
 * passed-through "key" into the result and finishes. Touching a side-bar letter jumps the list to
 * that section.
 */
package com.evronia.sport.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.evronia.lib.util.ObjectUtils;
import com.evronia.lib.view.ObjectCallback;
import com.evronia.lib.view.SideBar;
import com.evronia.sport.R;
import com.evronia.sport.adapter.CityAdapter;
import com.evronia.sport.dao.CityDao;
import com.evronia.sport.model.CityInfo;
import com.evronia.sport.ui.base.BaseActivity;
import com.amap.api.location.AMapLocation;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChooseCityActivity extends BaseActivity {

    /**
     * Bound by ChooseCityActivity$$ViewBinder; it holds the inflated header followed by the city
     * rows.
     */
    @Bind(R.id.city_list)
    ListView listView;
    /**
     * Not bound from the layout; initHeaderView finds it inside the inflated header.
     */
    GridView hotCityGrid;
    @Bind(R.id.address_books_sidebar)
    SideBar sideBar;

    private CityAdapter cityAdapter;
    private List<CityInfo> allCities;
    /**
     * Optional value read from the "key" extra and copied back into the result intent when it is
     * non-empty.
     */
    private String extraKey;
    /**
     * Filled on the worker thread in loadCities and read on the UI thread in showCities; stays
     * null if findHotCities throws on the first load.
     */
    private List<CityInfo> hotCities;
    private TextView currentCityView;
    /**
     * Set by the location callback and also stored as the tag of currentCityView, so the click
     * listener can read it back from the view.
     */
    private CityInfo currentCity;
    private View headerView;

    @Override
    public int getLayoutId(){
        return R.layout.layout_choose_city;
    }

    @Override
    public void initViews() {
        menuHead.setText("选择城市");
        Intent i = getIntent();
        if (i != null && i.hasExtra("key"))
            extraKey = i.getStringExtra("key");

        cityAdapter = new CityAdapter(context);
        listView.setTextFilterEnabled(true);

        // The header is added before setAdapter, which older ListView versions require.
        initHeaderView();
        listView.setAdapter(cityAdapter);

        // The side bar shows the letter being touched in this overlay text view.
        sideBar.setTextView((TextView)findViewById(R.id.address_books_dialog));
        loadData();
    }

    @Override
    public void loadData() {
        // The loading dialog stays up until showCities hides it after the task finishes.
        loadingDialog.showLoading("加载中");
        (new LoadCitiesTask()).execute();


        // Location lookup runs alongside the city task, so the current-city label can be filled
        // before or after the list appears.
        startLocation(new ObjectCallback() {
            @Override
            public void onResult(Object object) {
                if(object != null){
                    AMapLocation location = (AMapLocation) object;
                    String cityCode = location.getAdCode();
                    // The location's area code is looked up in the local city table; an unknown
                    // code gives null and leaves the label unchanged.
                    currentCity = new CityDao().findByCode(cityCode);
                    // a level-3 entry is a district; use its parent city
                    if(currentCity != null && currentCity.getLevel()==3){
                        currentCity = new CityDao().findByCode(currentCity.getParentcode());
                    }

                    // Example: a district code resolves first to a level-3 entry and then to its
                    // parent city, whose name is shown and whose object becomes the label's tag.
                    if(currentCity != null){
                        currentCityView.setText(currentCity.getName());
                        currentCityView.setTag(currentCity);
                    }
                    // Updates stop only after a non-null result has been handled; a null result
                    // leaves the request running.
                    stopLocation();
                }
            }
        });
    }

    private void initHeaderView(){
        // Inflated without a parent; the ListView supplies layout params when the view is added as
        // a header.
        headerView = LayoutInflater.from(context).inflate(R.layout.layout_choose_city_list_head,null);
        currentCityView = (TextView)headerView.findViewById(R.id.tv_currentcity);
        hotCityGrid = (GridView)headerView.findViewById(R.id.gridview_hotcity);
        listView.addHeaderView(headerView);

        // On the call from initViews both hotCities and currentCity are still null, because
        // loading starts afterwards in loadData; showCities and the location callback fill them in
        // later.
        if(hotCities != null && hotCities.size() > 0){
            hotCityGrid.setAdapter(new ArrayAdapter<CityInfo>(context, R.layout.grid_item_hot_city, R.id.tv_city, hotCities));
        }
        if(currentCity != null){
            currentCityView.setText(currentCity.getName());
            currentCityView.setTag(currentCity);
        }
        this.setListeners();
    }

    /**
     * Called from initHeaderView because hotCityGrid and currentCityView only exist after the
     * header has been inflated.
     */
    public void setListeners(){
        hotCityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CityInfo cityInfo = (CityInfo)parent.getAdapter().getItem(position);
                selectCity(cityInfo);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from parent.getAdapter(), which for a list with a header is the
                // wrapping adapter, so positions count the header row as position 0.
                CityInfo cityInfo = (CityInfo)parent.getAdapter().getItem(position);
                selectCity(cityInfo);
            }
        });

        currentCityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is set only once a location has resolved to a city, so a click before
                // that does nothing.
                if(v.getTag() != null){
                    final CityInfo city = (CityInfo)v.getTag();
                    selectCity(city);
                }
            }
        });

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The list moves only when the adapter reports a position other than -1 for the
                // touched letter's first character.
                int position = cityAdapter.getPositionForSection(s.charAt(0));
                if(position != -1){
                    listView.setSelection(position);
                }
            }
        });
    }

    /**
     * Returns the whole CityInfo under "city", so CityInfo must be an Intent-storable type, and
     * closes through dismissAndFinish.
     */
    private void selectCity(CityInfo cityInfo) {
        Intent intent = new Intent();
        intent.putExtra("city", cityInfo);
        if(!ObjectUtils.isEmpty(extraKey))
            intent.putExtra("key", extraKey);
        this.setResult(Activity.RESULT_OK, intent);
        this.dismissAndFinish();
    }

    public void noOp() {
    }

    /**
     * doInBackground runs loadCities on a worker thread; onPostExecute passes its list to
     * showCities on the UI thread.
     */
    private class LoadCitiesTask extends AsyncTask<Void, Void, List<CityInfo>>{

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected List<CityInfo> doInBackground(Void... params) {
            return loadCities(params);
        }

        @Override
        protected void onPostExecute(List<CityInfo> cityInfos) {
            showCities(cityInfos);
        }

        protected List<CityInfo> loadCities(Void... params) {
            // Sorted ascending by String.compareTo on pinyin, which compares UTF-16 code units, so
            // "ab" comes before "b" and any uppercase letter comes before the lowercase ones.
            List<CityInfo> result = new CityDao().findVisibleCities();
            Collections.sort(result, new Comparator<CityInfo>() {
                @Override
                public int compare(CityInfo o1, CityInfo o2) {
                    return compareByPinyin(o1,o2);
                }

                public int compareByPinyin(CityInfo o1, CityInfo o2) {
                    return o1.getPinyin().compareTo(o2.getPinyin());
                }
            });
            // A failure while reading hot cities is only logged, so the sorted city list is still
            // returned and shown.
            try {
                hotCities = new CityDao().findHotCities();
            }catch (Exception e){
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Each load replaces the adapter's items and builds a new adapter for the hot grid from
         * the current hotCities.
         */
        protected void showCities(List<CityInfo> cityInfos) {
            loadingDialog.hide();
            allCities = cityInfos;
            cityAdapter.setItems(allCities);
            cityAdapter.notifyDataSetChanged();
            hotCityGrid.setAdapter(new ArrayAdapter<CityInfo>(ChooseCityActivity.this.context, R.layout.grid_item_hot_city,R.id.tv_city, hotCities));
        }
    }

}
