/*
 * Shows a full-screen video view, either live from the device or a file, in which the user picks
 * one of several rendering modes for a wide-angle image, plays or pauses, toggles device
 * recording, and opens settings or the album. onCreate reads the "url" extra, and that choice,
 * kept in MainActivity.toplay, decides which controls are shown. Mode choices go through
 * setfishplaymode, which writes static fields on GLFrameRenderer and calls FishAPI on its shared
 * window handle; the chosen index persists in the "menuinfo" preferences. While resumed, mRunnable
 * polls the device every second on a worker thread and applies recording state and elapsed time on
 * the UI thread.
 */
package com.selvazo.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evronia.sport.MainActivity;
import com.evronia.sport.Moviealbum;
import com.evronia.sport.R;
import com.evronia.sport.explorer_define_main;
import com.android.opengles.GLFrameRenderer;
import com.app.util.IndicatorView;
import com.app.util.MyApplication;
import com.app.view.PreviewView;
import com.tortetec.example.MenuActivity;
import com.tortetec.nvtkit.NVTKitModel;
import com.tortetec.util.ProfileItem;
import com.brabero.lib.FishAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideoPlay extends MyMediaCodec implements ViewPager.OnPageChangeListener {
	
	/**
	 * Static, so every instance shares it; each onCreate overwrites it from the intent.
	 */
	private static String videoPath;
	private ImageView image_back;
	private ImageView image_palypause;
	private GLFrameRenderer mFrameRender;
	public Context mContext;
	private View view;
	private LayoutInflater inflater;
	private ImageView image_record;
	private TextView textView_rectime ;
	private ImageView image_setup;
	private PreviewView mPreviewView;
	private Button btnShot;
	private Button btnRes;
	private LinearLayout eyeviewMenu;
	private IndicatorView indicatorView;
	private ViewPager viewPager;
	private long videoLength;
	/**
	 * mRunnable polls the device only while this equals 1, and it starts at 1.
	 */
	private int mode = 1;
	
	/**
	 * Created with the activity on the UI thread, so the runnables it posts run on the UI thread;
	 * mRunnable reposts itself through it.
	 */
	private Handler myHandler = new Handler();
	
	private ImageView mImg ;  
	
	private String playmode = "";
	
	
    private GridView modeGridView = null;
    private long mExitTime;
    private boolean isLoading = false;
    private ProgressDialog pausedialog;
    private ImageView image_onlinealbum;
    private boolean rec_flash;
    /**
     * Written by the polling thread from the last answer to cmd 2016 and read by the click
     * listeners, so it reflects the device state as of the latest poll.
     */
    private boolean isRecording = false ;
    private ImageView recordkey;
    private int [] modeImageViewArray ={R.drawable.onagoalbum ,R.drawable.onagomedia ,R.drawable.onagome,
    		R.drawable.onagoalbum ,R.drawable.onagomedia ,R.drawable.onagome,R.drawable.onagoalbum ,
    		R.drawable.onagomedia ,R.drawable.onagome};
    /**
     * Eight drawables handed to HorizontalScrollViewAdapter; the position of a tapped item is what
     * setfishplaymode receives and stores.
     */
    private List<Integer> mDatas = new ArrayList<Integer>(Arrays.asList(R.drawable.fisheye,  R.drawable.vir,
            R.drawable.cylinder, R.drawable.unfold,
             R.drawable.tow_divide,
             R.drawable.wall,
             R.drawable.cell, R.drawable.table));
    /**
     * Nine labels indexed by mode position; onCreate and setfishplaymode read it directly, so a
     * stored or tapped position must lie in 0..8.
     */
    private int [] imgStringArray = {R.string.topfisheye  ,R.string.topvr,R.string.topcircle,
    		R.string.toponespread ,R.string.toptowspead,R.string.wallfish,R.string.wallfix,
    		R.string.wallwide ,R.string.standerfish};
    private HorizontalScrollViewAdapter mAdapter;
    private MyHorizontalScrollView mHorizontalScrollView;
    private TextView textView_modename;
    private String [] ModeList ;
    private ArrayList modename;
    private SharedPreferences mySharedPreferences; 

      
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature has to be requested before any content is added to the window, so it
		// comes before super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		mContext = this;
		// Registering here lets MyApplication.exit(), called on the back key, reach this activity.
		MyApplication.getInstance().addActivity(this);
		mySharedPreferences = getSharedPreferences("menuinfo", Activity.MODE_PRIVATE);  
		// The launching intent must carry extras with a "url" string. Example: "123" sets toplay
		// false, which hides play/pause and shows the album, setup and record controls; a file
		// path sets toplay true and does the reverse.
		videoPath = this.getIntent().getExtras().getString("url");
		if (videoPath.equals("123")){
			MainActivity.toplay = false;
		}else {
			MainActivity.myvideoPath = videoPath;
			MainActivity.toplay = true;
		}
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		        WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		 getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.eye_view, null);
		// The eye_view controls are layered into mLayout, which comes from MyMediaCodec.
		mLayout.addView(view);
	    Log.e("########################", "on create on create");
		image_record = (ImageView) findViewById(R.id.image_onRecord2);
		textView_rectime = (TextView) findViewById(R.id.textView_rectime);
		textView_modename = (TextView) findViewById(R.id.textView_modename);		
		// Defaults to "0" when nothing is stored; a stored value that is not a number would make
		// parseInt throw here.
		playmode = mySharedPreferences.getString("playmode","0");
		textView_modename.setText(imgStringArray [Integer.parseInt(playmode)]);
		setfishplaymode(Integer.parseInt(playmode));
		image_palypause = (ImageView) findViewById(R.id.image_palypause);
		image_palypause.setImageResource(R.drawable.pause_play);
	    if (MainActivity.toplay == false) { 
	    	image_palypause.setVisibility(View.INVISIBLE);
	    }
		image_palypause.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				// The returned flag picks the icon, so the button image follows the renderer's
				// play state after each toggle.
				boolean ret = GLFrameRenderer.play_and_pause();
				if (ret == true) {
					image_palypause.setImageResource(R.drawable.playpause);
				}else {
					image_palypause.setImageResource(R.drawable.pause_play); 				}
			}
		});
		recordkey = (ImageView) findViewById(R.id.recordkey);
		if (MainActivity.toplay == true) { 
			recordkey.setVisibility(View.INVISIBLE);
		}
		recordkey.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// The request runs on its own thread because network calls are not allowed on the
				// UI thread. It sends par=1 when the last poll saw no recording and par=0
				// otherwise; the new state only shows once the next poll reports it.
				new Thread(new Runnable() {
					public void run() {
						explorer_define_main explorer_define_main1 = new explorer_define_main();
						if (isRecording == false) {
							explorer_define_main1.getTheStateValue("http://192.168.1.254/?custom=1&cmd=2001&par=1", "2001", "Status");
							
				        }else {
				        	explorer_define_main1.getTheStateValue("http://192.168.1.254/?custom=1&cmd=2001&par=0", "2001", "Status");
							
				        }
						try {
            				Thread.sleep(100);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}


				}).start();
			}
		});
		image_back = (ImageView) findViewById(R.id.image_back);
		image_back.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}
		});
		image_setup = (ImageView) findViewById(R.id.image_setup);
		image_setup.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// When the last poll saw recording, recording is stopped and the UI thread waits
				// 300 ms before opening MenuActivity.
				if (isRecording == false) {
						Intent intent = new Intent();
						intent.setClass(VideoPlay.this, MenuActivity.class);
						startActivity(intent);
			       }else { 
			       	NVTKitModel.recordStop();
   					try {
   						Thread.sleep(300);
   						} catch (InterruptedException e) {
   							e.printStackTrace();
   						}
							Intent intent = new Intent();
							intent.setClass(VideoPlay.this, MenuActivity.class);
							startActivity(intent);
				        }

			}
		});
		image_onlinealbum = (ImageView) findViewById(R.id.image_onlinealbum);
		image_onlinealbum.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Same order as the setup button: stop any recording, wait 300 ms, then open the
				// album with "url" set to "0".
				if (isRecording == false) {
					Intent intent = new Intent();
					intent.setClass(VideoPlay.this, Moviealbum.class);
					intent.putExtra("url", String.valueOf(0));
					startActivity(intent);
		       }else {
		       	NVTKitModel.recordStop();
				try {
				Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Intent intent = new Intent();
				intent.setClass(VideoPlay.this, Moviealbum.class);
				intent.putExtra("url", String.valueOf(0));
				startActivity(intent);
		        }
			}
		});
		btnShot = (Button) findViewById(R.id.btnShot);
		btnRes = (Button) findViewById(R.id.btnRes);

		if (MainActivity.toplay == true) { 
			image_onlinealbum.setVisibility(View.INVISIBLE);
			image_setup.setVisibility(View.INVISIBLE);
			textView_rectime.setVisibility(View.INVISIBLE);
			image_record.setVisibility(View.INVISIBLE);
			btnShot.setVisibility(View.INVISIBLE);
			btnRes.setVisibility(View.INVISIBLE);
			
	    }else { 
	    	image_onlinealbum.setVisibility(View.VISIBLE);
			image_setup.setVisibility(View.VISIBLE);
			textView_rectime.setVisibility(View.VISIBLE);
			image_record.setVisibility(View.VISIBLE);
			// The record indicator starts hidden; mRunnable makes it blink once a poll reports
			// recording.
			image_record.setVisibility(View.INVISIBLE);
			btnShot.setVisibility(View.INVISIBLE);
			btnRes.setVisibility(View.INVISIBLE);
			
	    }
		NVTKitModel.changeMode(1);
		mFrameRender  = GLFrameRenderer.getInstance();
		
		
		mHorizontalScrollView = (MyHorizontalScrollView) findViewById(R.id.viewPager);
        mAdapter  = new HorizontalScrollViewAdapter(this, mDatas);
        mHorizontalScrollView.setCurrentImageChangeListener(new MyHorizontalScrollView.CurrentImageChangeListener()
        {
            @Override
            public void onCurrentImgChanged(int position, View viewIndicator)
            {
                // parseColor reads eight digits as AARRGGBB, so alpha is 0x00 and the indicator
                // background becomes fully transparent.
                viewIndicator.setBackgroundColor(Color.parseColor("#0000004c"));
            }
        });
        // 添加点击回调
        mHorizontalScrollView.setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener()
        {

            @Override
            public void onClick(View view, int position)
            {
                // Color.alpha(90) takes the top byte of 90, which is 0, so the tapped item's
                // background is set to color 0.
                view.setBackgroundColor(Color.alpha(90));
                SharedPreferences.Editor editor = mySharedPreferences.edit();
    			// Saved so the next onCreate restores this mode and its label.
    			editor.putString("playmode" ,String.valueOf(position));
    			editor.commit();
    			setfishplaymode(position);
            }
        });
        // 设置数据
        mHorizontalScrollView.initDatas(mAdapter);	
        
        // Construct the profile item off the UI thread
        new Thread(new Runnable() {
			@Override
			public void run() {
				new ProfileItem();
			}
		}).start();
}
	/**
	 * Every call first resets control index, mix mode, imaging type 0, circle, eye mode and both
	 * angles, so no setting from the previous mode carries over; the switch then sets only what
	 * its mode needs. Example: position 1 gives displayMode 0, eyeMode 3 and the maximum vertical
	 * angle from FishAPI. Positions 6 and 7 switch imaging type to 1; 5 and 7 share displayMode 7
	 * but differ in imaging type. Position 8 gets a label but no case, so displayMode keeps its
	 * old value; 9 or more throws at the label lookup.
	 */
	private void setfishplaymode(int position){
		  GLFrameRenderer.ctrlIndex = position;
		  GLFrameRenderer.bMixMode = false;
		  FishAPI.setImagingType(GLFrameRenderer.hWin, 0);
		  FishAPI.setStandardCircle(GLFrameRenderer.hWin, 0, 0, 0);
		  GLFrameRenderer.eyeMode = 0;
		  GLFrameRenderer.vDegrees = 0;
		  GLFrameRenderer.hDegrees = 0;
		  Log.e("QQQQQQQQQQQQQQQQQQQQQQ position is ", String.valueOf(position));
		  textView_modename.setText(imgStringArray [position]);
		  switch (position) { 
		  case 0:   
			  GLFrameRenderer.displayMode = 0; 
			  GLFrameRenderer.depth = FishAPI.getMaxZDepth(GLFrameRenderer.hWin); 
			  break;  
			  case 1: 
				GLFrameRenderer.displayMode = 0;  
				GLFrameRenderer.eyeMode = 3;  
				GLFrameRenderer.vDegrees = FishAPI.getMaxVDegress(GLFrameRenderer.hWin);
				break; 
			  case 2:  
				GLFrameRenderer.displayMode = 5; 
				break;  
			  case 3:    
		  		GLFrameRenderer.displayMode = 3; 
		  		break; 
			  case 4:      
		  		GLFrameRenderer.displayMode = 4; 
		  		break; 
			  case 5:   	
		  		GLFrameRenderer.displayMode = 7; 
		  		break; 
			  case 6:   
				  FishAPI.setImagingType(GLFrameRenderer.hWin, 1); 
				  GLFrameRenderer.displayMode = 6;  
				  GLFrameRenderer.depth = FishAPI.getMaxZDepth(GLFrameRenderer.hWin); 
				  break; 
			  case 7:  
			    FishAPI.setImagingType(GLFrameRenderer.hWin, 1); 
				GLFrameRenderer.displayMode = 7; 
				break;    
		  }  
	}
       
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    			// Back asks MyApplication to exit and then still passes the key to the default
    			// handling.
    			if (keyCode == KeyEvent.KEYCODE_BACK) {
    				MyApplication.getInstance().exit();
				}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onResume() {
		super.onResume();
	    Log.e("########################", "on onResume  on onResume");
	    NVTKitModel.changeMode(1);
	    // Polling starts at once on resume; onPause removes the pending post, so the device is not
	    // polled while the activity is hidden.
	    myHandler.post(mRunnable);
	}
	@Override
	protected void onPause() {
		super.onPause();
    myHandler.removeCallbacks(mRunnable);
	}
	@Override
	protected void onDestroy() {
		// The FishAPI window handle is released only if onCreate got the renderer instance.
		if (mFrameRender!=null) {
			GLFrameRenderer.getInstance();
			FishAPI.unInit(GLFrameRenderer.hWin);
		}
		super.onDestroy();
	}
	/**
	 * Each run on the UI thread starts one worker thread and reschedules itself 1000 ms later,
	 * whether or not the previous request has finished.
	 */
	private Runnable mRunnable = new Runnable() {

    @Override
    public void run() {
    	if (mode == 1){
		// Polls the device for cmd 2016 and reads its "Value" field. A nonzero value counts as
		// recording and is also shown as the elapsed time. The HTTP call runs on a worker thread
		// and the view updates are posted back to the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
		// The value is read as seconds. Example: 3725 gives 3725/3600 = 1 hour, (3725%3600)/60 = 2
		// minutes, 125%60 = 5 seconds, shown as 01:02:05.
		int r = (int) new explorer_define_main().getTheStateValue("http://192.168.1.254/?custom=1&cmd=2016","2016","Value");
    	int rec = r;
    	
    		if (rec!=0) {
    			isRecording = true;
    		}else {
    			isRecording = false;
    		}
    		runOnUiThread(new Runnable() {
    		@Override
			public void run() {
			String strrectime = String.format("%02d:%02d:%02d",rec/3600 , (rec%3600)/60,rec%3600%60);
			textView_rectime.setText(strrectime);
			}			
			});
    		runOnUiThread(new Runnable() {
    		@Override
			public void run() {
    		// The blink is shown only in live view; when playing a file, or when the device
    		// reports zero, both the indicator and time are hidden.
    		if (isRecording  && !MainActivity.toplay) {
    			// rec_flash flips on each poll, so the indicator is visible every other second.
    			if (rec_flash == true) {
    				image_record.setVisibility(View.VISIBLE);
    				rec_flash = false;
    			}else {
    				rec_flash = true; 
    				image_record.setVisibility(View.INVISIBLE);
    			}
    			textView_rectime.setVisibility(View.VISIBLE);
            }else {
            	image_record.setVisibility(View.INVISIBLE);
            	textView_rectime.setVisibility(View.INVISIBLE);
            }
			}
			});
			}
		}).start();
    	}
    	// Reposting at the end keeps the loop alive until onPause removes it.
    	myHandler.postDelayed(mRunnable, 1000);
      }
    };  
		private void setImageBackground(int selectItems) {
		for ( int i = 0; i < tips.length; i++) {
	    }
	}
		
		private ImageView[] tips ;
		private ImageView[] mImageViews ;
		private int[] imgIdArray ; 
	    /**
	     * getCount returns Integer.MAX_VALUE so the pager looks endless; every position maps onto
	     * the same views by modulo. Example: with 8 views, position 10 uses view 2.
	     */
	    public class MyAdapter extends PagerAdapter{
	        @Override
	        public int getCount() {
	        	return Integer.MAX_VALUE;
	        }
	        @Override
	        public boolean isViewFromObject(View arg0, Object arg1) {
	            return arg0==arg1;
	        }
	        @Override
	        public void destroyItem(View container, int position, Object object) {
	                ((ViewPager)container).removeView(mImageViews[position % mImageViews.length]);
	        }
	        @Override
	        public Object instantiateItem(View container, int position) {  
	            ((ViewPager)container).addView(mImageViews[position % mImageViews.length], 0);
	            return mImageViews[position % mImageViews.length];  
	        }
	    }
	
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		@Override
		public void onPageSelected(int arg0) {
			                // Repeats the reset and switch of setfishplaymode, but ctrlIndex and
			                // the switch use the raw page index while only the background uses the
			                // modulo; the label and stored preference are not updated here.
			                setImageBackground(arg0 % mImageViews.length);
			                GLFrameRenderer.ctrlIndex = arg0;
							GLFrameRenderer.bMixMode = false;
							FishAPI.setImagingType(GLFrameRenderer.hWin, 0);
							FishAPI.setStandardCircle(GLFrameRenderer.hWin, 0, 0, 0);
							GLFrameRenderer.eyeMode = 0;
							GLFrameRenderer.vDegrees = 0;

							GLFrameRenderer.hDegrees = 0;
							Log.e("QQQQQQQQQQQQQQQQQQQQQQ position is ",String.valueOf(arg0));
		switch (arg0) {
		case 0:  GLFrameRenderer.displayMode = 0; 
		GLFrameRenderer.depth = FishAPI.getMaxZDepth(GLFrameRenderer.hWin); 
		break;  
		case 1: 
			{
			GLFrameRenderer.displayMode = 0;  
			GLFrameRenderer.eyeMode = 3;  
			GLFrameRenderer.vDegrees = FishAPI.getMaxVDegress(GLFrameRenderer.hWin);
			break;
			}
		case 2:  {
			  GLFrameRenderer.displayMode = 5;
			break;
				
				}
		case 3:  
		    	GLFrameRenderer.displayMode = 3; break;
		case 4:  
		    	GLFrameRenderer.displayMode = 4; break;
		case 5:  	
		    	GLFrameRenderer.displayMode = 7; break;
		case 6:   
			{	
				 FishAPI.setImagingType(GLFrameRenderer.hWin, 1);
				 GLFrameRenderer.displayMode = 6;
				 GLFrameRenderer.depth = FishAPI.getMaxZDepth(GLFrameRenderer.hWin);
		    	break;
			}
		case 7:  
		    	{
		    		FishAPI.setImagingType(GLFrameRenderer.hWin, 1);
		    		GLFrameRenderer.displayMode = 7;
		    		break;
		    	}
		}
	}
}
