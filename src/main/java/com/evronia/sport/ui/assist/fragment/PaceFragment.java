/*
 * Shows pace per kilometre as a list in which each row has the kilometre label, its time as
 * minutes'seconds", the change from the row above, and a horizontal bar. Rows come from one of two
 * paths: the server call in loadData, which parses a JSON list of KmspeedInfo, or a
 * PerMilePaceInfo list pushed in through loadPerMilePace. Both paths rebuild the shared paceItems
 * list, sort it by kilometre, compute the rounded average, fix the bar scale in minTime/maxTime to
 * run from 0 to twice the average, and ask PaceAdapter to redraw. initView must run before either
 * path, since both write to averageText and adapter.
 */
package com.evronia.sport.ui.assist.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evronia.sport.R;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.ActivityCallback;
import com.evronia.sport.ui.assist.bean.KmspeedInfo;
import com.evronia.sport.ui.assist.bean.PerMilePaceInfo;
import com.evronia.sport.ui.assist.widget.ChartBarHorizon;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.base.BaseFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 配速模块fragment
 */
public class PaceFragment extends BaseFragment {
    private ListView listPace;           // 列表
    private TextView averageText;

    private List<KmspeedInfo> kmspeedList;
    private List<PerMilePaceInfo> perMilePaceList;
    private String spotId;
    /**
     * Shared by both load paths and by the adapter; it is cleared and refilled in place, so the
     * adapter keeps reading the same list object.
     */
    private List<PaceItem> paceItems = new ArrayList<PaceItem>();

    private PaceAdapter adapter;
    /**
     * Bar scale bounds read by getView; after any load they hold 0 and twice the average.
     */
    private int minTime;         // 最少用时
    private int maxTime;          //最多用时
    private int averageSeconds = 0;   // 平均用时

    /**
     * The id is what loadData sends to the server; a null id makes loadData do nothing.
     */
    public PaceFragment(String spotId) {
        this.spotId = spotId;
    }

