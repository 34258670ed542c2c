/*
 * Shows nearby information in the embedded NearInfoFragment for the device's location. loadData
 * reuses the location cached in AppContext, or starts a location request and caches its result
 * first. updateNearInfo then maps the location's area code to a local city and passes the
 * longitude, latitude and city code to the fragment before asking it to refresh.
 */
package com.evronia.sport.ui.main;

import android.annotation.SuppressLint;

import com.evronia.lib.view.ObjectCallback;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.dao.CityDao;
import com.evronia.sport.model.CityInfo;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.fragment.NearInfoFragment;
import com.amap.api.location.AMapLocation;

public class NearInfoActivity extends BaseActivity {

    private NearInfoFragment nearInfoFragment;

    @Override
    public int getLayoutId(){
        return R.layout.layout_nearinfo;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initViews() {
        setHeadTitle(getString(R.string.near));
        setStatusBarColor(R.color.head_yellow);

        // The fragment is declared in the layout and found by its id; every later update goes
        // through this reference.
        nearInfoFragment = (NearInfoFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_nearinfo);

        loadData();
    }

    @Override
    public void loadData() {
        if(AppContext.getInstance().getLocation() != null){
            updateNearInfo(AppContext.getInstance().getLocation());
        }else{
            startLocation(new ObjectCallback() {
                @Override
                public void onResult(Object object) {
                    AMapLocation location = (AMapLocation)object;
                    // The location is cached before updateNearInfo runs, because updateNearInfo
                    // reads the coordinates from AppContext rather than from its argument.
                    AppContext.getInstance().setLocation(location);
                    updateNearInfo(location);
                }
            });
        }
    }

    private void updateNearInfo(AMapLocation location){
        String cityCode = location.getAdCode();
        CityInfo city = new CityDao().findByCode(cityCode);
        // Stays empty when the area code is not in the local city table, so the fragment then gets
        // "" as its code.
        String adcode = "";
        if(city != null)
            adcode = city.getCode();

        double lon = AppContext.getInstance().getLocation().getLongitude();
        double lat = AppContext.getInstance().getLocation().getLatitude();
        nearInfoFragment.setLocation(lon,lat,adcode);
        // refreshData runs only after setLocation, so the fragment always refreshes with the
        // values just passed.
        nearInfoFragment.refreshData();
    }


}
