/*
 * Runs a Wi-Fi picker screen that also watches the device's link to a camera reached over Wi-Fi.
 * init() scans, drops duplicate SSIDs, sorts by signal and fills MyAdapter, then starts a
 * background poll thread from StartConnectTimer(). That thread reads and writes the static flags
 * shared with the rest of the program: it sends mode and record commands through
 * explorer_define_main and tracks connection progress with the i, j and k counters. It never
 * touches views; it posts codes 2 and 3 to mHandler_Connect, which redraws on the UI thread.
 * onResume registers netReceiver1 and onPause unregisters it, and onDestroy stops the poll loop
 * through mPollStopped.
 */
package com.evronia.sport;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class VLCdemoActivity extends Activity {

	public final static String TAG = "VLC/MainActivity";
    /**
     * Holds the last value read back for command 2016. The poll loop uses it to choose whether the
     * record command is sent with par=1 (read 0) or par=0 (read 1).
     */
    public static int mrecordSetting = 0xFF;
	
	/**
	 * Set to 1 when a connect attempt or record change is in progress, so the poll loop confirms
	 * the mode with command 3016 once connectpress is also 1. connectsucess, the failure path and
	 * onPause clear it back to 0.
	 */
	public static int returnFrom = 0;
	
	/**
	 * 0xFF means no mode is known. The loop stores the 3016 status here, and connectsucess or a
	 * Wi-Fi disconnect puts 0xFF back.
	 */
	public static int vlcPlayMode = 0xFF;
	/**
	 * A pending mode request. The poll loop acts only when this is not 0xFF, sends par=1 or par=0
	 * for 1 or 0, and always resets it to 0xFF afterwards.
	 */
	public static int vlcPlayModesetting = 0xFF;

	/**
	 * A pending record toggle, handled like vlcPlayModesetting: any value other than 0xFF makes
	 * the loop send one toggle, and the loop then restores 0xFF.
	 */
	public static int recordsetting = 0xFF;
	
	/**
	 * 1 while the Wi-Fi link is up. It is set by the receiver and by the poll loop's isConnectOk
	 * check, and cleared on disconnect or a failed check.
	 */
	public static int  connectpress = 0;
	public static int  homepress = 0;
	public static int  caputre = 0;
	
	/**
	 * Time of the previous Back press. A second press within 2000 ms of it exits.
	 */
	private long mExitTime;
	private View mInfoLayout;
    private TextView mInfoText;
    private ProgressBar mInfoProgress;
	private View mAudioPlayerFilling;
	
	private WifiAutoConnectManager myAutoConnectManager;
	public static boolean mainloop = false;
	
	/**
	 * Poll-loop counters. i counts failed Wi-Fi checks (connectfail after 11), j counts bad 3016
	 * readings (connectfail after 2), and k counts loop passes after a failure before the list is
	 * rescanned.
	 */
	private int i=0,j=0,k=0;
	/**
	 * Raised by connectfail. The poll loop then waits two more passes and triggers a rescan.
	 */
	private boolean count_false;
	
	private boolean first_in = true;
	
	/**
	 * UpdateRuning keeps the StartUpdateTimer thread alive for one pass, and onPause clears it.
	 * changemode asks the poll loop to read the mode back after a mode command.
	 */
	private boolean UpdateRuning,changemode=false;
	private int countmode = 0;
	/**
	 * While true, the poll loop checks Wi-Fi every pass. It is set by the confirm button and
	 * onResume, and cleared on success, on failure, or when the receiver sees CONNECTED.
	 */
	private boolean  ConnectRuning=false;
	/**
	 * Volatile so that the poll thread sees onDestroy's write and leaves its loop after the
	 * current pass.
	 */
	private volatile boolean mPollStopped = false;

	private Context mycontext;
	/**
	 * Created in CreatMessageHander after init(). Until then, every sender's null check drops its
	 * message.
	 */
	private Handler mHandler_Connect = null;
	private Message message1;
	private Message messagewifi;
	
	private WifiManager wifiManager;
	private ProgressBar mProgressBar;
	public TextView mErrorShow;
	public ImageButton mUpdate_button;
	public Button mConfirm_button;
	public EditText mPwd_input;
	
	public LinearLayout Main_layout;
	public FrameLayout main_FrameLayout;
	private  RelativeLayout mRootContainer;
	private Button button1;
	public ImageButton mReturn_button;
	public TextView mCurr_dev_text;
	private String curconnectSSID;
	public MyAdapter myListViewAdapter;
	
	/**
	 * Set at the start of onCreate. The return button finishes the activity through this
	 * reference.
	 */
	public static VLCdemoActivity myinstance = null;
	
	/**
	 * Adapter over a deduplicated, sorted ScanResult list. curSSID marks the row drawn with a full
	 * checkbox and is the network the confirm button acts on.
	 */
	public  class MyAdapter extends BaseAdapter {
				
			/**
			 * Replaced wholesale by init() and by handler code 2. A null list shows zero rows.
			 */
			List list;			
			LayoutInflater inflater;
			String curSSID;
			Context mContext = null;
			public MyAdapter(Context context){
				this.mContext = context;
			}
			
			public void setCurSSID(String ssid){
				this.curSSID = ssid;
			}
			/**
			 * Takes the SSID from the row at that position of the current list, for the tap
			 * listener.
			 */
			public void setCurSSID(int row){
				this.curSSID = ((ScanResult) list.get(row)).SSID;
			}
			public int getCount() {
				return list != null?list.size():0;
			}
			public String getCurSSID(){
				return this.curSSID != null?this.curSSID:null;
			}
			

			/**
			 * Returns the position itself rather than the ScanResult; getView reads list directly.
			 */
			public Object getItem(int position) {
				return position;
			}

			public long getItemId(int position) {
				return position;
			}
			 private class ViewHolder {
				  TextView textView;
		          ImageView mWifi_connect; 
		          ImageView imageView;
			  }

			/**
			 * Reuses convertView and its ViewHolder tag when given one, so findViewById runs only
			 * for newly inflated rows. It then sets the SSID text, the signal icon and the
			 * checkbox.
			 */
			public View getView(int position, View convertView, ViewGroup parent) {
				 ViewHolder holder;
				 if(convertView == null) {
		                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wifi_list, null);
		                holder = new ViewHolder();
		                holder.textView = (TextView) convertView.findViewById(R.id.textView);
		                holder.mWifi_connect = (ImageView)convertView.findViewById(R.id.wifi_connect);
		                holder.imageView = (ImageView)convertView.findViewById(R.id.imageView);
		                convertView.setTag(holder);
		            } else {
		                holder = (ViewHolder) convertView.getTag();
		            }
				

				ScanResult item;
				
				item = (ScanResult) list.get(position);								 		
				holder.textView.setText(item.SSID);
				
				// Buckets the RSSI by magnitude. For example, -75 dBm gives 75, which is above 70,
				// so signal_1. -55 gives signal_3, and -45 falls through to signal_4. The 71–80
				// and 81–100 bands share the same icon.
				if (Math.abs(item.level) > 100 )
                {
					holder.imageView.setImageDrawable(getResources().getDrawable(R.drawable.stat_sys_wifi_signal_0));
                }
                else if (Math.abs(item.level) > 80)
                {
                	holder.imageView.setImageDrawable(getResources().getDrawable(R.drawable.stat_sys_wifi_signal_1));
                }
                else if (Math.abs(item.level) > 70)
                {
                	holder.imageView.setImageDrawable(getResources().getDrawable(R.drawable.stat_sys_wifi_signal_1));
                }
                else if (Math.abs(item.level) > 60)
                {
                	holder.imageView.setImageDrawable(getResources().getDrawable(R.drawable.stat_sys_wifi_signal_2));
                }
                else if (Math.abs(item.level) > 50)
                {
                	holder.imageView.setImageDrawable(getResources().getDrawable(R.drawable.stat_sys_wifi_signal_3));
                }
                else
                {
                	holder.imageView.setImageDrawable(getResources().getDrawable(R.drawable.stat_sys_wifi_signal_4));
                }
                
				// Checked only when the row's SSID equals curSSID exactly. A quoted SSID would
				// never match a scan SSID.
				if ((curSSID != null)&&(curSSID.equals(item.SSID)) )
                {
                    holder.mWifi_connect.setImageDrawable(getResources().getDrawable(R.drawable.checkbox_full));
                }
                else
                {
                    holder.mWifi_connect.setImageDrawable(getResources().getDrawable(R.drawable.checkbox_empty));
                }	                  
				
				return convertView;
			}			
	}
	
	/**
	 * A tap makes the row's network the current selection, shows its SSID above the list and
	 * redraws so that only that row is checked.
	 */
	private AdapterView.OnItemClickListener select_wifi = new AdapterView.OnItemClickListener()
	{
		public void onItemClick(
				AdapterView adapterview, View view, int i, long l) 
		{
					myListViewAdapter.setCurSSID(i);
					String mSSID = myListViewAdapter.getCurSSID();
					mCurr_dev_text.setText(mSSID);
					myListViewAdapter.notifyDataSetChanged();
		}
	};
	
    /**
     * Ends the current attempt: it stops the Wi-Fi checks, posts code 3 to show the error, and
     * sets count_false so that the poll loop rescans two passes later.
     */
    public void connectfail()
    {
        ConnectRuning = false;
    	Message message = new Message();			
		message.what = 3;
		message.obj = null;
		if(mHandler_Connect != null)
			mHandler_Connect.sendMessage(message);
		count_false = true;
    }

    /**
     * Ends the attempt as successful by clearing returnFrom and ConnectRuning and resetting
     * vlcPlayMode to 0xFF, so that the next mode read starts fresh.
     */
    public void connectsucess()
    {
      	   returnFrom = 0;

 		   ConnectRuning = false;
   		    
     	    if (vlcPlayMode == 1)
           	{
           	}

               	  vlcPlayMode = 0xFF;

           	 Log.i("devuser returnFrom", "returnFrom = 0 returnFrom = 0 returnFrom = 0");
    }

  // Background loop polling the camera for mode / record changes and connection state