    /**
     * Leaves spotId null; the framework recreates fragments through this no-argument constructor,
     * and onRestoreState then brings the id back from the saved state.
     */
    public PaceFragment() {

    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        // This key must match the one written in onSaveInstanceState, or the id comes back null.
        spotId = savedInstanceState.getString("spotrid");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("spotrid", spotId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.assist_after_pace;
    }

    @Override
    public void initView(View contentView) {
        listPace = (ListView) contentView.findViewById(R.id.list_pace);
        averageText = (TextView) contentView.findViewById(R.id.ave_pace);

        paceItems.clear();
        // The loop runs once, giving a single placeholder row labelled 1km with zero time until
        // real data arrives.
        for (int i = 1; i < 2; i++) {
            PaceItem item = new PaceItem();
            item.spendTime = 0;
            item.label = new StringBuilder(String.valueOf(i)).append("km").toString();
            paceItems.add(item);
        }
        // The average is always 0 here because the placeholder time is zero, and the text shows a
        // plain 0 rather than the minutes'seconds form used after loading.
        averageSeconds = 0 / paceItems.size();
        averageText.setText(new StringBuilder(String.valueOf(averageSeconds)).toString());

        adapter = new PaceAdapter();
        listPace.setAdapter(adapter);
        listPace.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    @Override
    public void loadData() {
        // Without an id no request is made and the placeholder row stays on screen.
        if (spotId != null) {
            ApiFactory.createRoadbookService()
                    .getKmspeedList(spotId, new ActivityCallback((BaseActivity) getActivity()) {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            // Returns early when isActivityLocked() is true, so the list is only
                            // rebuilt when it reports false.
                            if (PaceFragment.this.isActivityLocked()) {
                                return;
                            }
                            // An empty JSON array gives an empty list, and the float division
                            // further down then yields an average of 0.
                            kmspeedList = new Gson().fromJson(result,
                                    new TypeToken<List<KmspeedInfo>>() {
                                    }.getType());
                            paceItems.clear();

                            int totalSeconds = 0;
                            maxTime = 0;
                            minTime = Integer.MAX_VALUE;
                            for (KmspeedInfo info : kmspeedList) {
                                PaceItem item = new PaceItem();
                                // Rounds the server time to whole seconds, half up for
                                // non-negative values, so 287.5 becomes 288.
                                item.spendTime = (int) (info.spendtime + 0.5);
                                item.label = new StringBuilder(String.valueOf(info.kms))
                                        .append("km").toString();
                                paceItems.add(item);

                                totalSeconds += item.spendTime;
                                minTime = Math.min(item.spendTime, minTime);
                                maxTime = Math.max(item.spendTime, maxTime);
                            }
                            // 按kilometer从小到大排序
                            Collections.sort(paceItems, new Comparator<PaceItem>() {
                                @Override
                                public int compare(PaceItem lhs, PaceItem rhs) {
                                    // Compares the digits left after every non-digit is stripped
                                    // from the label, so 10km sorts after 2km, where plain string
                                    // order would put it first; a label with no digits makes
                                    // parseInt throw.
                                    Pattern regex = Pattern.compile("[^0-9]");
                                    String intLhs = regex.matcher(lhs.label).replaceAll("");
                                    String intRhs = regex.matcher(rhs.label).replaceAll("");
                                    return Integer.parseInt(intLhs) - Integer.parseInt(intRhs);
                                }
                            });
                            // Rounded mean in seconds: times of 300 and 305 give 605 / 2 = 302.5,
                            // plus 0.5 truncated to 303.
                            averageSeconds = (int) (totalSeconds * 1f / kmspeedList.size() + 0.5f);

                            // These replace the min and max found in the loop, so bars are scaled
                            // from 0 to twice the average and an average kilometre fills half a
                            // bar.
                            minTime = 0;
                            maxTime = averageSeconds * 2;

                            // Minutes and seconds are not zero-padded, so 303 seconds shows as
                            // 5'3".
                            averageText.setText(String.format("%d'%d\"", averageSeconds / 60,
                                    averageSeconds % 60));

                            adapter.notifyDataSetChanged();
                        }
                    });
        }
    }

    // 配速列表数据
    public void loadPerMilePace(List<PerMilePaceInfo> perMilePaceList) {
        // A null list is ignored and the current rows stay in place.
        if (perMilePaceList != null) {
            this.perMilePaceList = perMilePaceList;
            refreshPaceList();
        }
    }

    // 手动刷新列表
    private void refreshPaceList() {
        // Follows the same steps as the server path in loadData, except that times are already
        // whole seconds and are not rounded.
        paceItems.clear();

        int totalSeconds = 0;
        maxTime = 0;
        minTime = Integer.MAX_VALUE;
        for (PerMilePaceInfo info : perMilePaceList) {
            PaceItem item = new PaceItem();
            item.spendTime = info.getSpendtime();
            item.label = new StringBuilder(String.valueOf(info.getKms()))
                    .append("km").toString();
            paceItems.add(item);

            totalSeconds += item.spendTime;
            minTime = Math.min(item.spendTime, minTime);
            maxTime = Math.max(item.spendTime, maxTime);
        }
        // 按kilometer从小到大排序
        Collections.sort(paceItems, new Comparator<PaceItem>() {
            @Override
            public int compare(PaceItem lhs, PaceItem rhs) {
                Pattern regex = Pattern.compile("[^0-9]");
                String intLhs = regex.matcher(lhs.label).replaceAll("");
                String intRhs = regex.matcher(rhs.label).replaceAll("");
                return Integer.parseInt(intLhs) - Integer.parseInt(intRhs);
            }
        });

        // An empty list gives 0 / 0 = NaN here, which the int cast turns into 0.
        averageSeconds = (int) (totalSeconds * 1f / perMilePaceList.size() + 0.5f);

        minTime = 0;
        maxTime = averageSeconds * 2;

        averageText.setText(String.format("%d'%d\"", averageSeconds / 60,
                averageSeconds % 60));

        adapter.notifyDataSetChanged();
    }

    /**
     * One row: a time in whole seconds and a label of the form <kms>km, which the sort parses back
     * into a number.
     */
    class PaceItem {
        int spendTime;
        String label;
    }

    /**
     * Reads paceItems directly, so the list shows whatever the last load left in it.
     */
    class PaceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return paceItems.size();
        }

