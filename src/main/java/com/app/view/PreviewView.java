/*
 * Builds the preview controls inside a ViewGroup the caller supplies, and steers the fisheye
 * renderer through static fields on GLFrameRenderer. layoutInit inflates the layout, wires the
 * snapshot and play/pause buttons, takes the renderer singleton and sets up the mode indicator.
 * layoutUnInit releases the FishAPI window. Picking an indicator entry first resets the renderer
 * fields, imaging type and standard circle to their defaults, then applies the chosen mode. A
 * separate worker routine toggles recording on a camera through HTTP commands.
 */
package com.app.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evronia.sport.R;
import com.evronia.sport.explorer_define_main;
import com.android.opengles.GLFrameRenderer;
import com.app.util.IndicatorView;
import com.brabero.lib.FishAPI;

public class PreviewView {
    public Context mContext;
    private LayoutInflater inflater;
    private View view;
    private LinearLayout eyeviewMenu;
    private boolean isLoading = false;

    private ImageView[] tips;
    private ImageView[] mImageViews;// 装imageview数组
    private int[] imgIdArray;// 图片资源id数组
    private Button btnShot;
    private Button btnRes;
    private IndicatorView indicatorView;
    private ViewPager viewPager;
    private String[] ModeList;

    private ProgressDialog pausedialog;
    private ImageView image_record;
    private boolean isRecording = false;

    /* eye-fish library object */
    private GLFrameRenderer mFrameRender;

    /**
     * Only the context is stored here. layoutInit must run before setRecordUI or layoutUnInit can
     * do any work.
     */
    public PreviewView(Context context) {
        this.mContext = context;
    }

    /**
     * The window is released only if layoutInit has already fetched the renderer; called earlier,
     * this does nothing.
     */
    public void layoutUnInit(ViewGroup mLayout) {
        if (mFrameRender != null) {
            FishAPI.unInit(mFrameRender.getInstance().hWin);
        }
    }

    public void layoutInit(ViewGroup mLayout) {
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        view = inflater.inflate(R.layout.eye_view, null);
        mLayout.addView(view);

        image_record = (ImageView) view.findViewById(R.id.image_onRecord2);
        // The recording marker starts hidden; setRecordUI shows or hides it according to
        // isRecording.
        image_record.setVisibility(View.INVISIBLE);

        btnShot = (Button) view.findViewById(R.id.btnShot);
        btnRes = (Button) view.findViewById(R.id.btnRes);
        btnShot.setOnClickListener(bntShotClickListener);
        btnRes.setOnClickListener(btnResClickListener);

        // This takes the shared renderer singleton rather than creating one, and layoutUnInit
        // later releases its window.
        mFrameRender = GLFrameRenderer.getInstance();

        initIndicator(view);
    }

    // Init Menu indicatorView
    private void initIndicator(View view) {
        indicatorView = (IndicatorView) view.findViewById(R.id.indicator);
        // Init indicatorView
        Resources res = mContext.getResources();
        indicatorView.color(
                res.getColor(android.R.color.black),
                res.getColor(android.R.color.holo_blue_dark),
                res.getColor(android.R.color.darker_gray)
        );
        // Sizes are given in sp and dp and converted to pixels with the helpers below; for
        // example, 14 dp at density 2.0 becomes 28 px.
        indicatorView.textSize(sp2px(mContext, 16));
        indicatorView.padding(new int[]{dip2px(mContext, 14),
                dip2px(mContext, 14), dip2px(mContext, 14), dip2px(mContext, 14)});
        indicatorView.listener(indicatorChangedListener);
        indicatorView.setSelected(0);
        indicatorView.commit();

    }

