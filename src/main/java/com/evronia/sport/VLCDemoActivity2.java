/*
 * Shows a waiting screen, turns wifi on if it is off, and moves the user to MainActivity once wifi
 * is seen as enabled. onResume starts a background polling thread, and onPause stops it by
 * clearing the ActivityRuning flag the thread reads and by dropping queued messages. The thread
 * never touches the UI. It posts message 1 to mHandler_Activity, which runs on the main thread,
 * starts MainActivity and finishes this activity.
 */
package com.evronia.sport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

public class VLCDemoActivity2 extends Activity
{
	public static final String TAG = "VLC/VideoPlayerActivity";
	
	public static VLCDemoActivity2 instance = null;
    
	WifiManager wifiManager;
	ConnectivityManager connManager;
	WifiAutoConnectManager connectToServer;

	/**
	 * Shared with the polling thread, which checks it once per pass. It is cleared by onPause, or
	 * by the thread itself after it sends its message.
	 */
	boolean ActivityRuning;

	public boolean isWifiConnect() 
	{
		ConnectivityManager lConnectivityManager;
		lConnectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = lConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// True only when wifi has a live connection, not merely when the radio is on.
		return info.isConnected();
	}
    
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        
        View v_main3 = LayoutInflater.from(this).inflate(R.layout.main3, null);
        setContentView(v_main3);
        
        instance = this;
        
        wifiManager = (WifiManager)getSystemService(WIFI_SERVICE);
 		// Wifi turns on asynchronously; the poller started in onResume waits for it.
 		if(!wifiManager.isWifiEnabled()) { wifiManager.setWifiEnabled(true); }             

    	CreatMessageHander();
    }

	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		Log.i("tag", "onDestroy:" );
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		
		ActivityRuning = false;
		if( mHandler_Activity != null )
		{
			// Passing null removes every pending message, so a switch queued just before pausing
			// does not open MainActivity.
			mHandler_Activity.removeCallbacksAndMessages(null);
		}
		
		Log.i("tag", "VLCDemo onPause:" );
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		StartActivityTimer();
	
		Log.i("tag", "VLCDemo onResume:" );
	}

	private Handler mHandler_Activity = null;
	public void CreatMessageHander()
	{
		mHandler_Activity = new Handler() 
    	{
        	public void handleMessage(Message msg) 
        	{
        		switch (msg.what)
        		{
        		case 1:
        			{
        				Intent intent = new Intent();
        				intent.setClass(VLCDemoActivity2.this.getApplicationContext(), com.evronia.sport.MainActivity.class);
        				intent.putExtra("initfragment", "tomain");
        				VLCDemoActivity2.this.startActivity(intent); 
        				VLCDemoActivity2.this.finish();
        			}
        			break;
        			
        		// Message 2 shows the wifi error toast.
        		case 2:
    				Toast.makeText(VLCDemoActivity2.this, getString(R.string.WifiError), Toast.LENGTH_SHORT).show();
        			break;
        		}
        	}
    	};
	}

	// Polls once per second; once wifi is enabled past the first check, switches to the main screen
	public void StartActivityTimer()
    {
		ActivityRuning=true;
		
		new Thread(new Runnable() 
        {
            public void run() 
            {
            	int n = 0;
        		while( ActivityRuning )
        		{
        			n++;
        			if (wifiManager.isWifiEnabled()) 
        			{
        				// Skipping the first pass delays the switch by about one second even when
        				// wifi is already on: pass 1 only sleeps, and pass 2 sends message 1.
        				if( n > 1 )
        				{
        					// Clearing the flag ends the loop after this pass's sleep, so message
        					// 1 is sent once per timer start.
        					ActivityRuning = false;

        					Message m = new Message();
	    					m.what = 1;
	    					m.obj = null;
	    					if( mHandler_Activity != null)
	    					{
	    						mHandler_Activity.sendMessage(m);
	    					}
        				}
        			}
        			try 
        			{
        				// An interrupt is ignored and polling continues until the flag is cleared.
        				Thread.currentThread().sleep(1000);
        			}
        			catch( InterruptedException e)
        			{
        			}
        		}
            }
        }).start();
    }

}