public void StartConnectTimer()   
{
		// One thread per call. init() calls this from onCreate, and the thread runs until
		// mPollStopped is set. Each pass does the following in order: pending mode command,
		// pending record toggle, mode read-back, connect confirmation, 500 ms sleep, Wi-Fi check,
		// and delayed rescan.
		new Thread(new Runnable(){
			
			public void run(){
					explorer_define_main mHttpExplorer = new explorer_define_main();
					
					// Stops only between passes. A request or sleep already under way finishes
					// first.
					for(;!mPollStopped;)
					{
						
						             // The result of getTheStateValue is compared as a double.
						             // Only 0 sets changemode, so the mode is read back later in
						             // this same pass.
						             if (vlcPlayModesetting != 0xFF)
         					{

         						    if (vlcPlayModesetting == 1)
         					    	{
         						       		String mCmdString = "http://192.168.1.254/?custom=1&cmd=3001&par=1";

         						    		   double h = mHttpExplorer.getTheStateValue(mCmdString,"3001","Status");
                          Log.i("-------------------11111111xxxxxxxxxxxxxxx1111111---------",String.valueOf(h));
         						    		   if (h == 0)
         						    		   {
        					    		          changemode = true;
         						    		   }
         					    	}
         					    else  if (vlcPlayModesetting == 0)
         					    	{
         						       		String mCmdString = "http://192.168.1.254/?custom=1&cmd=3001&par=0";

         						    		   double h = mHttpExplorer.getTheStateValue(mCmdString,"3001","Status");

         						    		   if (h == 0)
         						    		   {
        					    		         changemode = true;
         						    		   }
         					    	}
         					
         					      // Reset whether or not the command succeeded, so that each
         					      // request is sent once.
         					      vlcPlayModesetting = 0xFF;
                                  
         					}

                          
                          if (recordsetting != 0xFF)
                          {
                            	  // Reads the current 2016 value first, so that the toggle
                            	  // direction follows the device's state rather than any local
                            	  // flag.
                            	  mrecordSetting = (int)(new explorer_define_main().getTheStateValue("http://192.168.1.254/?custom=1&cmd=2016","2016","Value"));
								 
                            	  Log.i("devuser from 655 mrecordSetting is ",String.valueOf(mrecordSetting));
                  			   String mCmdString = "";
                  			   
                  			   double h;
                  			   
                  				explorer_define_main mHttpExplorer_start = new explorer_define_main();
                  				    // When the value read is neither 0 nor 1, mCmdString stays
                  				    // empty, yet the 2001 call below is still made with it.
                  				    if (mrecordSetting == 0)
                 				{ 
                 					Log.i("tag","2001 start record");
                  			    	 mCmdString = "http://192.168.1.254/?custom=1&cmd=2001&par=1";
                 				}
                 			   else if(mrecordSetting == 1)
                			   {
                				   Log.i("tag","2001 stop record");
                 				 mCmdString = "http://192.168.1.254/?custom=1&cmd=2001&par=0";
                			   }
                               // Cleared before the 2001 call, so that a new request set during
                               // the call is kept for the next pass.
                               recordsetting = 0xFF;
                			   h = mHttpExplorer_start.getTheStateValue(mCmdString,"2001","Status");               			    
                			  Log.i("devuser ****************************************************** explorer_define_main()).getTheStateValues ",String.valueOf(h));
                			  
                			    // Any status other than 0, including -22 and -7, posts code 4 with
                			    // the failure text.
                			    if (h == 0.0)
                			    {
                				Log.i("****************************************** explorer_define_main())",String.valueOf(h));
                			    }
                			    else if (h == -22)
                			    {
                			    	VLCdemoActivity.this.sendMessage_obj(4, VLCdemoActivity.this.getString(R.string.RecordSettingFailure));
                			    }
                			    else if (h == -7)
                			    {
                			    	VLCdemoActivity.this.sendMessage_obj(4, VLCdemoActivity.this.getString(R.string.RecordSettingFailure));
                                  }
                			    else if (h != 0)
                			    {
                			    	VLCdemoActivity.this.sendMessage_obj(4, VLCdemoActivity.this.getString(R.string.RecordSettingFailure));
                		        }

                			    // Makes the connect-confirmation step below read 3016 once
                			    // connectpress is 1.
                			    returnFrom = 1;
                          }

						
						                      // Retries the read-back when the status is not 0 or
						                      // 1, by leaving changemode true. countmode is
						                      // cleared only on success, so after the fourth bad
						                      // reading it stops retrying for good.
						                      if (changemode == true)
						                      {
        					                     changemode = false;

        			Log.i("------------------!!!!!!!!!!!!!!!!!!!!!!!!!!!----------",String.valueOf(vlcPlayMode));

        			vlcPlayMode = (int) mHttpExplorer.getTheStateValue("http://192.168.1.254/?custom=1&cmd=3016","3016","Status");
        					            if ((vlcPlayMode != 1)&&(vlcPlayMode != 0))
        					            {
        	       						    	  countmode= countmode + 1;
        	       						    	  if ((countmode <= 3))
        	       						    	  {
        	       						    	  changemode = true;
        	       						    	  }
        					            }
        					            else   
        					            {

                 // Waits 100 ms after a valid mode before reporting success.
                 try {  
                    Thread.currentThread();  
                    Thread.sleep(100);
                 } catch (InterruptedException e) {  
                 }

        Log.i("------------------@@@@@@@@@@@@@@@@@@@@@@@@@@@@@-----------",String.valueOf(vlcPlayMode));

                         countmode =0;

 						  connectsucess();
        					        	 }
						                      } 


					     // Runs only with a request pending (returnFrom 1) and the link up. A 3016
					     // status of 0 or 1 counts as success.
					     if((returnFrom == 1)&&(connectpress == 1))
					      {
						     vlcPlayMode = (int) new explorer_define_main().getTheStateValue("http://192.168.1.254/?custom=1&cmd=3016","3016","Status");
						     
						      if ((vlcPlayMode != 1)&&(vlcPlayMode != 0))
						       {
						    	   j=j + 1;
						    	   Log.i("devuser i returnFrom ==1 && connectpress==1 ","*******************xxxxxxxxxxxxxxxx*************");
 								// Two bad readings end the attempt. For example, readings 0xFF
 								// then -1 take j to 2, so the counters are reset and connectfail
 								// runs.
 								if (j >= 2)
								{
	 								   j=0;
	 								   i=0;
	 								   k=0;
							           returnFrom = 0;
							           
							           vlcPlayMode = 0xFF;
				                       
				                       ConnectRuning = false;
						    	        connectfail();
								}
						       }
						       else
						       {
    					   	       // All counters are cleared on success so that the next attempt
    					   	       // starts from zero.
    					   	       k=0;
							       i=0;
							       j=0;
							       returnFrom = 0;

 								   connectsucess();
 								   Log.i("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&","&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
						       }
					      }

					    
						// Paces the loop at about one pass per 500 ms plus request time. The i and
						// k limits are counted in these passes.
						try {  
                            Thread.currentThread();  
                            Thread.sleep(500);  
                         } catch (InterruptedException e) {  
                         }  
                		 
                		 // Wi-Fi is checked only while an attempt is in progress. Each failed
                		 // check adds to i, and a success just sets connectpress without resetting
                		 // i.
                		 if (ConnectRuning==true)
                		 {
                		 if (isConnectOk())
                		 {
  	  	                    connectpress = 1;
                		 }
                		 else
                		 {
                			 i++;
	  	                        connectpress = 0;
					      Log.i("devuser connectpress==0 i count is ",String.valueOf(i));
                		 }

						  // Fails on the 11th failed check, which is at least about 5.5 s of 500
						  // ms passes.
						  if (i > 10)
						  {
 							   i=0;
						       Log.i("devuser i count is ","i>20");
							        connectfail();
						  }
                		 }
			            
						// Once connectfail has set count_false, the rescan waits for k to pass 1,
						// which takes two passes or about 1 s, so that the error message stays
						// visible first.
						if (count_false)
						{
							k=k + 1;
							     if (k > 1)
							     {
							    	 k=0;
							    	 count_false =false;
							    	 StartUpdateTimer();
							     }
						}
						
					}
						
			}
		}).start();
		
	}
    
/**
 * Starts a short thread that posts code 2 (rescan and refresh the list) once and ends after its
 * 500 ms sleep. It is used by onResume and after a connect failure.
 */
public void StartUpdateTimer()
{
		new Thread(new Runnable(){
			
			public void run(){
				
				// Clearing the flag on the first pass makes the loop body run once. onPause
				// clearing it beforehand has the same effect.
				UpdateRuning = true;
					for(;UpdateRuning;)
					{
						   if (UpdateRuning==true)
                		 {
							     UpdateRuning = false;
				         Message message = new Message();			
				        message.what = 2;
				     	message.obj = null;
				     	if(mHandler_Connect != null)
				     	mHandler_Connect.sendMessage(message);		
                		 }
					
						try {
							Thread.currentThread();
							Thread.sleep(500);
						} catch (InterruptedException e) {
						}
						
					}
						
			}
		}).start();

}
   

/**
 * Copies the connected network's SSID into the adapter as the selection, when the condition
 * passes.
 */
public void getCurWifiInfo(){
	WifiInfo wifiInfo;
	
	wifiInfo = wifiManager.getConnectionInfo();
	if(wifiInfo.getSSID()!= null  && !wifiInfo.getSSID().contains("")){
		myListViewAdapter.setCurSSID(wifiInfo.getSSID());
	}
}
/**
 * Fetches WifiManager on every call. The SSID can come back in quotes, which the confirm button
 * strips.
 */
public String getCuconnectSSID(){
	 WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
	 WifiInfo wifiInfo = wifiManager.getConnectionInfo();
	 return (wifiInfo.getSSID() == null) ? null:wifiInfo.getSSID();
}

public void hideSoftKeyboard()
{
	// peekDecorView does not create the decor, so this does nothing before the window exists or
	// lacks a token.
	View view = getWindow().peekDecorView();
	if (view != null && view.getWindowToken() != null)
	{
		InputMethodManager imm = (InputMethodManager)getSystemService
		(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}

/**
 * Returns whether the Wi-Fi network is connected, and false when no Wi-Fi NetworkInfo exists. The
 * poll thread calls it every pass during an attempt.
 */
public boolean isConnectOk()
{

	boolean result=false;
	ConnectivityManager connManager= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	
    NetworkInfo info = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    
     if (info != null)
     {
         Log.i("%%%%%%%%%%%%%%%%%%%%%%%%% networkinfo.isConnected() is ", String.valueOf(info.isConnected()));
         result = info.isConnected();
     }

     return result;
}


/**
 * Reports isAvailable, not isConnected, for Wi-Fi, and false for a null context or when no info
 * exists.
 */
public static boolean isWiFiActive(Context inContext) {
		if (inContext != null) {
			NetworkInfo networkinfo = ((ConnectivityManager) inContext
					.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (networkinfo != null) {
				return networkinfo.isAvailable();
			}
		}
		return false;

	}

	/**
	 * Builds the screen. It fills the list from the latest scan results and wires the list, the
	 * return and confirm buttons and the password hint, then starts the poll thread as the last
	 * step.
	 */
	private void init(){
		List<ScanResult> list = null;
		
		wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
		myListViewAdapter = new MyAdapter(this);
		// startScan does not wait. getScanResults returns the previous scan, and later results
		// arrive through the code 2 refreshes.
		wifiManager.startScan();
		list = wifiManager.getScanResults();

		//for same SSID filt
		List<ScanResult> listfilt1 = new ArrayList<ScanResult>();
		
		List<ScanResult> listfilt_wifi = new ArrayList<ScanResult>();
		
		if(list != null)
		{
			boolean mTempboo;
			
			//filt the same wifi
			for(int i = 0; i<list.size();i++)
			{
				// Keeps one entry per SSID, the strongest. For example, "Cam" at -70 then "Cam" at
				// -50 removes the first and appends the second, while a weaker duplicate is just
				// skipped.
				mTempboo = true;
				for(int j=0;j < listfilt1.size(); j++)
				{
					if(listfilt1.get(j).SSID.equals(list.get(i).SSID))
					{
						mTempboo = false;
						if(listfilt1.get(j).level < list.get(i).level)
						{
							listfilt1.remove(j);
							listfilt1.add(list.get(i));
							break;
						}
					}
				}					
				if(mTempboo == true)
					listfilt1.add(list.get(i));
			}	
		}
		
		//sorted wifi by level
		if( listfilt1 != null)
		{
			int mTemp;
			// A selection sort from strongest to weakest: each round moves the highest level into
			// listfilt_wifi. Levels -60, -40, -80 come out as -40, -60, -80, and on ties the
			// earlier entry goes first.
			while(!listfilt1.isEmpty())
			{
				mTemp = 0;
				for(int j=0;j < listfilt1.size(); j++)
				{
					if(listfilt1.get(j).level>listfilt1.get(mTemp).level)
					{
						mTemp = j;
					}
				}
				listfilt_wifi.add(listfilt1.get(mTemp));
				listfilt1.remove(mTemp);
			}		
		}
		
		// Set before getCurWifiInfo and setAdapter, so that the first draw has both the rows and
		// the selection.
		myListViewAdapter.list = listfilt_wifi;
		//init the current wifi
		getCurWifiInfo();
		
		ListView lv = (ListView)findViewById(R.id.listView);
		
		lv.setAdapter(myListViewAdapter);
		lv.setOnItemClickListener(select_wifi);
		
		// Tracks scroll position for isScrollCompleted and requests a rescan on each change of
		// scroll state.
		lv.setOnScrollListener(new AbsListView.OnScrollListener(){

			int currentFirstVisibleItem;
			int currentVisibleItemCount;
			int currentTotalItemCount;
			private int currentScrollState;
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				this.currentFirstVisibleItem = firstVisibleItem;
				this.currentVisibleItemCount = visibleItemCount;
				this.currentTotalItemCount = totalItemCount;
			}
			
			@Override
		    public void onScrollStateChanged(AbsListView view, int scrollState) {
		        this.currentScrollState = scrollState;
		        // refresh the scan list on every scroll state change
		        Message message2 = new Message();			
				 message2.what = 2;
				  message2.obj = null;
				  if(mHandler_Connect != null)
					  mHandler_Connect.sendMessage(message2);		
				this.isScrollCompleted();
		    }

		    private void isScrollCompleted() {
		        // True only when idle with the last row visible. For example, first 5 plus visible
		        // 6 is at least a total of 11. It only logs.
		        if (this.currentFirstVisibleItem + this.currentVisibleItemCount >= this.currentTotalItemCount && this.currentVisibleItemCount > 0
		        		&& this.currentScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) 
		        {Log.i("---------------%%%%%%%%%%%%%%%%%%%",
		        		"-----------$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
		        }
		    }

		});
		
		hideSoftKeyboard();
		
		mReturn_button = (ImageButton)findViewById(R.id.return_button);
		mReturn_button.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Finishes the instance recorded in onCreate and this one, then opens the home
				// screen so that the app leaves the foreground.
				myinstance.finish();

                finish();
				Intent i = new Intent(Intent.ACTION_MAIN);
				i.addCategory(Intent.CATEGORY_HOME);
				startActivity(i);	

			}
		});
		
		mCurr_dev_text = (TextView)findViewById(R.id.curr_dev_text);
		String mSSID = myListViewAdapter.getCurSSID();
		if(mSSID != null)
			mCurr_dev_text.setText(mSSID);
		
		 // Wraps wifiManager, and the confirm button uses it to join a chosen network.
		 myAutoConnectManager = new WifiAutoConnectManager(wifiManager);
		 
		 mPwd_input = (EditText)findViewById(R.id.pwd_input);
		 SpannableString ss = new SpannableString(getString(R.string.pwd_prop));//定义hint的值
	     AbsoluteSizeSpan ass = new AbsoluteSizeSpan(8, true);//设置字体大小，true表示单位是sp
	     ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	     mPwd_input.setHint(new SpannedString(ss));//一定要进行转换
	     
		 mConfirm_button = (Button)findViewById(R.id.confirm_button);
		 mConfirm_button.setOnClickListener(new View.OnClickListener() 
	     {
			public void onClick(View v) 
			{
					hideSoftKeyboard();
					
						{
							// Holds the connected SSID without quotes. It stays empty when nothing
							// is connected or when an API 17+ SSID lacks quotes, so the selection
							// then never matches.
							String mCurrSSID = "";
							
							if (myListViewAdapter.getCurSSID() != null)
							{
									if (getCuconnectSSID() != null)
									{
		    						  // From API 17, the SSID of a normal network comes in double
		    						  // quotes. For example, "\"Cam\"" becomes "Cam", so that it
		    						  // can match the scan SSID.
		    						  if (Build.VERSION.SDK_INT >= 17)
		    						  {
        							     if (getCuconnectSSID().startsWith("\"") && getCuconnectSSID().endsWith("\"")){
					                           mCurrSSID = getCuconnectSSID().substring(1, getCuconnectSSID().length()-1);
					                       }
		    						  }
		    						  else
		    						  {
			                              mCurrSSID = getCuconnectSSID();
		    						  }
									}


							         // If already on the chosen network, no connect is made. The
							         // attempt flags are only raised so that the poll loop
							         // confirms the camera's mode.
							         if (myListViewAdapter.getCurSSID().equals(mCurrSSID))
							         {
								        {
								        	// A second press during an attempt changes nothing,
								        	// which keeps the poll counters in one run.
								        	if (ConnectRuning == false)
								        	{
 									        returnFrom = 1;
       				                        ConnectRuning = true;
  									 mProgressBar.setVisibility(View.VISIBLE);
									        	}
								        }
							         }
									else
									{
										//selected SSID differs from the connected one
										Log.i("--------------xxxxxxxxxx---222222222222-----xxxxxxxx---------- 2","22222222222222222222222222");


										// An empty password field sends the built-in default.
										// Otherwise the typed text is passed to connect.
										String mPWD = "12345678";
										
										if("".equals(mPwd_input.getText().toString()))
										{						
											ConnectivityManager connManager= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
								    		myAutoConnectManager.connect(myListViewAdapter.getCurSSID(), mPWD,null);
										}
										else
										{
											ConnectivityManager connManager= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
							        		myAutoConnectManager.connect(myListViewAdapter.getCurSSID(), mPwd_input.getText().toString(),null);
										}
								        	// The flags are raised after connect is called. The
								        	// progress bar is shown even when an attempt is
								        	// already running.
								        	if (ConnectRuning == false)
								        	{
										    returnFrom = 1;
		       				                ConnectRuning = true;
								        	}
								       	 mProgressBar.setVisibility(View.VISIBLE);
									}
							}
						}
			}

		 });
		 
		 Main_layout = (LinearLayout)findViewById(R.id.main_layout);
		 
		 main_FrameLayout = (FrameLayout)findViewById(R.id.main_FrameLayout);
		 
		 
		 mProgressBar = (ProgressBar)findViewById(R.id.loading);
		 mErrorShow = (TextView)findViewById(R.id.error);
		 
		 // Started last, after mProgressBar and mErrorShow are found, although mHandler_Connect is
		 // still null until onCreate calls CreatMessageHander.
		 StartConnectTimer();
	}
	
	/**
	 * Returns the Wi-Fi NetworkInfo's isConnected result.
	 */
	public boolean isWifiConnect()  
	    {  
		
	        ConnectivityManager connManager= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	        
	        NetworkInfo gprs = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	        	if(gprs.isConnected()==true){
	        	
	        	return true;
	        	
	        	}
	        	else{
	        		
	        	return false;
	        	}
	    }

	/**
	 * Sets a StrictMode policy for the calling (UI) thread that detects disk reads, disk writes
	 * and network use, and only logs them.
	 */
	private static void closeStrictMode() {
		 StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
	        .detectDiskReads()
	        .detectDiskWrites()
	        .detectNetwork()   // or .detectAll() for all detectable problems
	        .penaltyLog()
	        .build());
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before anything else, so that the return button's handler can finish this
		// instance.
		myinstance = this;
		super.onCreate(savedInstanceState);
		
		View v_main = LayoutInflater.from(this).inflate(R.layout.main2, null);

		setContentView(v_main);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		mycontext = this;
	closeStrictMode();
	 		init();
	 		
	 		// Built after init(). Any code 2 or 3 posted before this line is dropped by the null
	 		// checks.
	 		CreatMessageHander();
	 		
	}

	  /**
	   * The first Back press shows a toast and records the time. A second press within 2000 ms
	   * finishes and goes home, and other keys go to the default handling.
	   */
	  @Override    
	    public boolean onKeyDown(int keyCode, KeyEvent event) 
	    {        
	        boolean stop = true;
	          
	        
	        if (keyCode == KeyEvent.KEYCODE_BACK) {            
	            if ((System.currentTimeMillis() - mExitTime) > 2000){                
	                Toast.makeText(VLCdemoActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();                
	                mExitTime = System.currentTimeMillis();            
	            } else {     

	                finish();

	                Intent i = new Intent(Intent.ACTION_MAIN);
	    			i.addCategory(Intent.CATEGORY_HOME);
	    			startActivity(i);	


	            }          
	        }    
	        else stop = super.onKeyDown(keyCode, event);

	        return stop;

	    }

	/**
	 * Registers netReceiver1 for RSSI, network-state and Wi-Fi-state broadcasts. onPause
	 * unregisters it, so the receiver is active only while the activity is resumed.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filterwifi;
		filterwifi = new IntentFilter();
		filterwifi.addAction(WifiManager.RSSI_CHANGED_ACTION);
		filterwifi.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		filterwifi.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		registerReceiver(netReceiver1, filterwifi);
		
		Log.i("devuser v o111111111111111111 returnFrom is",String.valueOf(returnFrom));
		
		// After a Home press or a pending request, the screen shows the background and progress
		// bar, hides the list and restarts the Wi-Fi checks. Otherwise it rescans and shows the
		// list.
		if ((homepress == 1)||(returnFrom==1))
		{

			// With a mode or record request pending, returnFrom becomes 0 and the poll loop's
			// record branch raises it later. Otherwise returnFrom is 1, so that the loop confirms
			// the camera's mode once Wi-Fi is up.
			if ((vlcPlayModesetting == 0) || (vlcPlayModesetting == 1)||(recordsetting == 1))
			{
				returnFrom = 0;
			}
			else
			{
       		   returnFrom = 1;
			}
			
		       homepress = 0;
			 
		       main_FrameLayout.setBackgroundResource(R.drawable.background);

   		       mProgressBar.setVisibility(View.VISIBLE);
   		       Main_layout.setVisibility(View.INVISIBLE);
   		       ConnectRuning = true;
   		         
   		   Log.i("devuser vlc demo on resume on VLCdemoActivity.homepress is",String.valueOf(homepress));
		}
		else
		{
			// Posts one rescan through the short update thread and shows the list.
			StartUpdateTimer();

			main_FrameLayout.setBackgroundResource(R.drawable.background_white); 
        		 mProgressBar.setVisibility(View.GONE);
			Main_layout.setVisibility(View.VISIBLE);
 				
   		     Log.i("devuser vlc demo on resume on resume  XXXXXXXXXXX else is","else");
		}

		Log.i("tag", "MainActivity onResume");
	}

	/**
	 * Stops the update thread's loop and clears returnFrom, so that the poll loop does no
	 * confirmation while paused. It unregisters the receiver registered in onResume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		Log.i ("VLCdemoactivity----------------------", "ON pause--------- by leave the activity");

		UpdateRuning = false;
		returnFrom = 0;
		
		unregisterReceiver(netReceiver1);
		
	}

	@Override
	protected void onDestroy() {
		// Only signals the poll thread, which exits after its current pass.
		mPollStopped = true;
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

    /**
     * The handler is created on the thread that calls this, the UI thread from onCreate, so
     * handleMessage can update views for the background threads. Codes: 2 refreshes the list, 3
     * shows the connect error, and others are ignored.
     */
    public void CreatMessageHander()
	{
		mHandler_Connect = new Handler()
		{
			public void handleMessage(Message msg)
			{
				switch (msg.what)
                {
                	case 1:
                        if (vlcPlayMode == 1)
                       	{
                       	}
                		break;
                		
                	case 2: //Update wifi scan 
                	{
                        wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
                       
                                               	   // Clears the list before scanning, then rebuilds it
                                               	   // with the same dedupe and sort as init().
                                               	   myListViewAdapter.list = null;                       		
                                                	   List<ScanResult> list = null;
					     		wifiManager.startScan();
	 	 
			     		list = wifiManager.getScanResults();
									
    	               	    List<ScanResult> listfilt1 = new ArrayList<ScanResult>();
   	                		List<ScanResult> listfilt_wifi = new ArrayList<ScanResult>();
		
	    	if(list != null)
		    {
			    boolean mTempboo;
			
			//filt the same wifi
			for(int i = 0; i<list.size();i++)
			{
				mTempboo = true;
				for(int j=0;j < listfilt1.size(); j++)
				{
					if(listfilt1.get(j).SSID.equals(list.get(i).SSID))
					{
						 	mTempboo = false;
						if(listfilt1.get(j).level < list.get(i).level)
						{
							listfilt1.remove(j);
							listfilt1.add(list.get(i));
							break;
						}
					}
				}					
				if(mTempboo == true)
					listfilt1.add(list.get(i));
			}	
		}
		
		//sorted wifi by level
		if( listfilt1 != null)
		{
			int mTemp;
			while(!listfilt1.isEmpty())
			{
				mTemp = 0;
				for(int j=0;j < listfilt1.size(); j++)
				{
					if(listfilt1.get(j).level>listfilt1.get(mTemp).level)
					{
						mTemp = j;
					}
				}
				listfilt_wifi.add(listfilt1.get(mTemp));
				listfilt1.remove(mTemp);
			}		
		}
		
  	                   myListViewAdapter.list = listfilt_wifi;

                  myListViewAdapter.notifyDataSetChanged();

			    // Hides any error and the progress bar, whether the rescan follows a failure or a
			    // scroll.
			    mErrorShow.setVisibility(View.GONE); 
	   	        mProgressBar.setVisibility(View.GONE);
                		
                	  break;
                	}
                	
                	// Leaves the list and the error text visible, with the progress bar hidden.
                	case 3: //Connect failure
   			        		        mProgressBar.setVisibility(View.GONE);
   			         	    mErrorShow.setVisibility(View.VISIBLE);
                	  break;
                	  
                	// Code 4 from sendMessage_obj also ends here, so its text is not shown.
                	default:
                		break;
                }   				
			}
		};
	}
	 /**
	  * Lets any thread post a code and a string to the UI handler. Nothing is posted before
	  * CreatMessageHander has run.
	  */
	 public void	sendMessage_obj(int Msg,String obj){

			Message message = new Message();	
  		  	message.what = Msg;
  		   	message.obj = obj;
				if(mHandler_Connect != null)
						mHandler_Connect.sendMessage(message);	
	 }

	
	//receiver
	private BroadcastReceiver netReceiver1 = new BroadcastReceiver()
	{

		// Keeps the shared flags in step with the system's network-state broadcasts. Only
		// NETWORK_STATE_CHANGED changes anything.
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			
			if(action.equals(WifiManager.RSSI_CHANGED_ACTION))
			{
			}
			else if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION))
					{
				          NetworkInfo networkinfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				            // On disconnect, clears the known mode and marks the link down, so
				            // that the poll loop's 3016 confirmation waits.
				            if (networkinfo.getState().equals(NetworkInfo.State.DISCONNECTED))
				              {
                    			vlcPlayMode = 0xFF;
                    			connectpress = 0;
				               }
				            else
				              {

				            	// On connect, marks the link up and stops the poll loop's Wi-Fi
				            	// checks. From then on, only the 3016 confirmation can end the
				            	// attempt.
				            	if(networkinfo.getState().equals(NetworkInfo.State.CONNECTED))
				            	{
				            		connectpress = 1;

       			    				ConnectRuning = false;
				            	}
				              }
					}
			else if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION))
					{
				// The Wi-Fi state is read with DISABLED as the fallback, but the value is not
				// used.
				intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
						WifiManager.WIFI_STATE_DISABLED);
					}
			}
		
	};

}
