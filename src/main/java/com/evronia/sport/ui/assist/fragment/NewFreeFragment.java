/*
 * Shows summary statistics for the sport type stored under the "sport_type" preference: distance,
 * time, count and average pace or speed. initView sets fonts and titles, then loadData fetches the
 * stats from the roadbook service. Gson parses the response into SportinfoInfo, and showSportInfo
 * formats and clamps each value into its TextView. A "sport_type" event reruns the title and load
 * steps. Tapping the mileage panel opens HealthMainTabActivity.
 */
package com.evronia.sport.ui.assist.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.lib.util.DeviceUtil;
import com.evronia.sport.R;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.ActivityCallback;
import com.evronia.sport.ui.assist.bean.SportinfoInfo;
import com.evronia.sport.ui.assist.db.domain.Sports;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.base.BaseFragment;
import com.evronia.sport.ui.health.HealthMainTabActivity;
import com.evronia.sport.util.ClickGuard;
import com.evronia.sport.util.PreferenceHelper;
import com.evronia.sport.util.UiUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.simple.eventbus.Subscriber;

/**
 * 新自由锻炼
 */
public class NewFreeFragment extends BaseFragment {
    @Bind(R.id.tv_speed)
    TextView tv_speed;
    @Bind(R.id.tv_number)
    TextView tv_number;
    @Bind(R.id.tv_hour)
    TextView tv_hour;
    @Bind(R.id.tv_sport_speed)
    TextView tv_sport_speed;
    @Bind(R.id.tv_total)
    TextView tv_total;
    @Bind(R.id.tv_sport_total)
    TextView tv_sport_total;

    @Override
    public int getLayoutId() {
        return R.layout.assist_new_free;
    }

    @Override
    public void initView(View view) {
        resetStats();
        updateSportTitles();
        loadData();
    }

    /**
     * Passes null to UiUtil.setFont for the four number views only; the title views keep their
     * default font.
     */
    private void resetStats() {
        UiUtil.setFont(tv_total, null);
        UiUtil.setFont(tv_hour, null);
        UiUtil.setFont(tv_number, null);
        UiUtil.setFont(tv_speed, null);
    }

    private void updateSportTitles() {
        // Resets the speed title first, so that moving away from type 4 (cycling) puts the pace
        // label back. Types outside 1–4 keep whatever total title was shown before.
        tv_sport_speed.setText("平均配速");
        int type = PreferenceHelper.getInt3(context, "sport_type", 1);
        switch (type) {
            case 1:
                tv_sport_total.setText("跑步总里程(km)");
                break;
            case 2:
                tv_sport_total.setText("登山总里程(km)");
                break;
            case 3:
                tv_sport_total.setText("步行总里程(km)");
                break;
            case 4:
                tv_sport_speed.setText("平均时速(km)");
                tv_sport_total.setText("骑行总里程(km)");
                break;
        }
    }

    @Override
    public void loadData() {

        final int type = PreferenceHelper.getInt3(context, "sport_type", 1);

        // The type is sent as its decimal string, e.g. 2 becomes "2".
        ApiFactory.createRoadbookService().getSportInfo(type + "", new ActivityCallback((BaseActivity) getActivity()) {

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // Drops the result when isActivityLocked reports true, so views are not touched
                // after that point.
                if (isActivityLocked()) return;

                Gson gson = new Gson();
                SportinfoInfo sportinfoInfo = gson.fromJson(response, SportinfoInfo.class);

                // Gson returns null for an empty body, so nothing is shown in that case.
                if (sportinfoInfo == null) return;
                showSportInfo(sportinfoInfo);

            }
        });
    }

    public void showSportInfo(SportinfoInfo sportinfoInfo) {

        // Reads the preference again rather than trusting the value used for the request, so a
        // type change between request and response decides the speed format.
        final int type = PreferenceHelper.getInt3(context, "sport_type", 1);


        // 总里程

        double totalf = sportinfoInfo.sumdistance * 1.0f / 1000;

        // Divides metres by 1000 and caps the result at 9999.99, e.g. 15250 becomes "15.25" and
        // 12,000,000 becomes "9999.99".
        totalf = totalf > 9999.99 ? 9999.99 : totalf;

        tv_total.setText(String.format("%.2f", totalf));

        // 总时长
        double hourf = sportinfoInfo.sumtime * 1.0f / 3600;

        // Divides by 3600 and caps at 9999.9, which the %.2f format prints as "9999.90"; for
        // example, 5400 becomes "1.50".
        hourf = hourf > 9999.9 ? 9999.9 : hourf;

        tv_hour.setText(String.format("%.2f", hourf));

        // 总次数
        int total = sportinfoInfo.sportcount;

        // The count is capped at 999 so that it fits as a three-digit value.
        total = total > 999 ? 999 : total;

        tv_number.setText(String.format("%d", total));

        // 平均时速-平均配速
        if (type == 4) {
            // For cycling, avghourspeed is divided by 1000 and capped at 999.9, e.g. 25400 becomes
            // "25.4".
            double speed = sportinfoInfo.avghourspeed * 1.0f / 1000;

            speed = speed > 999.9 ? 999.9 : speed;

            tv_speed.setText(String.format("%.1f", speed));

        } else {
            int speed = sportinfoInfo.pace;

            // Splits the pace into minutes and seconds without zero padding, e.g. 330 becomes
            // 5'30" and 305 becomes 5'5".
            tv_speed.setText(String.format("%d'%d\"", speed / 60, speed % 60));
        }

    }

    @OnClick(R.id.fl_total_mileage)
    public void onClick(View view) {

        // Returns without doing anything when ClickGuard.isFastClick() reports a click that came
        // too soon.
        if (ClickGuard.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.fl_total_mileage:

                DeviceUtil.startActivity(context, HealthMainTabActivity.class);
                // Called only after startActivity has been issued.
                animateEnter();
                break;
        }
    }

    /**
     * Queries at most 15 Sports rows for the current type, newest id first, and fetches only the
     * distance column. It then gathers their maximum, sum and list into local variables.
     */
    private void loadRecentSports() {
        int type = PreferenceHelper.getInt3(context, "sport_type", 1);
        List<Sports> sports = DataSupport.select("distance")
                .where("interests = ?", type + "")
                .order("id desc")
                .limit(15)
                .find(Sports.class);

        if (sports != null) {
            int max = 0;
            int total = 0;
            List<Integer> list = new ArrayList<>();
            for (int i = 0; i < sports.size(); i++) {
                int d = sports.get(i).getDistance();
                if (d > max) {
                    max = d;
                }
                total += d;
                list.add(d);
            }

        }
    }

    @Subscriber(tag = "sport_type")
    private void update(int type) {
        updateSportTitles();

        loadData();
    }
}