        @Override
        public Object getItem(int position) {
            return paceItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            class PaceItemHolder {
                TextView kmText;
                TextView paceText;
                TextView timeChangeText;
                ChartBarHorizon chartBar;
            }
            PaceItemHolder paceViewHolder = null;
            // A new row is inflated and its views are looked up once; a recycled row gets its
            // holder back through the tag set at the end of this method.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.assist_after_pace_listitem, null);
                paceViewHolder = new PaceItemHolder();
                paceViewHolder.kmText = (TextView) convertView.findViewById(R.id.tv_kmnum);
                paceViewHolder.paceText = (TextView) convertView.findViewById(R.id.tv_pace);
                paceViewHolder.timeChangeText = (TextView) convertView
                        .findViewById(R.id.tv_timechange);
                paceViewHolder.chartBar = (ChartBarHorizon) convertView
                        .findViewById(R.id.charbar_h);
            } else {
                paceViewHolder = (PaceItemHolder) convertView.getTag();
            }

            PaceItem item = paceItems.get(position);
            paceViewHolder.kmText.setText(item.label);
            paceViewHolder.paceText.setText(String.format("%d'%d\"",
                    item.spendTime / 60, item.spendTime % 60));

            // Seconds gained against the previous row in sorted order, with none for the first
            // row; 300 followed by 315 gives +15.
            final int timeChange = position == 0 ? 0 : item.spendTime
                    - paceItems.get(position - 1).spendTime;

            final int timeSpan = (maxTime - minTime) / 100;
            // Maps the time onto 0..100 over the scale: with an average of 300 the scale runs from
            // 0 to 600, so 360 seconds gives 0.6 and progress 60, and times above twice the
            // average go past 100.
            int progress = interpolate(1f * (item.spendTime - minTime) /
                            (maxTime - minTime),
                    0, 100);
            // The bounds are equal only when the average is 0, as with the placeholder row, and
            // the bar is then set to the middle.
            if (maxTime == minTime) {
                progress = 50;
            }
            paceViewHolder.chartBar.setProgress(progress);

            // A row slower than the one above shows a plus sign in one color; equal or faster rows
            // use the other color, with no sign for zero and a minus sign when faster.
            if (timeChange > 0) {
                int absTimeChange = Math.abs(timeChange);
                paceViewHolder.timeChangeText.setText(String.format("+%d'%d\"",
                        absTimeChange / 60,
                        absTimeChange % 60));
                paceViewHolder.timeChangeText.setTextColor(Color.parseColor("#ff4646"));
            } else {
                int absTimeChange = Math.abs(timeChange);
                if (absTimeChange == 0) {
                    paceViewHolder.timeChangeText.setText(String.format("%d'%d\"",
                            absTimeChange / 60,
                            absTimeChange % 60));
                } else {
                    paceViewHolder.timeChangeText.setText(String.format("-%d'%d\"",
                            absTimeChange / 60,
                            absTimeChange % 60));
                }

                paceViewHolder.timeChangeText.setTextColor(Color.parseColor("#30de30"));
            }
            // Stored after every bind so the next recycle of this row can fetch the holder.
            convertView.setTag(paceViewHolder);
            return convertView;
        }
    }

    /**
     * Linear blend in which fraction 0 gives startValue and 1 gives endValue, truncated toward
     * zero.
     */
    public Integer interpolate(float fraction, Integer startValue, Integer endValue) {
        return (int) (startValue + fraction * (endValue - startValue));
    }
}