    /**
     * Multiplying by the density and adding 0.5 before the int cast rounds to the nearest pixel.
     * For example, 14 dp at density 1.75 gives 24.5, plus 0.5 is 25.0, so the result is 25.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * This works like dip2px but uses scaledDensity, which also reflects the user's font-size
     * setting. For example, 16 sp at 3.0 gives 48.5, which truncates to 48.
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * displayMode is not part of the reset. Case 12, and any position outside 0–12, therefore
     * keeps the previous display mode along with the reset fields.
     */
    public IndicatorView.OnIndicatorChangedListener indicatorChangedListener = new IndicatorView.OnIndicatorChangedListener() {
        @Override
        public void onChanged(int position) {
            GLFrameRenderer.ctrlIndex = position;
            GLFrameRenderer.bMixMode = false;
            // The reset must come before the switch: cases 8–11 override the imaging type or the
            // circle, and every other case relies on these zero defaults.
            FishAPI.setImagingType(GLFrameRenderer.hWin, 0);
            FishAPI.setStandardCircle(GLFrameRenderer.hWin, 0, 0, 0);
            GLFrameRenderer.eyeMode = 0;
            GLFrameRenderer.vDegrees = 0;
            GLFrameRenderer.hDegrees = 0.0f;

            Log.e("QQQQQQQQQQQQQQQQQQQQQQ position is ",
                    String.valueOf(position));
            switch (position) {
                case 0: // full mode
                    GLFrameRenderer.displayMode = 0;

                    // Only the full views (cases 0, 6, 8 and 10) set depth to FishAPI's maximum Z
                    // depth; all other cases leave depth as it was.
                    GLFrameRenderer.depth = FishAPI
                            .getMaxZDepth(GLFrameRenderer.hWin);
                    break;
                case 1: // 4eyes
                    GLFrameRenderer.displayMode = 0;
                    // The four eyes are spaced 90 degrees apart horizontally, covering the full
                    // circle.
                    GLFrameRenderer.eyeMode = 2;
                    GLFrameRenderer.hEyeDegrees[0] = 0.0f;
                    GLFrameRenderer.hEyeDegrees[1] = 90.0f;
                    GLFrameRenderer.hEyeDegrees[2] = 180.0f;
                    GLFrameRenderer.hEyeDegrees[3] = 270.0f;
                    break;
                case 2: // 4vPanning
                    GLFrameRenderer.displayMode = 0;
                    GLFrameRenderer.eyeMode = 3;
                    GLFrameRenderer.vDegrees = FishAPI
                            .getMaxVDegress(GLFrameRenderer.hWin);
                    break;
                case 3: // rect
                    GLFrameRenderer.displayMode = 5;
                    break;
                case 4: // cylinder
                    GLFrameRenderer.displayMode = 3;
                    break;
                case 5: // cross
                    GLFrameRenderer.displayMode = 4;
                    break;
                case 6: // full fisheye
                    GLFrameRenderer.displayMode = 6;
                    GLFrameRenderer.depth = FishAPI
                            .getMaxZDepth(GLFrameRenderer.hWin);
                    break;
                case 7: // rect fisheye
                    GLFrameRenderer.displayMode = 7;
                    break;
                case 8: // full fisheye050
                    // Cases 8 and 9 repeat cases 6 and 7 but switch the imaging type from 0 to 1.
                    FishAPI.setImagingType(GLFrameRenderer.hWin, 1);
                    GLFrameRenderer.displayMode = 6;
                    GLFrameRenderer.depth = FishAPI
                            .getMaxZDepth(GLFrameRenderer.hWin);
                    break;
                case 9: // rect fisheye050
                    FishAPI.setImagingType(GLFrameRenderer.hWin, 1);
                    GLFrameRenderer.displayMode = 7;
                    break;
                case 10: // full avm
                    GLFrameRenderer.displayMode = 6;
                    GLFrameRenderer.depth = FishAPI
                            .getMaxZDepth(GLFrameRenderer.hWin);
                    // Cases 10 and 11 repeat cases 6 and 7 with a fixed standard circle instead of
                    // the zeroed one.
                    FishAPI.setStandardCircle(GLFrameRenderer.hWin, 547, 284,
                            200);
                    break;
                case 11: // rect avm
                    GLFrameRenderer.displayMode = 7;
                    FishAPI.setStandardCircle(GLFrameRenderer.hWin, 547, 284,
                            200);

                    break;
                case 12: // Dualaytex
                    // Only the mix flag is set; displayMode, depth and the eye settings stay as
                    // the reset or the earlier selection left them.
                    GLFrameRenderer.bMixMode = true;
                    break;
            }
        }
    };

    private void setLoading2(boolean status) {
    }

    /**
     * Runs on its own thread so the HTTP calls stay off the caller's thread. It reads the state of
     * command 2016: a value of 0 sends 2001 with par=1 (start), a positive value sends par=0
     * (stop), and a negative value sends neither. It then queries 3016, waits 1 s, sends 2015 with
     * par=1 and waits 300 ms before ending.
     */
    private void StartConnect_thread() {
        new Thread(new Runnable() {
            public void run() {

                explorer_define_main dev = new explorer_define_main();
                String url = "http://192.168.1.254/?custom=1&cmd=2016";
                String param = "2016";
                String section = "Value";
                int mrecordstatus = -1;
                int value = -1;
                // toggle recording based on the current record state
                value = (int) dev.getTheStateValue(url, param, section);
                if (value == 0) {
                    Log.e("tag", "2001 start record");
                    mrecordstatus = value;
                    url = "http://192.168.1.254/?custom=1&cmd=2001&par=1";
                    param = "2001";
                    section = "Status";
                    value = (int) dev.getTheStateValue(url, param, section);
                    // isRecording follows the branch taken, not the Status the command returns;
                    // that reply is held in value and then replaced by the 3016 reply.
                    isRecording = true;
                } else if (value > 0) {
                    Log.e("tag", "2001 stop record");
                    mrecordstatus = value;
                    isRecording = false;
                    url = "http://192.168.1.254/?custom=1&cmd=2001&par=0";
                    param = "2001";
                    section = "Status";
                    value = (int) dev.getTheStateValue(url, param, section);
                }

                url = "http://192.168.1.254/?custom=1&cmd=3016";
                param = "3016";
                section = "Status";
                value = (int) dev.getTheStateValue(url, param, section);

                try {
                    // sleep is static, so this pauses the worker thread itself. An interruption is
                    // ignored and the steps continue.
                    Thread.currentThread().sleep(1000);
                } catch (InterruptedException e) {
                }

                url = "http://192.168.1.254/?custom=1&cmd=2015&par=1";
                dev.sendCmd(url);

                try {
                    Thread.currentThread().sleep(300);
                } catch (InterruptedException e) {

                }
            }
        }).start();

    }

    // Menu click listener
    private View.OnClickListener bntShotClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This only raises a shared flag on the renderer; no capture happens inside this
            // listener.
            GLFrameRenderer.bSnapshot = true;
        }
    };

    private View.OnClickListener btnResClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GLFrameRenderer.play_and_pause();
            setLoading2(true);
        }
    };

    /**
     * This touches a view, so it must run on the UI thread; the recording worker changes
     * isRecording but does not call this method.
     */
    private void setRecordUI() {
        if (!isRecording)
            image_record.setVisibility(View.INVISIBLE);
        else
            image_record.setVisibility(View.VISIBLE);
    }
}
