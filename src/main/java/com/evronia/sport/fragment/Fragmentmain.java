/*
 * Shows whether a camera is reachable and forwards taps to the hosting activity. On each resume a
 * worker thread checks Wi-Fi, asks the camera for its state, sets MainActivity.ISCONNECT and
 * Flyversion, and posts a status text to the UI. Taps on the two images become codes passed to
 * MyListener, which the host activity must implement. Pausing releases the NVTKit model.
 */
package com.evronia.sport.fragment;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evronia.sport.MainActivity;
import com.evronia.sport.R;
import com.evronia.sport.explorer_define_main;
import com.tortetec.nvtkit.NVTKitModel;

public class Fragmentmain extends Fragment implements View.OnClickListener {

    private View view;
    explorer_define_main explorer_define_main1 =new explorer_define_main();
    /**
     * Written by the worker thread and read by onClick on the main thread; values 0 to 2 count as
     * connected.
     */
    int NvtPlayMode;
    private TextView setwifi;
    private ImageView onagoimage;
    private ImageView  towifilink;
    private ImageView  setwifibg;

    private MyListener myListener;
    private Context mycontext;



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        System.out.println("LeftFragment--->onAttach");
        // Throws ClassCastException if the host activity does not implement MyListener.
        myListener = (MyListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout is not attached to the container here.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragmentmain, null);
        onagoimage= (ImageView) view.findViewById(R.id.tv_show);
        setwifibg= (ImageView) view.findViewById(R.id.addGG) ;
        setwifi= (TextView) view.findViewById(R.id.setwifi) ;
        towifilink= (ImageView) view.findViewById(R.id.wifi_show) ;
        // onCreateView runs on the main thread, so this policy applies to that thread.
        closeStrictMode();
        return view;
    }

    private void initViews() {
        // Runs on the worker thread started in onResume. With Wi-Fi down, the camera is not
        // queried and the value set lies outside 0 to 2.
        boolean isconnect=isWifiConnected(setwifi.getContext());
        if (isconnect==true){
            NvtPlayMode = (int)explorer_define_main1.getTheStateValue("http://192.168.1.254/?custom=1&cmd=3016","3016", "Status");
        }else
        {
            NvtPlayMode=265;
        }

        if (NvtPlayMode<3&&NvtPlayMode>=0) {
            showStatus(R.string.opencamera);
            MainActivity.ISCONNECT=1;
            // Only a version string starting with 'A' sets Flyversion to 15; null or any other
            // version leaves it unchanged.
            String MyVersion = NVTKitModel.qryFWVersion();
            if (MyVersion!=null) {
                if (MyVersion.charAt(0)=='A') {
                    MainActivity.Flyversion=15;
                }
            }
        }else {
            MainActivity.ISCONNECT=0;
            showStatus(R.string.connectcamera);
        }
    }

    private void showStatus(final int textId) {
        // Posting to the view moves setText onto the UI thread, since the caller runs on a worker
        // thread.
        setwifi.post(new Runnable() {
            @Override
            public void run() {
                setwifi.setText(textId);
            }
        });
    }


    private void setOnListener() {
        // Called on each resume; setting the same listener again only replaces it.
        view.findViewById(R.id.addGG).setOnClickListener(this);
        view.findViewById(R.id.wifi_show).setOnClickListener(this);
    }

    private void initData() {

    }

    @Override
    public void onResume() {
        // The state is refreshed on every resume, so it follows Wi-Fi changes made while the
        // fragment was hidden. The camera is asked on a worker thread, as it may not answer
        // before its timeout.
        super.onResume();
        new Thread(new Runnable() {
            @Override
            public void run() {
                initViews();
            }
        }).start();
        initData();
        setOnListener();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // The camera state is queried again on the next resume, after this release.
        NVTKitModel.releaseNVTKitModel();
    }

    /**
     * 判断wifi是否连接状态
     *
     * @param context
     * @return
     */
    private boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifiNetworkInfo.isConnected();
    }

    private static void closeStrictMode() {
    // Violations are only logged, so network calls on the main thread are allowed
    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
            .detectDiskReads()
            .detectDiskWrites()
            .detectNetwork()
            .penaltyLog()
            .build());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addGG:
                // Reads whatever the latest check left: code 1 when it counts as connected, code 2
                // otherwise.
                if (NvtPlayMode<3&&NvtPlayMode>=0) {
                    myListener.showMessage(1);
                    break;
                }else {myListener.showMessage(2);}
                break;
            case R.id.wifi_show:
                myListener.showMessage(3);
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    //定义一个接口，内部只有一个用于传递数据的方法
    public  interface MyListener {
        /**
         * Receives 1 (camera connected), 2 (not connected) or 3 (Wi-Fi image tapped).
         */
        void showMessage(int fragment);
    }



}
