/*
 * Runs a three-page screen in which a FragmentTabHost tab bar and a ViewPager stay in step: each
 * one's listener moves the other and redraws the tab icons, so the selected tab shows its plain
 * drawable and the others their "2" variants. The activity also holds many public static fields
 * that act as process-wide state. onResume rebuilds the shared bitmap and label lists and may
 * start VideoPlay through showMessage(1). That call sets enterpre, so the next onPause sends the
 * phone's current date and time as two commands on a background thread. The back key finishes
 * every activity in PublicWay.activityList.
 */
package com.evronia.sport;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.evronia.sport.fragment.Fragmentalbum;
import com.evronia.sport.fragment.Fragmentmain;
import com.evronia.sport.fragment.Fragmentsetting;
import com.selvazo.activity.VideoPlay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MainActivity extends FragmentActivity implements Fragmentmain.MyListener {
	private final String HOME_TAB_ID = "home";
	private final String EARN_TAB_ID = "earn";
	private final String MY_TAB_ID = "my";
	private static final String SHAREDPREFERENCES_NAME = "lock_status";
	private SharedPreferences mySharedPreferences;
	private RadioGroup group;
	private Fragment mCurrentContainerFragment;
	//add  for pager data 
	private ViewPager vp;     
	//fixed tabhost 
	private FragmentTabHost mTabHost;   
	//fragment array
	@SuppressWarnings("rawtypes")
	private Class fragmentArray[] ={Fragmentmain.class,Fragmentsetting.class,Fragmentalbum.class}; 
	//image array
	private int mImageViewArray[] =  {R.drawable.onagomedia,R.drawable.onagome,R.drawable.onagoalbum}; 
	private int mImageViewArray2[] =  {R.drawable.onagomedia2,R.drawable.onagome2,R.drawable.onagoalbum2};  
	//tab word array
	private String mTextviewArray[] = {"","","",}; 
	private LayoutInflater layoutInflater;
	//cmd
	Intent intent;
	//main data saver
	public static int videomode = 0;
	public static  int openservice=0;     //remote control  enable flag
	public static int photo_movie=0;//watch movie=0;photo=1
	public static int shutterkey = 0;
	public static int onein=0; //show connect 		
	public static String offland="";//if offland gps=0,show offlandgps
	public static int lockstatus=0xff;//hardware control
	public static int fightmode=0xff;//video format
	public static int GPSstatuschnage=0xff;//if 2,enter pre mode and catch the keys
	public static 	int batrate=0;
	public static int BATwarn=0;
	public static  int FLYHIGH=0;
	public static int FWVERN=0;
	public static int AUTOTURN=0;
	public static int Trainonce=0;
	public static int IRA=0;
	public static int IRB=0;
	public static int IRC=0;
	public static int IRD=0;
	public static int ROLL=0;
	public static int PITCH=0;
	public static int YAW=0;
	public static int MAG_X=0;
	public static int MAG_Y=0;
	public static int MAG_Z=0;
	public static int Flyversion=0;//low for 0x03 high for 0x14
	public static int  batchange=0;
	public static int  GPSNUM=0;
	public static int LANDSTATUS=0;
	public static int PlayerExcpetion=0;
	private static String initfragment=null;
	public static boolean alreadyregister;
	public static int toalbum=0;//if to album
	public static String onlinemoviename_get="";
	public static String onlinephotoname_get="";
	public static String localmoviename_get="";
	public static String localphotoname_get="";
	public static String getstr="";
	public static int downloadnum;//chose which download
	public static int remotemovienum; 
	public static int remotephotonum;
	/**
	 * These stay null until onResume runs; each onResume replaces them with new empty lists, so
	 * bitmaps stored in the previous ones are dropped.
	 */
	public static ArrayList<Bitmap>onlinmoviebmp;
	public static ArrayList<Bitmap>onlinphotobmp;
	public static ArrayList<Bitmap>localphotobmp;
	public static ArrayList<Bitmap>localmoviebmp;//save movie bitmap
	public static Bitmap onlinemovielg;
	public static Bitmap onlinephotolg;
	public static Bitmap localmovielg;
	public static Bitmap localphotolg;
	/**
	 * Rebuilt in onResume with four labels in fixed order: remote movie, remote photo, local
	 * movie, local photo.
	 */
	public static ArrayList filename;
	public static int ISCONNECT=0;
	public static int REFLASH_ALBUM=0;
	public static boolean Iszh=false;
	public static String myvideoPath="";
	public static boolean toplay=false;
	//vibrator
	private Vibrator vibrator; 
	/**
	 * vibrate treats the first value as a delay before starting, so this waits 10 ms and then
	 * vibrates for 200 ms; the trailing zeros add no time.
	 */
	private long[] pattern = {10, 200, 0, 0}; // 停止 开启 停止 开启
	/**
	 * Compared against the current time in onKeyDown to choose between the two exit paths.
	 */
	private long mExitTime;
	//back key
	private  int enterpre=0;//if ==1,back
	private int NvtPlayMode2=0xff;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Registering here lets onKeyDown finish this activity along with the others in the same
		// list.
		PublicWay.activityList.add(this);
		// initView must run first because it looks up vp, which initPager then gives its adapter.
		initView();	
		initPager();
		mTabHost.getTabWidget(); 
		//show home
		mTabHost.setCurrentTab(0);
		vp.setCurrentItem(0);
		PlayerExcpetion=0;
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);  //震动
		// Each launch resets ctrllevel to "0" in the "menuinfo" file; commit writes it
		// synchronously. showMessage(1) performs the same reset.
		mySharedPreferences= getSharedPreferences("menuinfo",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putString("ctrllevel",String.valueOf(0));
		editor.commit();
		Iszh=isZh();
	}
	private boolean isZh() {
		Locale locale = getResources().getConfiguration().locale;
		String language = locale.getLanguage();
		// getLanguage gives a lowercase code such as "zh" or "en"; only a code ending in "zh"
		// makes this return true.
		if (language.endsWith("zh"))
			return true;
		else
			return false;
	}
	/**
	 * Stores lockstatus_s = true in the "lock_status" file, the same name held in
	 * SHAREDPREFERENCES_NAME; onResume calls it every time.
	 */
	private void setlockstatus_true(){
		SharedPreferences.Editor localEditor = getSharedPreferences("lock_status",
				Context.MODE_PRIVATE).edit();  //存数据
		localEditor.putBoolean("lockstatus_s", true);
		localEditor.commit();
	}
	private void initView(){
		vp = (ViewPager)this.findViewById(R.id.pager); 
		vp.setOnPageChangeListener(new ViewPagerListener());
		layoutInflater = LayoutInflater.from(this);  
    	mTabHost = (FragmentTabHost)findViewById(android.R.id.tabhost); 
    	// The tab content is hosted in the pager's container id, and setup must come before the
    	// addTab calls below.
    	mTabHost.setup(this, getSupportFragmentManager(), R.id.pager);   
		mTabHost.setOnTabChangedListener(new TabHostListener());	 
        int count = fragmentArray.length;
        String text="";	
        for(int i = 0; i < count; i++){ 
	       	if(i==0)
	       	{
	       		text=getString(R.string.mainalbum);
	       	}
	        else if(i==1)
	        {
	       		text=getString(R.string.mainmedia);
	      	}
	       	else if(i==2)
	       	{
	       		text=getString(R.string.mainme);
	       	}
	       	else if(i==3)
	       	{
	       		text=getString(R.string.mainme);	
	       	}
		       // The tab id is the label string, but onTabChanged ignores that id and reads the
		       // position from getCurrentTab instead.
		       TabHost.TabSpec tab=mTabHost.newTabSpec(text).setIndicator(getTabItemView(i));
	              mTabHost.addTab(tab,fragmentArray[i], null);
		       mTabHost.setTag(i); 
	        }
	}
	/**
	 * Creates one instance of each fragment in tab order (main, setting, album) so pager page i
	 * matches tab i.
	 */
	private void initPager(){
		Fragmentmain p1 = new Fragmentmain();
		Fragmentsetting p2 = new Fragmentsetting();
		Fragmentalbum p3 = new Fragmentalbum();
		list.add(p1);
		list.add(p2);
		list.add(p3);
		vp.setAdapter(new MyAdapter(getSupportFragmentManager()));
	}
	/**
	 * Returns the same prebuilt fragments from list and never creates new ones, so page count and
	 * order always follow list.
	 */
	class MyAdapter extends FragmentPagerAdapter{
		public MyAdapter(FragmentManager fm) {
			super(fm);
		}
		public Fragment getItem(int position) {
			return list.get(position);
		}
		public int getCount() {
			return list.size();
		}
	}
	/**
	 * Although declared below the methods that use it, this is filled in when the object is
	 * constructed, before onCreate calls initPager.
	 */
	private List<Fragment> list=new ArrayList<Fragment>();
	class ViewPagerListener implements ViewPager.OnPageChangeListener {
		public void onPageScrolled(int arg0, float arg1, int arg2) {   
		}
		public void onPageScrollStateChanged(int arg0) {   
		}
		/**
		 * Called when the pager settles on a page. It selects the matching tab and sets the three
		 * icons so only the chosen page shows its plain drawable.
		 */
		public void onPageSelected(int index) {    
			TabWidget widget = mTabHost.getTabWidget();
			int oldFocusability = widget.getDescendantFocusability();
			// Blocks focus on the tab buttons while the tab is switched programmatically, then
			// restores the previous focus setting.
			widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);     
			// setCurrentTab fires onTabChanged, which calls vp.setCurrentItem with the same index;
			// the loop ends there because the pager is already on that page.
			mTabHost.setCurrentTab(index);
			widget.setDescendantFocusability(oldFocusability); 	
			if(index>3)
				{				
				index=0;
				mTabHost.setCurrentTab(index);
				
				}
			if(index<0)
			{
				index=3;
				mTabHost.setCurrentTab(index);
		
			}
			// For example, index 0 shows onagomedia on tab 0 and the "2" drawables on tabs 1 and
			// 2; index 1 gives onagomedia2, onagome and onagoalbum2.
			if(index==0)
			{
				ImageView iv = (ImageView) mTabHost.getTabWidget().getChildAt(0).findViewById(R.id.tab_indicator_icon);
				iv.setImageDrawable(getResources().getDrawable(R.drawable.onagomedia));
				
				ImageView iv1 = (ImageView) mTabHost.getTabWidget().getChildAt(1).findViewById(R.id.tab_indicator_icon);
				iv1.setImageDrawable(getResources().getDrawable(R.drawable.onagome2));
				ImageView iv2 = (ImageView) mTabHost.getTabWidget().getChildAt(2).findViewById(R.id.tab_indicator_icon);
				iv2.setImageDrawable(getResources().getDrawable(R.drawable.onagoalbum2));
	           
				}
			 else if(index==1)
			{
				ImageView iv = (ImageView) mTabHost.getTabWidget().getChildAt(0).findViewById(R.id.tab_indicator_icon);
				iv.setImageDrawable(getResources().getDrawable(R.drawable.onagomedia2));
				
				ImageView iv1 = (ImageView) mTabHost.getTabWidget().getChildAt(1).findViewById(R.id.tab_indicator_icon);
				iv1.setImageDrawable(getResources().getDrawable(R.drawable.onagome));
				ImageView iv2 = (ImageView) mTabHost.getTabWidget().getChildAt(2).findViewById(R.id.tab_indicator_icon);
			    iv2.setImageDrawable(getResources().getDrawable(R.drawable.onagoalbum2));
			}
				else if(index==2)
				{
					ImageView iv = (ImageView) mTabHost.getTabWidget().getChildAt(0).findViewById(R.id.tab_indicator_icon);
					iv.setImageDrawable(getResources().getDrawable(R.drawable.onagomedia2));
					
					ImageView iv1 = (ImageView) mTabHost.getTabWidget().getChildAt(1).findViewById(R.id.tab_indicator_icon);
					iv1.setImageDrawable(getResources().getDrawable(R.drawable.onagome2));
					ImageView iv2 = (ImageView) mTabHost.getTabWidget().getChildAt(2).findViewById(R.id.tab_indicator_icon);
				    iv2.setImageDrawable(getResources().getDrawable(R.drawable.onagoalbum));
		           
			}
	        }
       }
	private class TabHostListener implements TabHost.OnTabChangeListener {
		/**
		 * Moves the pager to the tab just chosen, which also runs onPageSelected to reset all the
		 * icons. It then sets the chosen tab's plain icon again.
		 */
		public void onTabChanged(String tabId) { 
			int position = mTabHost.getCurrentTab();
			final String text1=getString(R.string.mainalbum);
			final String text2=getString(R.string.mainalbum);
			final String text3=getString(R.string.mainalbum);
			vp.setCurrentItem(position);
			ImageView iv = (ImageView) mTabHost.getTabWidget().getChildAt(position).findViewById(R.id.tab_indicator_icon);
			if(position==2)
			{
				iv.setImageDrawable(getResources().getDrawable(R.drawable.onagoalbum));
			}
			else if(position==0)
			{
				iv.setImageDrawable(getResources().getDrawable(R.drawable.onagomedia));
			}
			else if(position==1)
			{
				iv.setImageDrawable(getResources().getDrawable(R.drawable.onagome));
			}
		}
	}
	/**
	 * Inflates one tab button with the unselected icon from mImageViewArray2 and a label: index 0
	 * mainmedia, 1 mainme, 2 mainalbum. Any other index gets an empty label.
	 */
	private View getTabItemView(int index){
		View view = layoutInflater.inflate(R.layout.view_tab_indicator, null);  
		ImageView imageView = (ImageView) view.findViewById(R.id.tab_indicator_icon);
		imageView.setImageResource(mImageViewArray2[index]); 
		TextView textView = (TextView) view.findViewById(R.id.tab_indicator_title);
		String text="";
		if(index==2)
		{
			text=getString(R.string.mainalbum);
		}
		else if(index==0)
		{
			text=getString(R.string.mainmedia);
		}
		else if(index==1)
		{
			text=getString(R.string.mainme);
		}
		textView.setText(text);
		return view; 
	}
	/**
	 * Builds the same tab-button layout from a given title resource and icon; isCenter does not
	 * affect the result.
	 */
	private View getIndicatorView(Context ctx, int titleRes, int iconResId, boolean isCenter) {
		View v = LayoutInflater.from(ctx).inflate(R.layout.view_tab_indicator, null);
		ImageView imageViewIcon = (ImageView) v.findViewById(R.id.tab_indicator_icon);
		imageViewIcon.setImageResource(iconResId);
		TextView textView = (TextView) v.findViewById(R.id.tab_indicator_title);
		textView.setText(titleRes);
		return v;
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {	
			// Both branches finish every activity in PublicWay.activityList, this one included.
			// With more than 2000 ms since mExitTime it opens the home screen and finishes;
			// otherwise it ends the whole process.
			if((System.currentTimeMillis()-mExitTime) > 2000) { 
				for (int i = 0; i < PublicWay.activityList.size(); i++) {
					if (null != PublicWay.activityList.get(i)) {
						PublicWay.activityList.get(i).finish();
					}
				}
				Intent MyIntent = new Intent(Intent.ACTION_MAIN);
				MyIntent.addCategory(Intent.CATEGORY_HOME);
				startActivity(MyIntent);
				finish();
			 }
			else {
					for (int i = 0; i < PublicWay.activityList.size(); i++) {
					if (null != PublicWay.activityList.get(i)) {
						PublicWay.activityList.get(i).finish();
						}
					}
					System.exit(1);
				 	}
			// Returning true consumes the back key, so super never handles it.
			return true;
		} 
		else {
		return super.onKeyDown(keyCode, event);
	    }
	
	}
	
	
		@Override
		public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);
		}
		protected void onPause() {
			super.onPause();
			// REFLASH_ALBUM is cleared on every pause, whichever branch runs below.
			REFLASH_ALBUM=0;
			// enterpre is 1 only after showMessage(1) has started VideoPlay. The time sync below
			// therefore runs once, on the pause that follows that launch.
			if(enterpre==1)
			{
			
			enterpre=0;
			if(openservice==0)
			{
			// Runs sendCmd off the main thread. The fields mYear through mminute are written from
			// this thread.
			Thread thread = new Thread(new Runnable() {
				public void run() {				
					final explorer_define_main jni=new explorer_define_main();
					Calendar c = Calendar.getInstance();
		            mYear = c.get(Calendar.YEAR);
		            mMonth = c.get(Calendar.MONTH);//月份从0开始
		            mDay = c.get(Calendar.DAY_OF_MONTH);
		            mhour=c.get(Calendar.HOUR_OF_DAY);
		            mminute=c.get(Calendar.MINUTE);
		            // Calendar.MONTH starts at 0, so 1 is added before zero-padding; month index 2
		            // becomes "03" and hour 9 becomes "09".
		            String strmon=String.format("%02d",mMonth+1);
		            String strday=String.format("%02d",mDay);
		            String strhour=String.format("%02d",mhour);
		            String strmin=String.format("%02d",mminute);
		            jni.sendCmd("http://192.168.1.254/?custom=1&cmd=3005&str="+mYear+"-"+strmon+"-"+strday);
		            // Seconds are always sent as the fixed value 30, so 9:05 goes out as
		            // "09:05:30".
		            jni.sendCmd("http://192.168.1.254/?custom=1&cmd=3006&str="+strhour+":"+strmin+":"+30);
				}       
		    });
			thread.start();
			}
			}
			else{			
				if(openservice==1)
				{
					Log.e("******************","stopService  stopService==1"+"\n");
					
				}	
				// Only on pauses without the pending time sync: onein 2 becomes 1, and any other
				// value becomes 0.
				if(onein==2){onein =1;}
				else{onein =0;}}
			}
		   protected void onDestroy() {
		   super.onDestroy();
		   }

		private int mYear;
		private int mMonth;
		private int mDay;
		private int mhour;
		private int mminute;	   
	 protected void onResume(){
			super.onResume();
			// Replaces all four bitmap lists and the label list on each resume, so other code sees
			// empty lists until it fills them again.
			onlinmoviebmp=new ArrayList();
			onlinphotobmp=new ArrayList();
			localphotobmp=new ArrayList();
	    	localmoviebmp=new ArrayList();
			filename=new ArrayList();
			filename.clear();
			filename.add(getString(R.string.remotemovie));
			filename.add(getString(R.string.remotephoto));
			filename.add(getString(R.string.localmovie));
			filename.add(getString(R.string.localphoto));
			TabWidget widget = mTabHost.getTabWidget();
			int oldFocusability = widget.getDescendantFocusability();
			widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);    	
			// toalbum is a one-shot flag: it is cleared here, tab 1's icon is set to onagomedia2,
			// and both the tab bar and the pager go to page 0. Otherwise the pager is moved to the
			// current tab.
			if(toalbum==1){
			ImageView iv1=null;
			toalbum=0;
		
			iv1=(ImageView) mTabHost.getTabWidget().getChildAt(1).findViewById(R.id.tab_indicator_icon);
			iv1.setImageDrawable(getResources().getDrawable(R.drawable.onagomedia2));
			mTabHost.setCurrentTab(0);
			vp.setCurrentItem(0);
			}
			else{
			int position = mTabHost.getCurrentTab();
			vp.setCurrentItem(position);
			}
			widget.setDescendantFocusability(oldFocusability);
		
			setlockstatus_true();
		    // If PlayerExcpetion is 1 when the activity resumes, the player is started again with
		    // vibration through showMessage(1).
		    if(PlayerExcpetion==1)
		    {
		    	showMessage(1);
		    }  
		    GPSNUM=0;
		 }
		
		/**
		 * Index 1 vibrates once (-1 means no repeat), resets ctrllevel, sets enterpre so the next
		 * onPause sends the time, and opens VideoPlay with name "" and url "123". Indexes 2 and 3
		 * both select tab 1 with its plain icon; any other value does nothing.
		 */
		public void showMessage(int index) {
			if (1 == index) {				
				// Plays the pattern once.
				vibrator.vibrate(pattern, -1);
				SharedPreferences.Editor editor = mySharedPreferences.edit();
				editor.putString("ctrllevel",String.valueOf(0));
				editor.commit();
				enterpre=1; 
				Intent intent=new Intent();
		    	
				intent.setClass(this,VideoPlay.class); 
				Bundle bundle=new Bundle();
				bundle.putString("name","");
				bundle.putString("url", "123");
			     intent.putExtras(bundle);	
				startActivity(intent);  			
			}
			if (2 == index) {
				ImageView iv1=null;
				iv1=(ImageView) mTabHost.getTabWidget().getChildAt(1).findViewById(R.id.tab_indicator_icon);
				iv1.setImageDrawable(getResources().getDrawable(R.drawable.onagome));
				mTabHost.setCurrentTab(1);
				vp.setCurrentItem(1);
			}
			if(3==index)
			{
				ImageView iv1=null;
				iv1=(ImageView) mTabHost.getTabWidget().getChildAt(1).findViewById(R.id.tab_indicator_icon);
				iv1.setImageDrawable(getResources().getDrawable(R.drawable.onagome));
				mTabHost.setCurrentTab(1);
				vp.setCurrentItem(1);
			}
		}
		/**
		 * getPackageInfo throws if the package is not installed; any exception from the lookup is
		 * caught and reported as false.
		 */
		private boolean isWebchatAvaliable(){
			try{
				getPackageManager().getPackageInfo("com.tencent.mm" , PackageManager.GET_ACTIVITIES);
				return true;
				}catch(Exception e){
				return false;
				}
		}
    }
