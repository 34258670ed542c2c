/*
 * Lets the user pick a city and returns it to the caller as the "city" extra with RESULT_OK.
 * loadData shows a loading dialog and starts CityLoadTask, which reads all cities from CityDao,
 * sorts them by pinyin and also reads the hot cities. Back on the main thread, the full list feeds
 * CityAdapter and the hot cities feed the grid in the list header, which also shows the current
 * city. Typing in the filter box swaps in the matching cities and removes the header. Clearing the
 * box restores the full list and builds a fresh header, and the side bar jumps to the section of
 * the touched letter.
 */
package com.evronia.sport.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evronia.lib.view.SideBar;
import com.evronia.lib.view.SideBar.OnTouchingLetterChangedListener;
import com.evronia.sport.R;
import com.evronia.sport.activity.base.BaseActivity;
import com.evronia.sport.adapter.CityAdapter;
import com.evronia.sport.db.dao.CityDao;
import com.evronia.sport.model.CityInfo;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChooseCityActivity extends BaseActivity {

    @ViewInject(R.id.city_list)
    ListView cityList;

    /**
     * Lives in the list header, not the activity layout, so initHeaderView looks it up again each
     * time it inflates a header.
     */
    TextView currentCityView;

    @ViewInject(R.id.gridview_hotcity)
    private GridView hotCityGrid;

    @ViewInject(R.id.address_books_sidebar)
    private SideBar sideBar;
    @ViewInject(R.id.filter_edit)
    private EditText filterEdit;

    /**
     * Shown, and stored as the tag of currentCityView, only when non-null at the time the header
     * is built; that tag is what a tap on the view returns.
     */
    CityInfo currentCity;
    /**
     * Set in onCitiesLoaded; filterCities scans it, and uses this same list as the adapter data
     * when the filter is empty.
     */
    private List<CityInfo> allCities;
    /**
     * Written by CityLoadTask on its background thread and read on the main thread when the load
     * finishes or a header is rebuilt.
     */
    private List<CityInfo> hotCities;

    private View headerView;

    CityAdapter cityAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.layout_choose_city;
    }

    @Override
    public void initView() {

        if (headTitle != null) {
            headTitle.setText("选择城市");
        }

        // Without the extra, the filter row keeps its layout visibility; with it, false hides the
        // whole row that contains the edit box.
        if (getIntent() != null && getIntent().hasExtra("show_search")) {
            boolean show = getIntent().getBooleanExtra("show_search", false);
            ((LinearLayout) filterEdit.getParent()).setVisibility(show ? View.VISIBLE : View.GONE);
        }

        cityAdapter = new CityAdapter(context);

        cityList.setAdapter(cityAdapter);
        cityList.setTextFilterEnabled(true);

        // Runs before the load task, so hotCities is normally still null here and the grid gets
        // its adapter in onCitiesLoaded instead.
        initHeaderView();
        sideBar.setTextView((TextView) findViewById(R.id.address_books_dialog));

    }

    private void initHeaderView() {
        headerView = LayoutInflater.from(context).inflate(
                R.layout.layout_choose_city_list_head, null);
        currentCityView = (TextView) headerView.findViewById(R.id.tv_currentcity);
        // This rebinds hotCityGrid to the grid inside the newly inflated header, replacing the
        // injected view. Listeners set in initListener stay on the first header's grid, so a
        // header rebuilt after filtering gets its listeners in filterCities.
        hotCityGrid = (GridView) headerView.findViewById(R.id.gridview_hotcity);

        cityList.addHeaderView(headerView);

        // When the header is rebuilt after filtering, hotCities is already loaded, so the new grid
        // gets its adapter here.
        if (hotCities != null && hotCities.size() > 0) {
            hotCityGrid.setAdapter(new ArrayAdapter<CityInfo>(context, R.layout.grid_item_hot_city,
                    R.id.tv_city, hotCities));
        }

        if (currentCity != null) {
            currentCityView.setText(currentCity.getName());
            currentCityView.setTag(currentCity);
        }

    }

    @Override
    public void initListener() {
        hotCityGrid.setOnItemClickListener(new OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                CityInfo city = (CityInfo) parent.getAdapter().getItem(position);
                finishWithCity(city);
            }
        });

        cityList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For the list, getAdapter returns the adapter ListView wraps around its header
                // views, so positions that count the header still map to the right city.
                CityInfo city = (CityInfo) parent.getAdapter().getItem(position);
                finishWithCity(city);
            }
        });

        currentCityView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Returns the tag set in initHeaderView, which is null when no current city was
                // known, so the caller can receive a null city.
                finishWithCity((CityInfo) currentCityView.getTag());
            }
        });

        sideBar.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Skipped until cities are loaded; only the first character of the letter is used,
                // and -1 from getPositionForSection means no section starts with it.
                if (cityAdapter.getData() != null && cityAdapter.getData().size() > 0) {
                    int position = cityAdapter.getPositionForSection((s).charAt(0));
                    if (position != -1) {
                        cityList.setSelection(position);
                    }
                }
            }


        });

        filterEdit.addTextChangedListener(new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including deleting back to an empty box, which restores
                // the full list.
                filterCities(s.toString());

            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void filterCities(String filterWord) {

        List<CityInfo> currentList = new ArrayList<>();

        if (!TextUtils.isEmpty(filterWord)) {
            currentList.clear();
            headerView.setVisibility(View.GONE);
            for (CityInfo city : allCities) {
                // A city matches when its name contains the text anywhere or its pinyin starts
                // with it, both case-sensitive; typing "bei" would keep a city whose pinyin is
                // "beijing".
                if (city.getName().indexOf(filterWord.toString()) != -1 || city.getPinyin().startsWith(filterWord.toString())) {
                    currentList.add(city);
                }
            }
            // With the header removed, list positions index the matching cities directly.
            cityList.removeHeaderView(headerView);
        } else {
            // An empty filter restores allCities itself, not a copy, and builds a new header whose
            // grid and current-city view need listeners again.
            currentList = allCities;
            initHeaderView();
            // Reusing the list's listener works because it reads the city from whichever adapter
            // view was tapped.
            hotCityGrid.setOnItemClickListener(cityList.getOnItemClickListener());
            currentCityView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    finishWithCity((CityInfo) currentCityView.getTag());
                }
            });
        }
        cityAdapter.setData(currentList);
        cityAdapter.notifyDataSetChanged();

    }

    /**
     * The result is set before closeActivity so the caller receives the chosen city.
     */
    private void finishWithCity(CityInfo cityToSelect) {
        Intent intent = new Intent();
        intent.putExtra("city", cityToSelect);
        setResult(RESULT_OK, intent);
        closeActivity();
    }

    @Override
    public void loadData() {

        setupTitleBar(new CityTitleBarListener(this));

        // Hidden again in onCitiesLoaded when the task finishes.
        loadingDialog.show("加载中");
        new CityLoadTask().execute();

    }

    class CityLoadTask extends AsyncTask<Void, Void, List<CityInfo>> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected List<CityInfo> doInBackground(Void... params) {
            List<CityInfo> list = new CityDao().getAllCities();

            // Collections.sort is stable, so cities with equal pinyin keep the order CityDao
            // returned.
            Collections.sort(list, new Comparator<CityInfo>() {
                @Override
                public int compare(CityInfo lhs, CityInfo rhs) {
                    return lhs.getPinyin().compareTo(rhs.getPinyin());
                }
            });

            // A failure reading hot cities is only printed; the full list is still returned and
            // hotCities keeps whatever it held before.
            try {
                hotCities = new CityDao().getHotCities();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return list;

        }

        @Override
        protected void onPostExecute(List<CityInfo> result) {

            onCitiesLoaded(result);
        }

        /**
         * Runs on the main thread; hotCityGrid here is the grid of the current header, which
         * initHeaderView may have rebound.
         */
        protected void onCitiesLoaded(List<CityInfo> result) {
            loadingDialog.hide();
            allCities = result;
            cityAdapter.setData(result);
            cityAdapter.notifyDataSetChanged();

            hotCityGrid.setAdapter(new ArrayAdapter<>(context,
                            R.layout.grid_item_hot_city, R.id.tv_city, hotCities)
            );
        }
    }

}
