/*
 * Shows today's step progress against a suggested target using three stacked arc bars, one for
 * each multiple of the target. The step count comes from the shared StepCounter.steps value.
 * updateSteps reads it, writes the numbers and schedules each bar's animation with growing delays.
 * It runs one second after the first showInfo, one second after each steps_change event, and on
 * stepHandler message 0 when the count has grown by more than ten. A tap opens login when no
 * member is signed in, and the health tab activity otherwise.
 */
package com.evronia.sport.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.lib.util.DeviceUtil;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.model.main.IndexHealthInfo;
import com.evronia.sport.step.StepCounter;
import com.evronia.sport.step.model.StepData;
import com.evronia.sport.ui.LoginActivity;
import com.evronia.sport.ui.base.BaseFragment;
import com.evronia.sport.ui.health.HealthMainTabActivity;
import com.evronia.sport.widget.ArcProgressbar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.simple.eventbus.Subscriber;

public class HealthFragment extends BaseFragment {

    @Bind(R.id.arcProgressbar1)
    ArcProgressbar arcProgressbar1;
    @Bind(R.id.arcProgressbar2)
    ArcProgressbar arcProgressbar2;
    @Bind(R.id.arcProgressbar3)
    ArcProgressbar arcProgressbar3;
    @Bind(R.id.tv_suggested_steps)
    TextView tv_suggested_steps;
    @Bind(R.id.day_step_number)
    TextView day_step_number;
    @Bind(R.id.day_step_complete_percent)
    TextView day_step_complete_percent;

    private float suggestedSteps = 8000.0f; //推荐步数
    private float currentSteps = 0; //当日已走步数

    /**
     * In updateSteps this first holds the overall percentage shown in the text, then is
     * overwritten with the percentage of the ring being filled.
     */
    private int percent = 0;

    private IndexHealthInfo healthInfo;

    /**
     * Message 0 refreshes only when more than ten new steps have arrived since the last refresh,
     * then requeues itself, so once started it keeps polling every ten seconds.
     */
    private Handler stepHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    // Example: with currentSteps 500, a StepCounter.steps of 508 skips this cycle,
                    // while 511 triggers an update.
                    if((StepCounter.steps-currentSteps)>10){
                        currentSteps = StepCounter.steps;
                        updateSteps();
                    }

                    stepHandler.sendEmptyMessageDelayed(0,10 * 1000);
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.main_health_fragment;
    }

    @Override
    public void initView(View view) {

        arcProgressbar3.reset();
    }

    @Override
    public void loadData() {

    }

    /**
     * A null info leaves the previous target in place. The delayed first update is scheduled only
     * when the views are bound and dataLoaded is still false.
     */
    public void showInfo(IndexHealthInfo info) {

        if(info == null) {
            return;
        }

        // This value divides the step count in updateSteps; with a target of 0 any positive count
        // gives infinity, which the int cast turns into Integer.MAX_VALUE.
        suggestedSteps = (float)info.getSuggest();

        if(tv_suggested_steps != null && !dataLoaded) {
            stepHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateSteps();
                }
            }, 1000);
        }
    }

    /**
     * Sets the bar to its target after the delay; staggered delays make the rings fill one after
     * another.
     */
    private void animateProgress(final ArcProgressbar progressbar, final int targetPercent,long delayed) {

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressbar.setValue(targetPercent);
            }
        }, delayed);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void updateSteps() {

        currentSteps = StepCounter.steps;

        // Concatenating the float prints the target with a decimal, for example 8000.0.
        tv_suggested_steps.setText(suggestedSteps + "");

        // Example: 10000 steps against 8000 shows 125. The second branch then fills ring 3, sets
        // percent to 25 and sets ring 2 to 25 after 2.5 s.
        percent = (int)(currentSteps / suggestedSteps * 100);
        day_step_number.setText(String.valueOf((int)currentSteps));
        day_step_complete_percent.setText(percent + "");

        if (currentSteps < suggestedSteps) {
            animateProgress(arcProgressbar3, percent, 1500);
        } else if (currentSteps < suggestedSteps * 2) {
            animateProgress(arcProgressbar3, 100, 1500);
            percent = (int)((currentSteps - suggestedSteps) / suggestedSteps * 100);
            animateProgress(arcProgressbar2, percent, 2500);
        } else if (currentSteps < suggestedSteps * 3) {
            animateProgress(arcProgressbar3, 100, 1500);
            animateProgress(arcProgressbar2, 100, 2500);
            percent = (int)((currentSteps - suggestedSteps * 2) / suggestedSteps * 100);
            animateProgress(arcProgressbar1, percent, 3500);
        } else {
            animateProgress(arcProgressbar3, 100, 1500);
            animateProgress(arcProgressbar2, 100, 2500);
            animateProgress(arcProgressbar1, 100, 3500);
        }

        // Setting the flag stops later showInfo calls from scheduling another first update.
        dataLoaded = true;
    }

    @OnClick({R.id.llyt_health})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llyt_health:
                // A null member is treated as signed out.
                if(AppContext.getInstance().getMember() == null) {
                    DeviceUtil.startActivity(context, LoginActivity.class);
                    animateSlideUp();
                } else {
                    DeviceUtil.startActivity(context, HealthMainTabActivity.class);
                    animateEnter();
                }
                break;
        }
    }

    /**
     * Reads today's row by its date string, ordered by id, and parses its step text; a non-numeric
     * value would throw NumberFormatException.
     */
    private int getTodaySteps() {

        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = dateFormat.format(date);

        List<StepData> stepDatas = DataSupport.where("today=?", dateString)
                .order("id").limit(1).find(StepData.class);


        if(stepDatas != null && stepDatas.size() == 1) {
            return Integer.parseInt(stepDatas.get(0).getStep());
        }

        return 0;

    }

    /**
     * The event's int argument is ignored; the count is read again from StepCounter one second
     * later.
     */
    @Subscriber(tag = "steps_change")
    public void onStepChange(int params) {

        stepHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                currentSteps = StepCounter.steps;
                updateSteps();
            }
        }, 1000);
    }

}
