/*
 * Drives a full-screen live-view screen. Mode switching, recording, picture taking and menus go
 * through static NVTKitModel calls on worker threads, and their UI effects are posted back with
 * runOnUiThread. onCreate scales hand-placed overlay views against a 1280x720 reference and
 * requests GPS updates. onResume registers sensors, starts a one-second blink loop and connects
 * through onResumeTask; onPause and onDestroy undo those steps. Sensor callbacks turn phone tilt
 * into values centred on 1500 held in public static fields, and GPS fixes land as scaled integers
 * in other static fields.
 */
package com.tortetec.example;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.media.MediaPlayer;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evronia.sport.ARIHScrollBar;
import com.evronia.sport.ARIHScrollBar2;
import com.evronia.sport.ARILEFTCTRBar;
import com.evronia.sport.ARIRIGHTCTRBar;
import com.evronia.sport.ARIVScrollBar;
import com.evronia.sport.ARIVScrollBar2;
import com.evronia.sport.Global;
import com.evronia.sport.MainActivity;
import com.evronia.sport.R;
import com.evronia.sport.explorer_define;
import com.evronia.sport.explorer_define_main;
import com.evronia.sport.gpsdata;
import com.evronia.sport.menuitemActivity;
import com.evronia.sport.sensordata;
import com.tortetec.nvtkit.NVTKitModel;
import com.tortetec.util.ClientScanResult;
import com.tortetec.util.FinishScanListener;
import com.tortetec.util.ParseResult;
import com.tortetec.util.ProfileItem;
import com.tortetec.util.Util;
import com.tortetec.util.WifiAPUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.videolan.libvlc.VideoInterface;

/**
 * Implements VideoInterface so the video player can report a frame size through setSize. It
 * implements SensorEventListener so onSensorChanged receives the accelerometer, magnetic and
 * orientation events registered in onResume.
 */
public class VideoActivity extends Activity implements VideoInterface, SensorEventListener{
	
	public static final String TAG = "VideoActivity";
	private static boolean ActivityRuning;
//下面的值是发给遥控器的值///////////////////////////////////////////////////////////////////////////	
	public static int SEND_YAW=1500; //x轴控制（1000-2000）
	public static int SEND_UPDOWN=1500; //y轴控制（1000-2000）
	/**
	 * Written by the accelerometer branch of onSensorChanged as 1500 plus or minus up to pitchcal.
	 * With pitchcal 350 it stays within 1150..1850. It is left unchanged when the tilt direction
	 * cannot be classified.
	 */
	public static int SENS_PITCH=1500; //前后控制（1000-2000）
	/**
	 * Changed only in the gyroscope branch of onSensorChanged, and only when
	 * MainActivity.lockstatus is 1. It becomes 1200 or 1800 once the integrated z angle passes ±35
	 * degrees, and 1500 otherwise.
	 */
	public static int SENS_ROLL=1500;  //左右控制（1000-2000）
	public static int SEND_MODE=2222; 
	private static ARIVScrollBar  myAltScroll ;
	private static ARIHScrollBar  myPTZRoll ;
	private static ARIVScrollBar2  myAltScroll2 ;
	private static ARIHScrollBar2  myPTZRoll2 ;
	/**
	 * Holds the absolute value of the longitude in millionths of a degree, as set by
	 * getLastPosition. The sign is kept separately in Lon_dir. SEND_Latitude and Lat_dir follow
	 * the same scheme.
	 */
	public static long SEND_Longitude ;
	public static long SEND_Latitude ;
	public static boolean startchangemode=false;
	/**
	 * 0 after a positive coordinate and 1 after a negative one. An exactly zero coordinate leaves
	 * the previous direction in place.
	 */
	public static long Lon_dir=0 ;
	public static long Lat_dir=0 ;
	private static Long time1 ;
	private static Long time2 ;
	private static boolean startunlock = false;
	private static boolean startlock = false;
	private static int mode_cal=0;
	private static int mode_follow=0;
	private static int mode_takeoff=0;
	private static int  start_batchange=0;
	private static int  start_batcount=0;
	private static int mode_land=0;
	private static int mode_return=0;
	/**
	 * Receives values[0] of every orientation-sensor event. This happens before the lock gate in
	 * onSensorChanged, so it keeps updating even while tilt control is off.
	 */
	public static float NOReagle=0;
//下面的值是内部调参使用//////////////////////////////////////////////////////////////////////////	
	private static int lock_gsensor=0;
	private static int auto_turn=0;   //自动航向校准标志位	
	/**
	 * Set back to 1 on every sensor event while lock_gsensor is 0, together with all the offset
	 * fields below.
	 */
	private static int first_touch = 0;
	private static double F_B_offset = 0;
	private static double L_R_offset = 0;
	/**
	 * The four directional offsets are added or subtracted from the folded tilt angles in
	 * onSensorChanged. They are zeroed on each event while lock_gsensor is 0, so tilt is measured
	 * without any correction until the gate opens.
	 */
	private static double front_offset = 0;
	private static double back_offset = 0;
	private static double left_offset = 0;
	private static double right_offset = 0;
	private static int count_mode = 0;
//WIFI////////////////////////////////////////////////////////////////////////////////////////////
	public static String wifi_signal_action = "android.net.wifi.RSSI_CHANGED";
	public List child;
	public List child_cmd;
	/**
	 * A single static command sender shared by the pop-up menu and the SSID/password dialogs. Each
	 * of them sends its query strings through sendCmd, getInput or getTheStateValue on this one
	 * instance.
	 */
	private static explorer_define explorer_definemain1 = new explorer_define();
//GPS////////////////////////////////////////////////////////////////////////
	public static int PlayMode=0;
	private static int counttakeoff=0;
	private static int countgpsreturn=0;
	private static int countfollow=0;
	private static int countcal=0;
	private static int countfightmode=0;
	private static int countland=0;
//UI//////////////////////////////////////////////////////////////////////////////
	private static int menuflag=255;        //子菜单中高亮显示的项
	private static MediaPlayer mp_photo = null;//提示音
	private static MediaPlayer mp_video = null;//提示音
	private static int menuppress=0;
	public static int curflystatus=0;
	private static int NVTmode = 0;
	private static int counthsoffset=0;
	private static int countvsoffset=0;
	private static int testcount=0;
	private static int testcountfirst=0;
	
	
	/**
	 * Both LocationManager fields come from the same LOCATION_SERVICE. This one carries the
	 * location-update subscription and getLastKnownLocation; lmGPS carries only the GPS status
	 * listener.
	 */
	private LocationManager DATAGPS;		//GPS
	private LocationManager lmGPS;   //GPS卫星状态	
	private Criteria ct;
	private LocationListener gpsLocationListener;
	private Location loc ;
	private String provider;
	/**
	 * Running gyroscope integrals in radians for x, y and z. They are accumulated in
	 * onSensorChanged and never reset there.
	 */
	private float[] angle = new float[3];
	public int itemPos;                 //菜单类
	public ArrayList filename;
	private ArrayList menuID;
	private ListView listView;
	private TextView STEXT;
	private TextView DTEXT;
	private TextView HTEXT;
	private TextView SELFSHOTTEXT;
	
	private SharedPreferences mySharedPreferences;
	private String selfshotswitch;	
	private WifiManager wifiManager;
	
	private TelephonyManager manager;
	
	private TextView battery_name;
	private TextView HSTEXT;
	private SensorManager mSensorManager;
	private Sensor mSensor;
	private Sensor gyroscopeSensor;
	private Sensor magneticSensor;
	private Sensor OrientSensor;
	private EditText edTEXT;
	private EditText edTEXT2;
	private String inputpassword;
	private boolean isHeartbeat = false;
	private WifiAPUtil mWifiAPUtil;
	
	PrintWriter out;
	BufferedReader in;
	private BufferedWriter bw;
	private OutputStreamWriter output = null;
	Canvas canvas;
	Handler mhandler;
	Handler mhandlerSend;
	/**
	 * Added to lmGPS in onCreate and removed in onDestroy. The two calls must keep referring to
	 * this same instance for the removal to match.
	 */
	private final GpsStatus.Listener statusListener = new GpsStatus.Listener() {
		
		@Override
		public void onGpsStatusChanged(int event) {
			
			
		}
	};
	Socket socket; 
	
	//UI control
	private Context ctx;
	/**
	 * The field starts at 1, and onCreate sets it to 1 again at its end. After that only
	 * changeMode and the hotspot branch of onResumeTask change it.
	 */
	private int mode = 1;	// 0: 拍照, 1: 录像, 2: 回放
	private SurfaceView mSurface;
	private SurfaceHolder holder;
	/**
	 * Written from worker threads in the record paths and read on the UI thread by the panels, the
	 * blink loop and the menu guard. setRecordUI must run after each change so the buttons match.
	 */
	private boolean isRecording = false;
    private Context mycontext;
    menuitemActivity.MymenuAdapter myListViewAdapter;
    childmenuAdapter mychildAdapter;
    private FrameLayout myLayout;
    private RelativeLayout mPlay_mode_setting;
    private ARILEFTCTRBar myleftctr;
    private ARIRIGHTCTRBar myrightctr;
    private Button btnArm;
    private Button btnTakeoff;
    private Button btnLoiter;
    private Button btnRTL;
    private Button btnmovie;
    private Button btnphoto;
    private Button btnGsensor;
    private Button btnturn;
    private Button btnland;
    private Button queding;
    private String gsensor_status = "";
    private String ctrllevel = "";
    private Handler mHandler_playconncet;
    /**
     * Created during field initialisation on the thread that builds the activity. mRunnable is
     * posted here so its view changes run on that thread.
     */
    private Handler myHandler = new Handler();
    
    /**
     * True while the control panels are hidden; each ACTION_UP in onTouchEvent flips it.
     * setRecordUI forces it back to true because it hides the movie panels.
     */
    private boolean hidePanel = true;
	private boolean hideEV = true;
    
    private TextView Rmenu;
    private TextView CTR_LEVEL_TEXT;
    private Button circle_up;
    private Button circle_down;
    private Button circle_left;
    private Button circle_right;
    private ImageView circle_bg;
    private Bitmap bmcirclebg;
    private ImageView rightbg;
    private ImageView bottonbg;
    private ImageView titlebg;
    private ImageView flymenu_button;
    private ImageView GPS_singal;
    private String rightctrpos = "";
    private ImageView Speedmode;
    private ImageView Navimode;
    private ImageView Returnmode;
    private ImageView Autoturnmode;
    private TextView WIFI_WARN;
    private TextView LOWBAT_WARN;
    private TextView BATTEXT;
    private TextView Hspeed;
    private TextView Hheight;
    private TextView speed;
    private TextView fheight;
    private ImageView right_touch_circle;
    private ImageView left_touch_circle;
    private ImageView right_touch_bg;
    private ImageView left_touch_bg;
    private ImageView keephead;
    private ImageView traindrone;
    private ImageView btnshutter;
    private ImageView video_button;
    private ImageView btnalbum;
    private ImageView moviephotochek;
    private ImageView photomoviesel;
    private ImageView rightphoto;
    private ImageView emergencyBT;
    private ImageView gsensorpratice;
    private ImageView thumbfinger;
    
    
    private ImageView altdown;
    private ImageView altup;
    private ImageView altright;
    private ImageView altleft;
    
    private ImageView pressup;
    private ImageView pressdown;
    private ImageView pressleft;
    private ImageView pressright;
    
    private ImageView rightmovie;
    private ImageView record_button;
    private ImageView mPic_button;
    private ImageView play_button;
    private ImageView HSdown;
    private ImageView HSright;
    private ImageView HSup;
    private ImageView HSleft;
    private ImageView mSetting;
    private ImageView mReturn_button;
    private ImageView image_record;	
    private ImageView rec_view;
    private ImageView rec_view2;
    private ImageView HDVIEW;
    private ImageView pointup;
    private ImageView pointdown;
    private ImageView pointright;
    private ImageView pointleft;
    private ImageView mDvBattery;
    private ImageView mCamera_wifi;
    private ImageView Reccapture;
    private ImageView calchor;
    private ImageView calcver;
    private ImageView calcresult;
    private TextView mCamera_wifi_name;
    private Button RC_CAL;
	
	private SeekBar seekBar_MovieEV;
	private Button button_album;
	private Button button_capture;
	private Button button_changeMode;
	private Button button_MovieEV;
	private Button button_record;
	private Button button_pic_on_record;
	private Button button_menu;
	private RelativeLayout movie_leftPanel;
	private RelativeLayout movie_rightPanel;
	private RelativeLayout movie_topPanel;
	private RelativeLayout photo_rightPanel;
	private TextView resTextView;
	private ProgressBar mProgressBar ;
	private TextView recordTimeTextView;
	private ImageView imageView_battery;

	private boolean isProcessing = false;	
	private String free_capture_num;
	private String max_rec_time;
	private ArrayList<String> movie_res_indexList;
	private ArrayList<String> movie_res_infoList;
	private Map deviceStatusMap;
	private ProgressDialog pausedialog;
	private ProgressDialog psDialog;
	private String traintime = "";
	private int traincout=0;
	private boolean isLoading = false;
	private int wifi_week = 0;
	private Vibrator vibrator;
	/**
	 * Android vibration patterns alternate off and on durations in milliseconds. This one waits 10
	 * ms, buzzes 200 ms, and the trailing zeros add nothing. With repeat -1 it plays once per tap.
	 */
	private long[] pattern = new long[]{10, 200, 0, 0};   
	
	/**
	 * A new daemon Timer running MyTimerTask is created each time onResumeTask gets a successful
	 * mode change.
	 */
	Timer blinkTimer;
	
	
	private BroadcastReceiver homeReceiver;
	 private static final String SYSTEM_DIALOG_REASON_KEY = "reason";  
	    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
	                
	    private BroadcastReceiver netReceiver;
//SURFACE////////////////////////////////////////////////////////////////////////////
	private static final float NS2S = 1.0f / 1000000000.0f;
	/**
	 * Timestamp of the previous gyroscope event. The value 0 means no event yet, so the first
	 * event only seeds it and adds no angle.
	 */
	private float timestamp;
	
	private int count_move = 0;
	private int trainstep = 11;
	private boolean flag_trig = true;
	private int count_trig = 0;
	
	private boolean start_train = false;
	private boolean shutter_press = false;
	
	
	private int back_gsensor = 0;
	
	private int ctrlcout=0;
	

	
	private boolean BAT_WARN_FLASH = false;
	private int count_batwarn=0;
	
	private int countwifi=0;
	
	
	private boolean GPSstatusOK = false;

	
	private float first_touch_location_x=0; 
	private float first_touch_location_y=0; 
	private float second_touch_location_x=0; 
	private float second_touch_location_y=0; 
	private float result_location_x=0; 
	private float result_location_y=0; 
	private int first_left_fingure=255; 
	private int first_right_fingure=255; 
	
	private float first_upcircle_location_x=0; 
	private float first_upcircle_location_y=0; 
	private float second_upcircle_location_x=0; 
	private float second_upcircle_location_y=0; 
	private float result_upcircle_x=0; 
	private float result_upcircle_y=0; 	
	
	private float q0=1.0f, q1=0.0f, q2=0.0f, q3=0.0f;	
	private sensordata sensordata1 = new sensordata();  //姿态传感器变量
	short[][] ACC_FIFO = new short[1][1];
	short[][] GYR_FIFO = new short[1][1];
	private float FACTOR = 0.002f;
	private float Kp = 2.0f;
	private float Ki = 0.005f;
	private float halfT = 0.00125f;
	private float T_SMPRATE = 0.0025f;
	private float RtA = 57.32484f;
	private float AtR = 0.0174533f;
	private float Acc_G = 0.0011963f;
	private float Gyro_G = 0.0610351f;
	private float Gyro_Gr = 0.0010653f;
	private int midchanage = 0;
			
	private boolean checkchange;
	private boolean shutterchange;
	private boolean redflash;

	

	/**
	 * Name of the preferences file that setlockstatus_true and setlockstatus_false write the
	 * boolean lockstatus_s into.
	 */
	private static final String SHAREDPREFERENCES_NAME = "lock_status";

	
	private boolean offland_s = false;
	private boolean lockstatus_s = false;
	
	private int lastmode=0xff;
	private int lastturn=0xff;
	/**
	 * Output swing for a full 45-degree tilt. pitchcal scales the front/back result and yawcal the
	 * left/right result, both around 1500.
	 */
	private int pitchcal=350;
	private int yawcal=350;
	
	private int roll1=0;
	private int roll2=0;
	
	
	private int HS_offset = 10;
	private int VS_offset = 10;
	
	private int HSOFFSET=0;
	private int VSOFFSET=0;
	
	private int STARTTURN=0;
	private int count_trunhide=0;
	
	private int cur_mode = 0;	
	private int last_mode = 0;
	
	/**
	 * Phase bit for mRunnable's one-second blink. It flips on every tick while recording in mode
	 * 1.
	 */
	private boolean rec_flash=false;

	
	
	/**
	 * Decodes a raw resource with RGB_565 (2 bytes per pixel instead of 4 for ARGB_8888), which
	 * halves bitmap memory. It also marks the bitmap purgeable and input-shareable so the decoder
	 * may drop and rebuild its pixels.
	 */
	private static Bitmap readBitMap(Context context, int resId){
	    BitmapFactory.Options opt = new BitmapFactory.Options();
	    opt.inPreferredConfig = Bitmap.Config.RGB_565;   
	    opt.inPurgeable = true;
	    opt.inInputShareable = true;
	    //获取资源图片
	    InputStream is = context.getResources().openRawResource(resId);
	    return BitmapFactory.decodeStream(is,null,opt);
	}
	
	/**
	 * Replaces the calling thread's StrictMode policy with one that detects disk reads, disk
	 * writes and network use but whose only penalty is a log entry. Such operations on that thread
	 * are therefore reported in the log rather than stopped.
	 */
	public static void closeStrictMode() {
	    StrictMode.ThreadPolicy newPolicy = new StrictMode.ThreadPolicy.Builder() 
	            .detectDiskReads().detectDiskWrites().detectNetwork() 
	            .penaltyLog().build();   
	    StrictMode.setThreadPolicy(newPolicy);
	}


	/**
	 * Builds everything that does not depend on the connection. It inflates the layout, wires the
	 * four panels, measures the screen, adds the overlay views, gets the sensors and GPS, and
	 * picks the initial view. Connecting and streaming wait for onResume.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);
		// The "menuinfo" preferences hold rightctrpos and selfshotswitch. These are read here and
		// in onSensorChanged, and written by the pop-up menu.
		mySharedPreferences = getSharedPreferences("menuinfo", Activity.MODE_PRIVATE);

		
		// The model instance is only kept for setting the aspect ratio. Every later interaction
		// goes through static NVTKitModel methods.
		NVTKitModel nvtkitModel = new NVTKitModel(this);  
 
		nvtkitModel.setVideoAspectRatio(1);
		mWifiAPUtil = new WifiAPUtil(this);
		psDialog = new ProgressDialog(this);
		
		// The panel initialisers cache views by id, so they must run after setContentView. They
		// also must run before setRecordUI, setMovieVisible or checkDeviceStatus touch those
		// fields.
		initMovieLeftPanel();
		initMovieRightPanel();
		initMovieTopPanel();
		initPhotoRightPanel();
		
		
		
		
		myLayout = (FrameLayout) findViewById(R.id.hhzLayout);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
	
		int NVTmode=getResources().getConfiguration().orientation;
		Log.i("devlog devlog orientation is ", String.valueOf(NVTmode));

		// Normalises the screen so width is always the longer side, whatever the current
		// orientation. A 720x1280 portrait reading becomes ScreenWidth 1280 and ScreenHeight 720.
		if(dm.widthPixels>dm.heightPixels)
		{
			Log.i("devlog devlog orientation 222222222 is ", String.valueOf(NVTmode));
			Global.ScreenWidth = dm.widthPixels;
			Global.ScreenHeight = dm.heightPixels;
		}
		else
		{
			Global.ScreenWidth = dm.heightPixels;
			Global.ScreenHeight = dm.widthPixels;
			Log.i("devlog devlog orientation is 11111111 ", String.valueOf(NVTmode));
		}

		// Scale factors against a 1280x720 reference layout; a 1920x1080 screen gives rateX =
		// rateY = 1.5. fontrate divides 1.33125 by the display density, so density 2.0 gives about
		// 0.666.
		Global.rateX = Global.ScreenWidth/1280.0f;
		Global.rateY = Global.ScreenHeight/720.0f; 
		Global.fontrate = 1.33125f/dm.density;
		Log.e("devlog devlog Global.ScreenWidth is ", String.valueOf(Global.ScreenWidth) + "  (Global.ScreenHeight) is" + String.valueOf(Global.ScreenHeight));	
		
		setupView2();
		
		// rec_view2 and rec_view are stacked at the same spot and both start hidden. mRunnable
		// alternates which one is visible to make the recording marker blink. Both X and Y use
		// rateX here.
		rec_view2 = new ImageView(this);
		rec_view2.setImageResource(R.drawable.redpoit2);
		rec_view2.setX(Global.ScreenWidth - 170.0f*Global.rateX);
		rec_view2.setY(70.0f*Global.rateX);
		myLayout.addView(rec_view2, (int)(141.0f*Global.rateX),(int)(35.0f*Global.rateX));
		rec_view2.setVisibility(View.GONE);
		
		rec_view = new ImageView(this);
		rec_view.setImageResource(R.drawable.redpoit);
		rec_view.setX(Global.ScreenWidth - 170.0f*Global.rateX);
		rec_view.setY(70.0f*Global.rateX);
		myLayout.addView(rec_view, (int)(141.0f*Global.rateX),(int)(35.0f*Global.rateX));
		rec_view.setVisibility(View.GONE);
		
		
		moviephotochek = new ImageView(this);
		if(mode == 1)
			moviephotochek.setImageResource(R.drawable.moviecheck);
		else if(mode == 0)
			moviephotochek.setImageResource(R.drawable.mophotocheck);
		moviephotochek.setX(30.0f*Global.rateY);
		moviephotochek.setY(30.0f*Global.rateY);
		myLayout.addView(moviephotochek, (int)(60.0f*Global.rateY),(int)(102.0f*Global.rateY));
		moviephotochek.setOnClickListener(new OnClickListener() {  
			@Override
			public void onClick(View v) {	
				// vibrator is only assigned further down in onCreate, but click handlers run after
				// onCreate returns, so by then it is set.
				vibrator.vibrate(pattern, -1);
				if(mode == 1)
				{
					moviephotochek.setImageResource(R.drawable.mophotocheck);	
					changeMode(0);
				}
				else
				{
					changeMode(1);
					moviephotochek.setImageResource(R.drawable.moviecheck); 
				}
			}  
	    });
		
		flymenu_button = new ImageView(this);
		flymenu_button.setImageResource(R.drawable.flymenu);
		flymenu_button.setX(30.0f*Global.rateX);
		flymenu_button.setY(180.0f*Global.rateX);
		flymenu_button.setOnClickListener(new OnClickListener() {  
			@Override
			public void onClick(View v) {
				vibrator.vibrate(pattern, -1);	
				menuppress = 1;
				// The menu opens only when not recording; otherwise a toast is shown and the
				// activity stays put.
				if(isRecording == false)
				{
					Intent intent=new Intent();
			    	intent.setClass(VideoActivity.this, MenuActivity.class);
			  		startActivity(intent);		  
				}
				else
				{
					Toast.makeText(VideoActivity.this,"PLEAE STOP RECORD MENU!!", Toast.LENGTH_SHORT).show();
				}
			}  
	    });
		
		
		myLayout.addView(flymenu_button, (int)(60.0f*Global.rateX),(int)(60.0f*Global.rateX));
		
		
		btnshutter = new ImageView(this);  
		btnshutter.setBackgroundResource(R.drawable.shutter);
		btnshutter.setOnClickListener(new OnClickListener() {  
			@Override    
			public void onClick(View v) {
				// shutter_press and the disabled button together keep a second tap from starting
				// another request while one is in flight. start_train blocks the shutter entirely.
				if(start_train == true || shutter_press == true)
				{
					return;
				}
				
				shutter_press = true;
				btnshutter.setEnabled(false);
				
				// When the card-status query answers "0", the tap is abandoned and both guards are
				// released at once. Without that, the shutter would stay locked.
				if(NVTKitModel.qryCardStatus().equals("0"))
				{
					btnshutter.setEnabled(true);
					shutter_press = false;
					return;
				}
				

				
				// Video mode toggles recording on a worker thread. When stopping,
				// checkDeviceStatus runs before setRecordUI so the refreshed counts are in place.
				// After a 100 ms pause the live view is restarted in either case.
				if(mode == 1)
				{
					setLoading(true);					
					mp_video.start();
					new Thread(new Runnable() {
						@Override
						public void run() {
							if(isRecording == false)
							{
								NVTKitModel.recordStart();
								isRecording = true;
								setRecordUI();
							}
							else
							{
								NVTKitModel.recordStop();
								isRecording = false;
								checkDeviceStatus();
								setRecordUI();
							}
							setLoading(false);
							try {
								Thread.sleep(100);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
		
							NVTKitModel.videoPlayForLiveView(VideoActivity.this, VideoActivity.this, videoHandler, holder, mSurface);
							NVTKitModel.autoTestDone();	
						}
					}).start();
					
					// The shutter is re-enabled after this fixed one-second wait, independently of
					// when the worker thread above completes.
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					btnshutter.setEnabled(true);
					shutter_press = false;
					
					
				}
				else if(mode == 0)
				{	
					setLoading(true);					
					mp_photo.start();					
					new Thread(new Runnable() {
						@Override
						public void run() {	
							final Map result =NVTKitModel.takePhoto();
							runOnUiThread(new Runnable() {
								@SuppressLint("NewApi")
								public void run() {
									free_capture_num = (String) result.get("FREEPICNUM");
									recordTimeTextView.setText(free_capture_num);	
									btnshutter.setEnabled(true);
								}
							});
							setLoading(false);	
							shutter_press = false;
						}
					}).start();
					
				}
				else
				{
					btnshutter.setEnabled(true);
					shutter_press = false;
				}
			}  
	    });  
		btnshutter.setX(30.0f*Global.rateY);
		btnshutter.setY(310.0f*Global.rateY);
		myLayout.addView(btnshutter, (int)(100.0f*Global.rateY),(int)(100.0f*Global.rateY));

		video_button = new ImageView(this);
		video_button.setBackgroundResource(R.drawable.videobutton);
		video_button.setOnClickListener(new OnClickListener() {  
			@Override
			public void onClick(View v) {}
		});  
		video_button.setX(30.0f*Global.rateY);
		video_button.setY(Global.ScreenHeight- 220.0f*Global.rateY);
		myLayout.addView(video_button, (int)(80.0f*Global.rateY),(int)(64.0f*Global.rateY));
		
		btnalbum = new ImageView(this);
		btnalbum.setBackgroundResource(R.drawable.playalbum);
		btnalbum.setOnClickListener(new OnClickListener() {  
			@Override    
			public void onClick(View v) {
				// Sets the static toalbum flag to 1 and closes this activity. Whatever runs next
				// sees the flag.
				MainActivity.toalbum = 1; 
				VideoActivity.this.finish();
			}  
	    });  
		btnalbum.setX(30.0f*Global.rateY);
		btnalbum.setY(Global.ScreenHeight- 110.0f*Global.rateY);
		myLayout.addView(btnalbum, (int)(80.0f*Global.rateY),(int)(64.0f*Global.rateY));
		
		
		
		mReturn_button = new ImageView(this);
		mReturn_button.setImageResource(R.drawable.direction);
		// Placed 350 scaled units in from the right and bottom edges, with a 300-unit square size,
		// all scaled by rateX.
		mReturn_button.setX(Global.ScreenWidth - 350.0f*Global.rateX);
		mReturn_button.setY(Global.ScreenHeight - 350.0f*Global.rateX);
		mReturn_button.setOnClickListener(new OnClickListener() {  
			@Override
			public void onClick(View v) {	
				vibrator.vibrate(pattern, -1);	
			}
		});
		myLayout.addView(mReturn_button, (int)(300.0f*Global.rateX),(int)(300.0f*Global.rateX));
		
		
		
		
		
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		mycontext = this;
		//GSENSOR--------------------------------------------------------------------------
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// The accelerometer, magnetic and orientation sensors fetched here are the three that
		// onResume registers and onPause unregisters.
		mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		if (mSensorManager == null){
			Log.d(TAG,"deveice not support SensorManager");
		}
		
		
		magneticSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD ); 
		OrientSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
			
		 lmGPS = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		 lmGPS.addGpsStatusListener(statusListener);
		 
		    DATAGPS = (LocationManager) getSystemService(Context.LOCATION_SERVICE);  
			// Location updates are requested only when the GPS provider is already enabled.
			// Otherwise gpsLocationListener stays null, which is why onDestroy checks it before
			// removeUpdates.
			if (DATAGPS.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {  
	            //如果gps已经打开  
				ct = new Criteria();  
	            ct.setAccuracy(Criteria.ACCURACY_FINE);  
	            ct.setAltitudeRequired(true);  
	            ct.setBearingRequired(true);  
	            ct.setSpeedRequired(true);  
	            ct.setCostAllowed(false);  
	            ct.setPowerRequirement(Criteria.POWER_LOW);  
	           
	            
	            // enabledOnly = true restricts the choice to providers that are currently on. The
	            // chosen name is kept in provider for getLastPosition.
	            provider =  DATAGPS.getBestProvider(ct, true);  
	            // Asks for updates at most every 500 ms and only after at least 1 m of movement.
	            // The listener is also kept in gpsLocationListener for removal in onDestroy.
	            DATAGPS.requestLocationUpdates(provider, 500, 1, gpsLocationListener = new LocationListener() {  
	            	@Override  
	            	public void onProviderDisabled(String provider) {  
	            			if (fheight != null) fheight.setText("forbidden");
	            	}  
	            	@Override  
	            	public void onProviderEnabled(String provider) {  
	        		    if (fheight != null) fheight.setText("open");
	            	}  
	            	@Override  
	            	public void onStatusChanged(String provider, int status, Bundle extras) {  
	            			// The status text goes to the fheight view when it exists; an
	            			// unrecognised status value leaves the text as it was.
	            			if (fheight == null) return;
	            			if (status == LocationProvider.AVAILABLE) {
	            				fheight.setText("avaliable");
	            			} else if (status == LocationProvider.OUT_OF_SERVICE) {  
	            				fheight.setText("out of");
	            			} else if (status == LocationProvider.TEMPORARILY_UNAVAILABLE) {  
	            				fheight.setText("UNAVAILABLE");
	            			} 
	            	}  
	            	// Each new fix triggers getLastPosition, which re-reads the last known
	            	// location rather than using the location argument. It then refreshes the
	            	// static coordinate fields.
	            	@Override  
	            	public void onLocationChanged(Location location) {  
	            		       // 如果位置发生变化, 重新显示
	            		       getLastPosition();
	            	}  
	            });  
	        } else {
	        	Log.i("GPS listener", "DATAGPS.isProviderEnabled false\n");
	        }  				
		
		
		
		//Wifi----------------------------------------------------------------	
		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
	
		closeStrictMode();
		
		
		manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		

		// mode is still 1 from its field initialiser here, so the ShowRTSPView branch is taken
		// before mode is set to 1 again.
		if(mode == 2)
		{
			showpalybackView();
		}
		else
		{
			ShowRTSPView();	
		}
		mode=1;
		
	}
	
	/**
	 * Shows a pop-up list of the child entries for itemPos next to listView. Entry 7 changes which
	 * side the touch pad sits on; every other entry sends the matching command from child_cmd.
	 * child, child_cmd and listView must be populated before this is called.
	 */
	private void initPopWindow() {
		// 获取LayoutInflater实例
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		// 弹窗的布局
		View layout = inflater.inflate(R.layout.popupwindow, null);
		layout.setBackgroundResource(R.drawable.menulistviewbg);
		// 声明一个弹窗
		PopupWindow popWindow = new PopupWindow(findViewById(R.id.hhzLayout),
				148, 200, true);
		// 设置弹窗的布局界面
		popWindow.setContentView(layout);

		ListView childlistView = (ListView) layout
				.findViewById(R.id.mlist);
		
		
		
		mychildAdapter = new childmenuAdapter(this);				
		// child is a list of lists indexed by menu position. The adapter gets the inner list for
		// itemPos directly as its data.
		mychildAdapter.list = (List) child.get(itemPos);
		
		
		childlistView.setAdapter(mychildAdapter);
		
		
		childlistView.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {

						Log.e("@@@@@@@@@@@@@@@ itemPos is ", "???????????");
						Log.e("@@@@@@@@@@@@@@@ itemPos is ",String.valueOf(itemPos));
						// For a non-7 entry, the selected command is sent between two cmd=2015
						// requests, with par=0 before and par=1 after. cmd=3021 follows only when
						// the selected command reports success.
						if(itemPos!=7){
						explorer_definemain1.sendCmd("http://192.168.1.254/?custom=1&cmd=2015&par=0");
						String ItemStr = (String) ((List) child_cmd
								.get(itemPos)).get(arg2);
						if (explorer_definemain1
								.sendCmd(ItemStr) == true) {
							explorer_definemain1.sendCmd("http://192.168.1.254/?custom=1&cmd=3021");									
							Toast
									.makeText(
											getApplicationContext(),
									         getString(R.string.sucess), 500)
									.show();
							
						} else {
							Toast
									.makeText(
											getApplicationContext(),
											 getString(R.string.fail), 500)
									.show();
						}
						explorer_definemain1.sendCmd("http://192.168.1.254/?custom=1&cmd=2015&par=1");
						}
						else if(itemPos==7)
						{
							Log.e("@@@@@@@@@@@@@@@ arg2 is ", String.valueOf(arg2));
							// Row 0 stores "right" and row 1 stores "left". The value is then read
							// back with "right" as default, so any other row keeps the previously
							// stored side.
							if(arg2==0)
							{
								SharedPreferences.Editor editor = mySharedPreferences.edit();
						        editor.putString("rightctrpos", "right");
						        editor.commit();
							}
							else if(arg2==1)
							{
						        SharedPreferences.Editor editor = mySharedPreferences.edit();
						        editor.putString("rightctrpos", "left");
						    
						        editor.commit();
							}
							rightctrpos = mySharedPreferences.getString("rightctrpos", "right");
							
							// With "right" the two pads keep their own sides: the left one at 50
							// units, the right one 400 units from the right edge. "left" swaps
							// those positions. The circles sit 115 units inside their backgrounds.
							if(rightctrpos.equals("right"))
							{
								left_touch_bg.setX(50.0f*Global.rateX);
								left_touch_circle.setX(165.0f*Global.rateX);
								right_touch_bg.setX(Global.ScreenWidth - 400.0f*Global.rateX);
								right_touch_circle.setX(Global.ScreenWidth - 285.0f*Global.rateX);
							}
							else 
							{
								left_touch_bg.setX(Global.ScreenWidth - 400.0f*Global.rateX);
								left_touch_circle.setX(Global.ScreenWidth - 285.0f*Global.rateX);
								right_touch_bg.setX(50.0f*Global.rateX);
								right_touch_circle.setX(165.0f*Global.rateX);
							}	
							
							
							// Only the pad on the chosen side stays visible; the other pad and its
							// circle become INVISIBLE, so they keep their layout space.
							if(rightctrpos.equals("right"))
							{
								left_touch_bg.setVisibility(View.INVISIBLE);
								left_touch_circle.setVisibility(View.INVISIBLE);
								right_touch_bg.setVisibility(View.VISIBLE);
								right_touch_circle.setVisibility(View.VISIBLE);
							}
							else 
							{
								left_touch_bg.setVisibility(View.VISIBLE);
								left_touch_circle.setVisibility(View.VISIBLE);
								right_touch_bg.setVisibility(View.INVISIBLE);
								right_touch_circle.setVisibility(View.INVISIBLE);
							}
						}
						
						
						popWindow.dismiss();
					}
				});
		// 获取popWindow焦点
		popWindow.setFocusable(true);
		// A background drawable has to be set for setOutsideTouchable to dismiss the pop-up on a
		// touch outside it.
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		// 点击外部可关闭popWindow
		popWindow.setOutsideTouchable(true);
		// 获取列表在屏幕上的位置
		int[] location = new int[2];
		listView.getLocationOnScreen(location);

		// The x position is listView's left edge minus its width, so the pop-up opens just left of
		// the list and level with its top.
		popWindow.showAtLocation(listView, 0, location[0]
				- listView.getWidth(), location[1]);
	}

	/**
	 * Uses the same child list as the pop-up. The header comes from filename[itemPos], and item
	 * ids run 1..n so they are one more than the list index.
	 */
	public void onCreateContextMenu(ContextMenu contextmenu, View view,
			android.view.ContextMenu.ContextMenuInfo contextmenuinfo) {
		contextmenu.setHeaderTitle((CharSequence) filename.get(itemPos));										
		for (int i = 0; i < ((List) child.get(itemPos)).size(); i++) {
							contextmenu.add(0, i + 1, 0, (CharSequence) ((List) child
									.get(itemPos)).get(i));

						}

	}

	/**
	 * Sends the typed text appended to a cmd=3003 request, then cmd=3021. Cancel only clears the
	 * activity title.
	 */
	private void showDialog_SETSSID(Context context) {
		LayoutInflater factory = LayoutInflater.from(VideoActivity.this);

		final View textEntryView = factory.inflate(R.layout.dialoglayout, null);

		final EditText edtInput = (EditText) textEntryView.findViewById(R.id.edtInput);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(false);
		builder.setTitle(getString(R.string.setssid));
		builder.setView(textEntryView);

		builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				String input = edtInput.getText().toString();
				explorer_definemain1
						.sendCmd("http://192.168.1.254/?custom=1&cmd=3003&str="
								+ input);
				explorer_definemain1
						.sendCmd("http://192.168.1.254/?custom=1&cmd=3021");
			}
		});

		builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				setTitle("");
			}
		});

		builder.show();
	}

	/**
	 * The first of two password prompts. OK stores the text in inputpassword and opens
	 * showDialog_Layout3, which asks again and compares.
	 */
	private void showDialog_SETPASSWORD(final Context context) {
		LayoutInflater factory = LayoutInflater.from(VideoActivity.this);

		final View textEntryView = factory.inflate(R.layout.dialoglayout, null);
		new explorer_define_main();
		final EditText edtInput = (EditText) textEntryView.findViewById(R.id.edtInput);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(false);
		builder.setTitle(getString(R.string.setpassword));
		builder.setView(textEntryView);

		builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				inputpassword = edtInput.getText().toString();
			
				showDialog_Layout3(context);
			}
		});

		builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});

		builder.show();

	}

	private void showDialog_Layout3(final Context context) {
		LayoutInflater factory = LayoutInflater.from(VideoActivity.this);

		final View textEntryView = factory.inflate(R.layout.dialoglayout, null);

		final EditText edtInput = (EditText) textEntryView.findViewById(R.id.edtInput);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(false);
		builder.setTitle(getString(R.string.setpasswordagain));
		builder.setView(textEntryView);

		builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				String input = edtInput.getText().toString();
				// Only when both entries match is the cmd=3004 request sent, followed by cmd=3021.
				// A mismatch only shows a toast, so nothing is sent.
				if (inputpassword.equals(input)) {

					int value = (int) explorer_definemain1.getTheStateValue("http://192.168.1.254/?custom=1&cmd=3004&str="
									+ input, "3004", "Status");
					explorer_definemain1.sendCmd("http://192.168.1.254/?custom=1&cmd=3021");			
				} else {
					Toast.makeText(getApplicationContext(), getString(R.string.diffrentpassword),500).show();
				}
			}
		});

		builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});

		builder.show();

	}

	/**
	 * Scans the cmd=3014 reply for the <Cmd>num1</Cmd> entry and stores the number in its
	 * following <Status> tag in menuflag. A null reply returns without touching menuflag.
	 */
	private void getmenustatus(String num1) {
		
		String menustring = explorer_definemain1.getInput("http://192.168.1.254/?custom=1&cmd=3014");
		if (menustring == null)
			return;
		int indexstart = menustring.indexOf("<Cmd>");// 第一个cmd的位置
		int indexend = menustring.length();
		// The loop needs a <Cmd> tag past index 0 with more than 10 characters remaining. The
		// search ends when indexOf returns -1.
		while (indexstart > 0 && indexstart + 10 < indexend) {
			String statusString = menustring
					.substring(indexstart, indexend); // 第一个cmd之后的字符串
			int indexCmd = statusString.indexOf("</Cmd>"); // 第一个cmd结束的位置
			if (indexCmd < statusString.length()) {
				// substring(5, indexCmd) takes the text between the 5-character "<Cmd>" and
				// "</Cmd>". In "<Cmd>2010</Cmd><Status>3</Status>", indexCmd is 9, the number is
				// "2010", and the status starts at 15 + 8 = 23, giving 3.
				if (indexCmd > 0 && num1.equals(statusString.substring(5,indexCmd))) {
						int indexStatus = statusString.indexOf("<Status>") + 8; // 第一个Status的位置
						int value = Integer.parseInt(statusString.substring(indexStatus,statusString.indexOf("</Status>")));
						menuflag = value;
									  // After the raw value is stored, some commands remap it.
									  // 9996 with 2 becomes 1; 2010 with 3 becomes 1 and with 4
									  // becomes 0; 8990 with 2 becomes 1. The traced 2010/3
									  // example therefore ends with menuflag 1.
									  if(num1.equals("9996")&&value==2)
									  menuflag = 1;					 
									
								  if(num1.equals("2010"))
								  { 
									  if(value==3) 
									  menuflag = 1;
									 
								  else if(value==4)
								  menuflag = 0; 
								  }
								 
								  
								  if(num1.equals("8990")&&value==2)
								  menuflag = 1;
								 
								  if(num1.equals("2002")||num1.equals("1002"))
								  {
									 
									  if(value==0)
									  return;
								  
								  }
								   return;				
								 
				}
				else
				{							 
					// On a mismatch, the search restarts from this entry's <Status> tag. The next
					// indexOf("<Cmd>") then finds the following entry at a positive index, which
					// keeps the loop condition true.
					menustring = statusString.substring(
							statusString.indexOf("<Status>"),
							statusString.length());
					indexstart = menustring.indexOf("<Cmd>");
					indexend = menustring.length();
				} 

			}

		}			
		

	}
	/**
	 * Converts the last known fix to integers and also updates the static SEND_ fields. If there
	 * is no fix, it returns a gpsdata with untouched fields and leaves the statics as they were.
	 */
	private gpsdata getLastPosition()
	 {		 	 
		 gpsdata newdata = new gpsdata();	 
	     loc = DATAGPS.getLastKnownLocation(provider);	     
	     if (loc != null) 
	     {
	    	 	 // The (long) cast truncates toward zero. Latitude 22.5430961 becomes 22543096,
	    	 	 // and longitude -122.4194 becomes -122419400. Altitude, bearing and speed are
	    	 	 // scaled by 10^8 instead.
	    	 	 newdata.Latitude = (long)(loc.getLatitude()*1000000);
	   		     newdata.Longitude = (long)(loc.getLongitude()*1000000);
	   		     
	   		     newdata.High = (long)(loc.getAltitude()*100000000);
	    		 newdata.Direct =(long)(loc.getBearing()*100000000.0);
	    		 newdata.Speed = (long)(loc.getSpeed()*100000000.0);	
	    		 
	    		 Date d = new Date();
	    		 // Adds 28,800,000 ms (eight hours) to the fix time before formatting it as text.
	    		 d.setTime(loc.getTime() + 28800000);
	    		 newdata.GpsTime = DateFormat.format("yyyy-MM-dd kk:mm:ss", d).toString();
				 SEND_Longitude = newdata.Longitude;
				 if(SEND_Longitude > 0)
				 {
					 Lon_dir = 0;
				 }
				 else if(SEND_Longitude < 0)
				 {
					 // Negative coordinates are stored positive with direction 1. Longitude
					 // -122419400 ends as SEND_Longitude 122419400 and Lon_dir 1.
					 SEND_Longitude = -SEND_Longitude;
					 Lon_dir = 1;		 
				 }
				 SEND_Latitude = newdata.Latitude;
				 if(SEND_Latitude > 0)
				 {
					 Lat_dir = 0;
				 }
				 else if(SEND_Latitude < 0)
				 {
					 SEND_Latitude = -SEND_Latitude ;
					 Lat_dir = 1;
				 }								
				 if (speed != null) speed.setText(String.valueOf(newdata.Latitude));
				 if (fheight != null) fheight.setText(String.valueOf(newdata.Longitude));
	     }
		 return newdata;
	 }
		
	/**
	 * OK sets the static mode_takeoff and start_batchange flags to 1; Cancel leaves them as they
	 * are.
	 */
	private void forcetakeoff()
	 {
			AlertDialog.Builder Obuilder=new AlertDialog.Builder(VideoActivity.this);
			Obuilder.setIcon(android.R.drawable.ic_dialog_info);
			Obuilder.setTitle(getString(R.string.tips));
			Obuilder.setMessage(getString(R.string.gpswarn));
			Obuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
		 		@Override
		 	    public void onClick(DialogInterface dialog, int which) 
		 	    {		 	    
		 			mode_takeoff = 1;     //force takeoff
		 			start_batchange = 1;
		 		}
		 	});

				Obuilder.setNegativeButton(getString(R.string.cancel),null);

				Obuilder.show(); 
		          
	}	
		
	/**
	 * Shows an information dialog whose two buttons only close it.
	 */
	private void OpenGPS()
	 {
			AlertDialog.Builder Obuilder=new AlertDialog.Builder(VideoActivity.this);
			Obuilder.setIcon(android.R.drawable.ic_dialog_info);
			Obuilder.setTitle(getString(R.string.tips));
			Obuilder.setMessage(getString(R.string.opengpswarn));
			Obuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
		 		@Override
		 	    public void onClick(DialogInterface dialog, int which) 
		 	    {		 	    
		 		}
		 	});

				Obuilder.setNegativeButton(getString(R.string.cancel),null);
				Obuilder.show(); 
		          
	}	
		


	

	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}


	/**
	 * Magnetic and orientation events are handled before the lock gate, so NOReagle updates even
	 * while locked. Gyroscope and accelerometer events only affect the outputs once lock_gsensor
	 * is non-zero.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		if(event.sensor == null)
			return;
		if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
			float x =event.values[0];
		    float y =event.values[1];
		    float z= event.values[2];	

        } 
      if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
    	  float x =event.values[0];
		    float y =event.values[1];
		    float z= event.values[2];	
        	NOReagle = x;

        } 
      // While the gate is closed, every event clears first_touch's companions. When control
      // starts, the offsets are therefore zero rather than stale.
      if(lock_gsensor == 0)  //解锁前不记录角度
      {
  		  first_touch = 1;
  		  F_B_offset = 0;
  		  L_R_offset = 0;
  		  front_offset = 0;
  		  back_offset = 0;
  		  left_offset = 0;
  		  right_offset = 0;
  		  return;
      }
      if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {   

          float x = event.values[0];
          float y = event.values[1];
          float z = event.values[2];
          
          // Integrates angular rate over the gap since the last event. Events 20 ms apart at 1.5
          // rad/s around z add 0.03 rad to angle[2].
          if(timestamp != 0){  
              //这个时间戳和手机中时间戳不是一个东西...   
              final float dT = (event.timestamp - timestamp) * NS2S;  
              //x-z，对应不同的手机，这个顺序可能不同
              angle[0] += event.values[0] * dT;   
              angle[1] +=  event.values[1] * dT;  
              angle[2] +=  event.values[2] * dT; 
              
              float anglez = (float) Math.toDegrees(angle[2]);    
              float angley = (float) Math.toDegrees(angle[1]);
              float anglex = (float) Math.toDegrees(angle[0]);
              
          	if(MainActivity.lockstatus == 1)
          	{
        		// The integrated z angle, in degrees, is compared with ±35. Turning past +35 gives
        		// 1200 and past -35 gives 1800.
        		if(anglez > 35)
        		{
        			SENS_ROLL = 1200;  //右边为负值
        		}
        		else if(anglez < -35)
        		{
        			SENS_ROLL = 1800;	
        		}
        		else
        		{
        			SENS_ROLL = 1500;
        		}
              	
          	}	

          }   
          timestamp = event.timestamp; 

      }   

      if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
    	  float ax = event.values[0];
    	  float ay = event.values[1];
    	  float az = event.values[2];

    	  // 前后倾角 (x-z 平面)
    	  double g = Math.sqrt(ax * ax + az * az);
    	  // Measures front/back tilt as the angle of gravity in the x–z plane. The cosine is
    	  // clamped to [-1, 1] so rounding cannot make acos return NaN.
    	  double cos = az / g;
    	  if(cos > 1)
    		  cos = 1;
    	  else if(cos < -1)
    		  cos = -1;
    	  double rad = Math.acos(cos);
    	  // acos only covers 0..π, so a negative ax is mirrored to 2π − rad to get a full circle.
    	  // ax = 5, az = 8.66 gives 30°, and ax = -5 gives 330°.
    	  if(ax < 0)
    		  rad = 2 * Math.PI - rad;

    	  // 左右倾角 (y-z 平面)
    	  double g2 = Math.sqrt(ay * ay + az * az);
    	  double cos2 = az / g2;
    	  if(cos2 > 1)
    		  cos2 = 1;
    	  else if(cos2 < -1)
    		  cos2 = -1;
    	  double rad2 = Math.acos(cos2);
    	  if(ay < 0)
    		  rad2 = 2 * Math.PI - rad2;

    	  // Converts both angles from radians to degrees, in the range 0..360.
    	  double rad_result = 360 * rad / (2 * Math.PI);
    	  double rad_result2 = 360 * rad2 / (2 * Math.PI);
    	  // 1、2 表示倾斜方向, 0 表示无法判断
    	  int abovezero = 0;
    	  int abovezerolr = 0;

    	  // Each quadrant is folded to a small deviation from level, and abovezero records the
    	  // direction as 1 or 2. With zero offsets, 330° folds to 30 with direction 1 and 30°
    	  // stays 30 with direction 2. Exactly 90, 180 or 270, and NaN when ax and az are both 0,
    	  // leave abovezero 0, so SENS_PITCH is not changed.
    	  if(rad_result > 270)
    	  {
    		  rad_result = 360 - rad_result - front_offset + back_offset;
    		  if(rad_result >= 0)
    			  abovezero = 1;
    		  else
    		  {
    			  rad_result = -rad_result;
    			  abovezero = 2;
    		  }
    	  }
    	  else if(rad_result > 90 && rad_result < 180)
    	  {
    		  rad_result = 180 - rad_result - front_offset + back_offset;
    		  if(rad_result >= 0)
    			  abovezero = 1;
    		  else
    		  {
    			  rad_result = -rad_result;
    			  abovezero = 2;
    		  }
    	  }
    	  else if(rad_result < 90)
    	  {
    		  rad_result = front_offset + rad_result - back_offset;
    		  if(rad_result >= 0)
    			  abovezero = 2;
    		  else
    		  {
    			  rad_result = -rad_result;
    			  abovezero = 1;
    		  }
    	  }
    	  else if(rad_result > 180 && rad_result < 270)
    	  {
    		  rad_result = rad_result - 180 + front_offset - back_offset;
    		  if(rad_result >= 0)
    			  abovezero = 2;
    		  else
    		  {
    			  rad_result = -rad_result;
    			  abovezero = 1;
    		  }
    	  }

    	  // Left/right uses the same folding on the y–z angle, with right_offset and left_offset.
    	  // The direction numbers are mirrored here: above 270 gives 2, and below 90 gives 1.
    	  if(rad_result2 > 270)
    	  {
    		  rad_result2 = 360 - rad_result2 + right_offset - left_offset;
    		  if(rad_result2 >= 0)
    			  abovezerolr = 2;
    		  else
    		  {
    			  rad_result2 = -rad_result2;
    			  abovezerolr = 1;
    		  }
    	  }
    	  else if(rad_result2 > 90 && rad_result2 < 180)
    	  {
    		  rad_result2 = 180 - rad_result2 + right_offset - left_offset;
    		  if(rad_result2 >= 0)
    			  abovezerolr = 2;
    		  else
    		  {
    			  rad_result2 = -rad_result2;
    			  abovezerolr = 1;
    		  }
    	  }
    	  else if(rad_result2 < 90)
    	  {
    		  rad_result2 = rad_result2 - right_offset + left_offset;
    		  if(rad_result2 >= 0)
    			  abovezerolr = 1;
    		  else
    		  {
    			  rad_result2 = -rad_result2;
    			  abovezerolr = 2;
    		  }
    	  }
    	  else if(rad_result2 > 180 && rad_result2 < 270)
    	  {
    		  rad_result2 = rad_result2 - 180 - right_offset + left_offset;
    		  if(rad_result2 >= 0)
    			  abovezerolr = 1;
    		  else
    		  {
    			  rad_result2 = -rad_result2;
    			  abovezerolr = 2;
    		  }
    	  }

    	  // selfshotswitch is re-read on every event, with default "off". Any value other than
    	  // "off" reverses the sign of both outputs below.
    	  selfshotswitch = mySharedPreferences.getString("selfshotswitch", "off");
    	  double caculate_result;
    	  // 倾角最大按45度计算, 换算成 1500 ± pitchcal
    	  if(abovezero == 1)
    	  {
    		  if(rad_result < 0)
    			  SENS_PITCH = 1500;
    		  else
    		  {
    			  // Tilt is capped at 45°, so the deviation from 1500 never exceeds pitchcal. A
    			  // 30° deviation in direction 2 gives 350 × 30 / 45 = 233.3. With the switch
    			  // "off", SENS_PITCH becomes 1500 − 233 = 1267.
    			  if(rad_result > 45)
    				  rad_result = 45;
    			  else
    				  rad_result -= 0.0;
    			  caculate_result = pitchcal * rad_result / 45;
    			  if(selfshotswitch.equals("off"))
    				  SENS_PITCH = (int) caculate_result + 1500;
    			  else
    				  SENS_PITCH = 1500 - (int) caculate_result;
    		  }
    	  }
    	  else if(abovezero == 2)
    	  {
    		  if(rad_result < 0)
    			  SENS_PITCH = 1500;
    		  else
    		  {
    			  if(rad_result > 45)
    				  rad_result = 45;
    			  else
    				  rad_result -= 0.0;
    			  caculate_result = pitchcal * rad_result / 45;
    			  if(selfshotswitch.equals("off"))
    				  SENS_PITCH = 1500 - (int) caculate_result;
    			  else
    				  SENS_PITCH = (int) caculate_result + 1500;
    		  }
    	  }

    	  if(abovezerolr == 1)
    	  {
    		  if(rad_result2 < 0)
    			  SEND_YAW = 1500;
    		  else
    		  {
    			  if(rad_result2 > 45)
    				  rad_result2 = 45;
    			  else
    				  rad_result2 -= 0.0;
    			  // Same mapping with yawcal. A full 45° left/right tilt with yawcal 350 gives
    			  // 1850 or 1150 depending on direction and selfshotswitch.
    			  caculate_result = yawcal * rad_result2 / 45;
    			  if(selfshotswitch.equals("off"))
    				  SEND_YAW = (int) caculate_result + 1500;
    			  else
    				  SEND_YAW = 1500 - (int) caculate_result;
    		  }
    	  }
    	  else if(abovezerolr == 2)
    	  {
    		  if(rad_result2 < 0)
    			  SEND_YAW = 1500;
    		  else
    		  {
    			  if(rad_result2 > 45)
    				  rad_result2 = 45;
    			  else
    				  rad_result2 -= 0.0;
    			  caculate_result = yawcal * rad_result2 / 45;
    			  if(selfshotswitch.equals("off"))
    				  SEND_YAW = 1500 - (int) caculate_result;
    			  else
    				  SEND_YAW = (int) caculate_result + 1500;
    		  }
    	  }
      }

	}

	  private void setlockstatus_true()
	  {
		// Mode 0x0000 is Context.MODE_PRIVATE. commit writes synchronously, so the value is on
		// disk when the method returns.
		SharedPreferences sp = getSharedPreferences(SHAREDPREFERENCES_NAME, 0x0000);
	    sp.edit().putBoolean("lockstatus_s", true).commit();//软件运行状态1解锁0上锁
	  }
	  
	  private void setlockstatus_false()
	  {
		SharedPreferences sp = getSharedPreferences(SHAREDPREFERENCES_NAME, 0x0000);
	    sp.edit().putBoolean("lockstatus_s", false).commit();//软件运行状态1解锁0上锁
	  }
	  
	  public void ShowRTSPView()
	 	{
	 	} 
	 	
		public void ShowAllView() {
		}
		public void hideAllView() {
		}
		
	    public void showpalybackView()
	    {
	    }
		
		/**
		 * The three RECflag methods set the pair of recording markers directly: only rec_view2,
		 * only rec_view, or neither.
		 */
		public void RECflag2()
		{
			rec_view.setVisibility(View.GONE);
			rec_view2.setVisibility(View.VISIBLE);
		}	
		public void RECflag()
		{
			rec_view.setVisibility(View.VISIBLE);
			rec_view2.setVisibility(View.GONE);
		}	
		public void RECflag3()
		{
			rec_view.setVisibility(View.GONE);
			rec_view2.setVisibility(View.GONE);	
		}	
		private int level;
	
		/**
		 * Maps the current RSSI to one of five icons. 0..-40 gives wifi_4, down to -55 wifi_3, -70
		 * wifi_2 and -100 wifi_1; anything else gives wifi_0. -62 dBm shows wifi_2. Nothing
		 * changes without a BSSID, and in mode 2 the visibility is left as it was.
		 */
		public void getWifiLevel(){
			
			WifiInfo wifiinfo = wifiManager.getConnectionInfo();
			if(wifiinfo.getBSSID() != null)
			{
				level = wifiinfo.getRssi();
				if(level <= 0 && level >= -40)
					mCamera_wifi.setImageResource(R.drawable.wifi_4);
				else if(level < -40 && level >= -55)
					mCamera_wifi.setImageResource(R.drawable.wifi_3);
				else if(level < -55 && level >= -70)
					mCamera_wifi.setImageResource(R.drawable.wifi_2);
				else if(level < -70 && level >= -100)
					mCamera_wifi.setImageResource(R.drawable.wifi_1);
				else 
					mCamera_wifi.setImageResource(R.drawable.wifi_0);
				
				if(mode != 2)
					mCamera_wifi.setVisibility(View.VISIBLE);
			}
		}
		
		
		public void showWaitLog()
		{
		    mProgressBar.setVisibility(View.VISIBLE);
		}
		
		private void setupView2() {
		}	
	  /**
	   * Returns the absolute value. -0.0f passes the >= 0 test and is returned unchanged.
	   */
	  private float myabs(float mydata)
	  {
		  if(mydata>=0)
			  return  mydata;
		 else
			  return 0 - mydata;
	  }
	  
  
	   /**
	    * Only an ACTION_UP that no child view consumed reaches this point. Each such tap reveals
	    * the panels for the current mode or hides them all.
	    */
	   @Override
		public boolean onTouchEvent(MotionEvent evt) {
			int action = evt.getAction();
			
			
			switch (action) { 
			
			case MotionEvent.ACTION_UP:
			{
					if(hidePanel)
					{
						hidePanel = false;
						// In mode 2 neither panel set is shown on reveal, but hidePanel still
						// flips, so the next tap hides.
						if(mode == 1)
							setMovieVisible(View.VISIBLE);
						else if(mode == 0)
							setPhotoVisible(View.VISIBLE);
					}
					else
					{
						hidePanel = true;
						setMovieVisible(View.GONE);
						setPhotoVisible(View.GONE);
					}
					
					// Clears the EV state and shows the ev_off background, so the next EV button
					// press starts from the opening branch.
					hideEV = true;
					button_MovieEV.setBackgroundResource(R.drawable.ev_off);
			}

			break;
		}
			
			return super.onTouchEvent(evt);
		}
		
		@Override
		public void onConfigurationChanged(Configuration newConfig) {
			super.onConfigurationChanged(newConfig);
		}
		
		/**
		 * Connects according to the phone's own hotspot state. When the hotspot is disabled, the
		 * device is queried directly. When it is enabled, the device is first located by its
		 * stored MAC. In any other state nothing happens.
		 */
		private void onResumeTask()
		{
			if(mWifiAPUtil.getWifiApState().equals(WifiAPUtil.WIFI_AP_STATE.WIFI_AP_STATE_DISABLED))
			{
		
				NVTKitModel.setWifiEventListener(eventHandler);
				Thread t = new Thread(new Runnable() {
					
					@Override
					public void run() {
						new ProfileItem();
						mSurface = (SurfaceView) findViewById(R.id.surface);
						holder = mSurface.getHolder();
						
						checkDeviceStatus();
						String result;
						// Modes 1 and 2 ask the device for mode 1, and anything else for mode 0. A
						// null reply only logs, so no stream or timer is started.
						if(mode==2||mode==1)
						{
						result = NVTKitModel.changeMode(1);
						}
						else
						{
						result = NVTKitModel.changeMode(0);
						}
						if(result == null)
						{
							Log.e(TAG, "mode_change fail");
						}
						else
						{
		
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									// The stream starts on the UI thread and is chosen by the
									// current mode: photo capture view for 0, live view for 1.
									if(mode == 0)
										NVTKitModel.videoPlayForPhotoCapture(VideoActivity.this, VideoActivity.this, videoHandler, holder, mSurface);
									else if(mode == 1)
										NVTKitModel.videoPlayForLiveView(VideoActivity.this, VideoActivity.this, videoHandler, holder, mSurface);
								}
							});
							
							// A daemon timer runs MyTimerTask every second after a one-second
							// delay.
							blinkTimer = new Timer(true);			
							blinkTimer.schedule(new MyTimerTask(), 1000, 1000);
						}
					}
				});
				t.start();
			}
			else if(mWifiAPUtil.getWifiApState().equals(WifiAPUtil.WIFI_AP_STATE.WIFI_AP_STATE_ENABLED))
			{
				
				// device_mac is written by checkDeviceStatus only after a successful heartbeat
				// while the hotspot is disabled. Until that has happened once, this branch can
				// only show the timeout dialog.
				String mac = getSharedPreferences("device_info", 0).getString("device_mac", null);
				if(mac == null)
				{
					runOnUiThread(new Runnable() {
					    public void run() {
					    	
							psDialog = new ProgressDialog(VideoActivity.this);
							psDialog.setMessage("WIFI DISCONNECT APP TIMEOUT");
							psDialog.setCancelable(false);
							psDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "timeout", new DialogInterface.OnClickListener() {
					          
								@Override
					            public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									VideoActivity.this.finish();
					            }
					        });
							psDialog.show();
					    }
					});
					
				}
				else
				{

					// The scan reports the device's IP. Util.setDeciceIP stores whatever arrives,
					// null included, before the null check decides the outcome.
					mWifiAPUtil.checkDeviceConnect(mac, true, new FinishScanListener() {
						
						@Override
						public void onFinishScan(ArrayList<ClientScanResult> clients) {}
						
						@Override
						public void onDeviceConnect(String device_ip) {
							Util.setDeciceIP(device_ip);
							if(device_ip == null)
							{
								Log.e(TAG, "device_ip == null");
								
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										psDialog = new ProgressDialog(VideoActivity.this);
										psDialog.setMessage(" device_ip == null DISCONNECT APP");
										psDialog.setCancelable(false);
										psDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "timeout", new DialogInterface.OnClickListener() {
								          
											@Override
								            public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
												VideoActivity.this.finish();
								            }
								        });
										psDialog.show();
									}
								});
								
								
							}
							else
							{
								Util.setDeciceIP(device_ip);
								NVTKitModel.setWifiEventListener(eventHandler);
								mSurface = (SurfaceView) findViewById(R.id.surface);
								holder = mSurface.getHolder();
								
								// The hotspot path always starts in mode 1 and asks the device for
								// mode 1. It also starts the blink timer whether or not that
								// change succeeds.
								mode = 1;
								Thread t = new Thread(new Runnable() {								
									@Override
									public void run() {
										new ProfileItem();

										checkDeviceStatus();
										String result = NVTKitModel.changeMode(1);
										if(result == null)
										{
											Log.e(TAG, "mode_change fail");		
										}
										else
										{
											runOnUiThread(new Runnable() {
												
												@Override
												public void run() {

													NVTKitModel.videoPlayForLiveView(VideoActivity.this, VideoActivity.this, videoHandler, holder, mSurface);
										
												}
											});
										}
								
									}
								});
								t.start();
								
								
								blinkTimer = new Timer(true);			
								blinkTimer.schedule(new MyTimerTask(), 1000, 1000);
							}
							
							
						}
					});
				}
				
				
			}
		}
		
		
		/**
		 * Start-up order here is the videomode flag, the blink loop on myHandler, the sensor
		 * listeners, the connection, and then fresh shutter and record sound players.
		 */
		@Override
		protected void onResume() {
			super.onResume();

			MainActivity.videomode = 1;
		    myHandler.post(mRunnable);
		    //开始监听系统传感器	
		    mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
		    // All three sensors use SENSOR_DELAY_NORMAL and the same listener; onSensorChanged
		    // tells them apart by sensor type.
		    mSensorManager.registerListener(this, magneticSensor, SensorManager.SENSOR_DELAY_NORMAL);
		    mSensorManager.registerListener(this, OrientSensor, SensorManager.SENSOR_DELAY_NORMAL);
		  
		    onResumeTask();
			
			// The players are created on every resume and released in onPause. The shutter taps
			// use mp_photo and mp_video only between these two calls.
			mp_photo = MediaPlayer.create(this, R.raw.photoshutter);
			mp_video = MediaPlayer.create(this, R.raw.movierecord);
		}	

		@Override
		protected void onPause() {
			// Stops device events and the stream, hides the panels, and removes everything
			// onResume added, so a later resume can register again without duplicates.
			super.onPause();
			NVTKitModel.stopWifiEventListener();
			NVTKitModel.videoStop();
			setMovieVisible(View.GONE);
			setPhotoVisible(View.GONE);


			
			myHandler.removeCallbacks(mRunnable);
			mSensorManager.unregisterListener(this, mSensor);
			mSensorManager.unregisterListener(this, magneticSensor);
			mSensorManager.unregisterListener(this, OrientSensor);
			//释放资源
			mp_photo.release();
			mp_video.release();
			MainActivity.videomode = 0;

		}
		@Override
		protected void onDestroy() {
			// Removes the GPS status listener and the location subscription made in onCreate, then
			// releases the model.
			super.onDestroy();
			lmGPS.removeGpsStatusListener(statusListener);
			if (gpsLocationListener != null)
				DATAGPS.removeUpdates(gpsLocationListener);
			NVTKitModel.releaseNVTKitModel();
		}

		/**
		 * Called through VideoInterface with the frame size in pixels. The surface's layout
		 * parameters are set to exactly that size.
		 */
		@Override
		public void setSize(int width, int height) {
			ViewGroup.LayoutParams lp = mSurface.getLayoutParams();
			lp.width = width;

			lp.height = height;
			mSurface.setLayoutParams(lp);
			mSurface.invalidate();
		}
	/**
	 * The left panel is forced INVISIBLE while recording, whatever was requested. The right and
	 * top panels follow the argument.
	 */
	private void setMovieVisible(int visible)
	{
		movie_leftPanel.setVisibility(visible);
		if(isRecording)
			movie_leftPanel.setVisibility(View.INVISIBLE);
		movie_rightPanel.setVisibility(visible);
		movie_topPanel.setVisibility(visible);
	}
	
	/**
	 * The photo layout shares the left and top panels with the movie layout and differs only in
	 * the right panel.
	 */
	private void setPhotoVisible(int visible)
	{

		movie_leftPanel.setVisibility(visible);
		photo_rightPanel.setVisibility(visible);
		movie_topPanel.setVisibility(visible);
	}	
	/**
	 * Blocking device queries, called from worker threads (the record, mode-change and resume
	 * paths); every view change is posted with runOnUiThread. A missing heartbeat opens the retry
	 * dialog. Init states 2 and 3 open dialogs that close the activity.
	 */
	private void checkDeviceStatus()
	{
		
		String ack_heartbeat = NVTKitModel.devHeartBeat();
		if(ack_heartbeat == null){
			Log.e(TAG, "heartbeat no response");
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					setProcessing(true);
				}
			});
		}else if(NVTKitModel.getInitState() == 2){
			runOnUiThread(new Runnable() {
				
				@Override
				 public void run() {						
						psDialog = new ProgressDialog(VideoActivity.this);
						psDialog.setMessage("Bad Command!!");
						psDialog.setCancelable(false);
						psDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Close", new DialogInterface.OnClickListener() {
				          
							@Override
				            public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								VideoActivity.this.finish();
				            }
						});
						psDialog.show();
				    }
				});
		}else if(NVTKitModel.getInitState() == 3){
			runOnUiThread(new Runnable() {
				
				@Override
				 public void run() {						
						psDialog = new ProgressDialog(VideoActivity.this);
						psDialog.setMessage("Unknown Device!!");
						psDialog.setCancelable(false);
						psDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Close", new DialogInterface.OnClickListener() {
				          
							@Override
				            public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								VideoActivity.this.finish();
				            }
						});
						psDialog.show();
				    }
				});
		}
		else
		{
			isHeartbeat = true;
			// The device MAC is remembered only when the phone's hotspot is disabled. The hotspot
			// branch of onResumeTask later needs this value.
			if(mWifiAPUtil.getWifiApState().equals(WifiAPUtil.WIFI_AP_STATE.WIFI_AP_STATE_DISABLED))
			{
				SharedPreferences settings = getSharedPreferences("device_info", 0);
				SharedPreferences.Editor editor = settings.edit();
				editor.putString("device_mac" , mWifiAPUtil.getDeviceMac());
				editor.commit();
			}
		}
		
		// isHeartbeat is not cleared by this method. After one successful heartbeat, later calls
		// run the queries below even when their own heartbeat fails.
		if(isHeartbeat)
		{
			Map map = NVTKitModel.get_liveView_FMT();
			if(map != null && map.get("MovieLiveViewLink") != null)
			{
				Util.movie_url = map.get("MovieLiveViewLink").toString();
				Util.photo_url = map.get("PhotoLiveViewLink").toString();
			}

			// check battery state
			final String ack_battery = NVTKitModel.qryBatteryStatus();
			if(ack_battery == null){
				Log.e(TAG, "battery no response");
			}else{
				
				runOnUiThread(new Runnable() {
					
									@Override
					public void run() {
				
				
								// Battery codes "0" to "5" each select an icon; "1" shows 75 and
								// "4" shows 25. Any other string leaves the icon as it was.
								switch(ack_battery)
								{
									case "0":
										imageView_battery.setBackgroundResource(R.drawable.battery_full);
										break;
									case "1":
										imageView_battery.setBackgroundResource(R.drawable.battery_75);
										break;
									case "2":
										imageView_battery.setBackgroundResource(R.drawable.battery_half);
										break;
									case "3":
										imageView_battery.setBackgroundResource(R.drawable.battery_zero);
										break;
									case "4":
										imageView_battery.setBackgroundResource(R.drawable.battery_25);
										break;
									case "5":
										imageView_battery.setBackgroundResource(R.drawable.battery_charging);
										break;
								}
								
					}
				});
			}
			
			
			//Getting the record resolution list
			ParseResult result = NVTKitModel.qryDeviceRecSizeList();
			movie_res_indexList = result.getRecIndexList();
			movie_res_infoList = result.getRecInfoList();
			if(movie_res_indexList.isEmpty()){
				Log.e(TAG, "query_movie_size fail");
			}
			
			
			// Check the current resolution
			deviceStatusMap = NVTKitModel.qryDeviceStatus();
			// Walks the status map once. Key 2002 in mode 1 is looked up in movie_res_indexList,
			// and the text at the same position in movie_res_infoList is shown. Key 2005 sets the
			// EV slider, and key 1002 in mode 0 indexes ProfileItem.list_capturesize.
			Iterator iter = deviceStatusMap.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				String key = (String) entry.getKey();
				final String val = (String) entry.getValue();
				
				if(key.equals("2002") && mode == 1)
				{
					for(int i = 0 ; i < movie_res_indexList.size(); i++)
					{
						if(val.equals(movie_res_indexList.get(i)))
						{
							// The loop index is copied into a final local so the posted runnable
							// can read it after the loop has moved on.
							final int index = i;
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									resTextView.setText(movie_res_infoList.get(index));
								}
							});
							break;
						}
					}
				}


					
				if(key.equals("2005"))
				{
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							seekBar_MovieEV.setProgress(Integer.valueOf(val));
						}
					});
				}
				
				if(key.equals("1002") && mode == 0)
				{
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							resTextView.setText(ProfileItem.list_capturesize.get(Integer.valueOf(val)));

						}
					});
				}				
			}		
			
			
			
			
			
			max_rec_time = NVTKitModel.qryMaxRecSec();
			free_capture_num = NVTKitModel.qryMaxPhotoNum();
			
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					
					image_record = (ImageView) findViewById(R.id.image_onRecord);
					
					// Recording state comes from key 2016. "1" means recording and any other value
					// means not.
					if(((String) deviceStatusMap.get("2016")).equals("1"))
						isRecording = true;
					else
						isRecording = false;
					
					setRecordUI();
					

					
					if(mode == 0)
					{
						recordTimeTextView.setText(free_capture_num);
					}
					else if(mode == 1)
					{
						// Formats the maximum recording time in seconds as HH:MM:SS. 3725 gives
						// 3725/3600 = 1, 3725/60 % 60 = 2 and 3725 % 60 = 5, shown as 01:02:05.
						int sec = Integer.valueOf(max_rec_time);

						recordTimeTextView.setText(String.format("%02d", sec / 3600) + ":" + String.format("%02d", sec /60 % 60) + ":" + String.format("%02d", sec % 60));
					}
								
				}
			});
			
		}
	}

	/**
	 * Caches and wires the left panel: mode switch, EV toggle with its slider, and menu. The panel
	 * starts GONE until a tap reveals it.
	 */
	private void initMovieLeftPanel()
	{

		movie_leftPanel = (RelativeLayout) findViewById(R.id.layout_left);
		movie_leftPanel.setVisibility(View.GONE);

		button_changeMode = (Button) findViewById(R.id.button_mode_switch);
		button_changeMode.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(mode == 1)
					changeMode(0);
				else
					changeMode(1);
			}
		});
		
		button_MovieEV = (Button) findViewById(R.id.button_MovieEV);
		button_MovieEV.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// The EV slider can be opened or closed only while not recording. Each press flips
				// hideEV and the button's background.
				if(!isRecording)
				{
					if(hideEV)
					{
						hideEV = false;
						seekBar_MovieEV.setVisibility(View.VISIBLE);
						button_MovieEV.setBackgroundResource(R.drawable.ev_adjust);
					}		
					else
					{		
						hideEV = true;
						seekBar_MovieEV.setVisibility(View.GONE);		
						button_MovieEV.setBackgroundResource(R.drawable.ev_off);
					}			
				}
			}
		});
		
		seekBar_MovieEV = (SeekBar) findViewById(R.id.seekBar_MovieEV);
		seekBar_MovieEV.setVisibility(View.GONE);
		button_MovieEV.setBackgroundResource(R.drawable.ev_off);
		// The new EV value is sent once, when the finger lifts, on a worker thread, and only when
		// not recording. Dragging alone sends nothing.
		seekBar_MovieEV.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
				if(!isRecording)
				{
					new Thread(new Runnable() {

						@Override
						public void run() {
							NVTKitModel.setMovieEV(String.valueOf(seekBar_MovieEV.getProgress()));
						}
					}).start();
				}
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				
			}
		});

		// The menu activity opens only while not recording; a press during recording does nothing.
		button_menu = (Button) findViewById(R.id.button_menu);
		button_menu.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
			
				if(!isRecording)
				{
					Intent intent=new Intent();
					intent.setClass(VideoActivity.this, MenuActivity.class);
					startActivity(intent);
				}
			}
		});

	}
	//拍摄控制栏

	private void initMovieRightPanel() {

		movie_rightPanel = (RelativeLayout) findViewById(R.id.layout_right);
		movie_rightPanel.setVisibility(View.GONE);

		button_album = (Button) findViewById(R.id.button_album);
		button_album.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				MainActivity.toalbum = 1;  
				VideoActivity.this.finish();
			}
		});

		// Toggles recording with the same stop/refresh/restart sequence as the shutter's video
		// path, but without the shutter_press guard.
		button_record = (Button) findViewById(R.id.button_record);
		button_record.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				seekBar_MovieEV.setVisibility(View.GONE);
				setLoading(true);



				new Thread(new Runnable() {
					public void run() {
						if(isRecording == false)
						{
							NVTKitModel.recordStart();
							isRecording = true;
							setRecordUI();
						}
						else
						{
							NVTKitModel.recordStop();
							isRecording = false;
							checkDeviceStatus();
							setRecordUI();
						}
						setLoading(false);
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						NVTKitModel.videoPlayForLiveView(VideoActivity.this, VideoActivity.this, videoHandler, holder, mSurface);
						NVTKitModel.autoTestDone();	
					}
				}).start();

			}
		});

		button_pic_on_record = (Button) findViewById(R.id.button_pic_on_record);
		button_pic_on_record.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				// A picture during recording is requested only while recording; otherwise a toast
				// says so.
				if(isRecording){
					setLoading(true);
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							String r = NVTKitModel.takePictureOnRecord();
							if(r != null)
							{
								runOnUiThread(new Runnable() {
									public void run() {
									}
								});
							}
							setLoading(false);
							NVTKitModel.autoTestDone();	
						}
					}).start();



				}
				else
				{
					Toast.makeText(VideoActivity.this, "IS NOT RECORD!", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
	}
	
	/**
	 * Caches the top-panel views that checkDeviceStatus and setRecordUI fill with resolution,
	 * remaining time or count, and battery.
	 */
	private void initMovieTopPanel()
	{
		movie_topPanel = (RelativeLayout) findViewById(R.id.layout_top);
		movie_topPanel.setVisibility(View.GONE);
		resTextView = (TextView) findViewById(R.id.textView_top_resolution);
		recordTimeTextView = (TextView) findViewById(R.id.textView_top_max_record_time);
		imageView_battery = (ImageView) findViewById(R.id.imageView_battery);
		
	}
	
	/**
	 * Caches the photo right panel. Its album button opens ListActivity, and its capture button
	 * takes a photo without the shutter's guards.
	 */
	private void initPhotoRightPanel()
	{
		photo_rightPanel = (RelativeLayout) findViewById(R.id.photo_layout_right);
		photo_rightPanel.setVisibility(View.GONE);
		
		Button button_photo_album = (Button) findViewById(R.id.button_photo_album);
		button_photo_album.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				Intent intent = new Intent(VideoActivity.this, ListActivity.class);
				VideoActivity.this.startActivity(intent);
			}
		});
		
		button_capture = (Button) findViewById(R.id.button_capture);
		button_capture.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setLoading(true);
				new Thread(new Runnable() {
					public void run() {
						final Map result =NVTKitModel.takePhoto();
						runOnUiThread(new Runnable() {
							@SuppressLint("NewApi")
							public void run() {
								free_capture_num = (String) result.get("FREEPICNUM");
								recordTimeTextView.setText(free_capture_num);

							}
						});
						setLoading(false);
					}
				}).start();
				
			}
		});
	}
	
	/**
	 * The parameter shadows the field, so this.mode changes at once, before the device answers;
	 * later UI decisions already use the new mode. The worker waits one second after a successful
	 * change, starts the matching stream, then always refreshes status and closes the loading
	 * dialog.
	 */
	private void changeMode(final int mode)
	{
		this.mode = mode;
		setLoading(true);
		
		new Thread(new Runnable() {
			public void run() {	
				String ack = NVTKitModel.changeMode(mode);
				if(ack != null)
				{
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					if(mode == 0)
						NVTKitModel.videoPlayForPhotoCapture(VideoActivity.this, VideoActivity.this, videoHandler, holder, mSurface);
					else if(mode == 1)
						NVTKitModel.videoPlayForLiveView(VideoActivity.this, VideoActivity.this, videoHandler, holder, mSurface);
					
				}
				else
				{
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(VideoActivity.this, "changeMode fail!!!", Toast.LENGTH_SHORT).show();
						}
					});
				}
				checkDeviceStatus();
				setLoading(false);
				NVTKitModel.autoTestDone();	
			}
		}).start();
		
		// The button shows the mode it will switch to next: the still image while in mode 1, the
		// video image otherwise.
		if(mode == 1)
			button_changeMode.setBackgroundResource(R.drawable.mode_changeto_still);
		else
			button_changeMode.setBackgroundResource(R.drawable.mode_changeto_video);

		setMovieVisible(View.GONE);
		setPhotoVisible(View.GONE);
		
		
		seekBar_MovieEV.setVisibility(View.GONE);
	}

	/**
	 * Safe to call from any thread because the work is posted to the UI thread. Both branches set
	 * the record buttons and album button for the current isRecording and leave the movie panels
	 * INVISIBLE.
	 */
	private void setRecordUI()
	{
		runOnUiThread(new Runnable() {
			public void run() {
				if(isRecording == false)
				{
					image_record.setVisibility(View.INVISIBLE);
					button_record.setBackgroundResource(R.drawable.shutter_rec_start);
					button_pic_on_record.setBackgroundResource(R.drawable.shutter_capture_instill_lock);
					button_album.setBackgroundResource(R.drawable.pbk);
					

					setMovieVisible(View.INVISIBLE);
					hidePanel = true;
				}
				else
				{

					button_record.setBackgroundResource(R.drawable.shutter_rec_stop);
					button_pic_on_record.setBackgroundResource(R.drawable.shutter_capture_instill);
					button_album.setBackgroundResource(R.drawable.pbk_lock);

					setMovieVisible(View.INVISIBLE);


					recordTimeTextView.setText("(Recording...)");
				
					hidePanel = true;
				}
			}
		});
	}
	
	/**
	 * isLoading keeps repeated open calls from stacking dialogs. Posting keeps opens and closes
	 * from worker threads in the order they were made.
	 */
	private void setLoading(final boolean isOpen)
	{
		runOnUiThread(new Runnable() {
			public void run() {
				if(isOpen)
				{
					if(!isLoading)
					{
						pausedialog = ProgressDialog.show(VideoActivity.this, getString(R.string.process), getString(R.string.plswait), true);
						isLoading = true;		
					}
				}
				else 
				{
					isLoading = false;
					pausedialog.dismiss();	
				}
			}
		});
	}
	
	/**
	 * Sets one clickable state on every record, album, mode, EV, menu and capture control at once.
	 */
	private void setClickable(boolean isClickable) {
		button_record.setClickable(isClickable);
		button_pic_on_record.setClickable(isClickable);
		button_album.setClickable(isClickable);
		button_changeMode.setClickable(isClickable);
		button_MovieEV.setClickable(isClickable);
		seekBar_MovieEV.setClickable(isClickable);
		button_menu.setClickable(isClickable);
		button_capture.setClickable(isClickable);
	}

	/**
	 * Reuses psDialog for the connection-failure prompt, and isProcessing keeps it from being
	 * shown twice. One button closes the activity; the other closes the prompt and calls
	 * onResumeTask again.
	 */
	private void setProcessing(final boolean is)
	{
		runOnUiThread(new Runnable() {
			public void run() {
				if(is)
				{
					if(!isProcessing)
					{
						isProcessing = true;
						psDialog.setMessage(getString(R.string.connectionfail));
						psDialog.setCancelable(false);
						psDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.localfile), new DialogInterface.OnClickListener() {
				          
							@Override
				            public void onClick(DialogInterface dialog, int which) {
								setProcessing(false);
								VideoActivity.this.finish();
				            }
				        });
						psDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.tryagain), new DialogInterface.OnClickListener() {
					          
							@Override
				            public void onClick(DialogInterface dialog, int which) {
								setProcessing(false);
								onResumeTask();
				            }
				        });
						psDialog.show();	
					}
				}
				else
				{
					isProcessing = false;
					psDialog.dismiss();
				}
			}
		});
	}
	
	/**
	 * Sends the EV value on a worker thread. autoTestDone is called only when the device
	 * acknowledges.
	 */
	private void setEV(final String which)
	{

		new Thread(new Runnable() {
			public void run() {		
				String ack = NVTKitModel.setMovieEV(which);
				if(ack != null)
					NVTKitModel.autoTestDone();
			}
		}).start();

	}
	
	
	/**
	 * Passed to every videoPlay call as the player's message target. It ignores all messages.
	 */
	private Handler videoHandler = new Handler()
	{
		public void handleMessage(Message msg) {
		}
	};
	
	
	
	/**
	 * Row cache for childmenuAdapter, so each recycled row skips its findViewById lookup.
	 */
	private class MyViewHolder {
		TextView menutextView;
	}

	/**
	 * Receives device events set up through setWifiEventListener, with msg.obj as a string. For
	 * strings where isContainExactWord finds "&", "2&" matches are ignored, and "1&0", "3&0",
	 * "5&0" and "6&0" click the mode, menu, record and picture-on-record buttons. The others call
	 * autoTestDone. Plain codes 6, 1, -9 and 7 show messages; 6 also offers to close.
	 */
	private Handler eventHandler = new Handler(){
        @SuppressLint("NewApi") 
		public void handleMessage(Message msg) {

        	String option = msg.obj.toString();
        	if(Util.isContainExactWord(option,"&"))
        	{
        		if(Util.isContainExactWord(option,"2&"))
        			return;
        		
        		switch(option)
        		{
        		case "1&0":
        			button_changeMode.callOnClick();
        			return;
        		case "3&0":
        			button_menu.callOnClick();
        			return;
        		case "5&0":
        			button_record.callOnClick();
        			return;
        		case "6&0":
        			button_pic_on_record.callOnClick();
        			return;
        		}
        		

        		
        		
        		new Thread(new Runnable() {
					
					@Override
					public void run() {
						NVTKitModel.autoTestDone();
					}
				}).start();
        	}
			else if(option.equals(String.valueOf(6)))
			{
		    	Toast.makeText(VideoActivity.this,"Device Power Off!!!", Toast.LENGTH_SHORT).show();
				psDialog = new ProgressDialog(VideoActivity.this);
				psDialog.setMessage("Device Power Off!!! close APP");
				psDialog.setCancelable(false);
				psDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "OK", new DialogInterface.OnClickListener() {
		          
					@Override
		            public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						VideoActivity.this.finish();
		            }
		        });
				psDialog.show();				
			}
			else if(option.equals(String.valueOf(1)))
			{
//				Motion Detect
				Toast.makeText(VideoActivity.this,"Motion Detect!!!!!", Toast.LENGTH_SHORT).show();
			}
			else if(option.equals(String.valueOf(-9)))
			{
//				Slow card
				Toast.makeText(VideoActivity.this,"Slow Card!!!!!", Toast.LENGTH_SHORT).show();
			}
			else if(option.equals(String.valueOf(7)))
			{
//				Remove by other
				Toast.makeText(VideoActivity.this,"Remove by other!!!!!", Toast.LENGTH_SHORT).show();
			}	
        } 
	};
	
	
	/**
	 * Runs on the timer's thread every second. While recording, it flips isOn, and each flip that
	 * turns it off posts a UI change hiding image_record.
	 */
	public class MyTimerTask extends TimerTask {
		boolean isOn = true;
		@Override
	    public void run() {
			if(isRecording)
			{
				if(isOn)
		    	{
		    		runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							image_record.setVisibility(View.GONE);
							
						}
					});
		    		
		    		isOn = false;
		    	}
		    	else
		    	{
		    		runOnUiThread(new Runnable() {	
						@Override
						public void run() {
						}
					});
		    		
		    		isOn = true;
		    	}
			}
		
	    }
	}
	/**
	 * The main-thread blink loop reposts itself every second until onPause removes it. In mode 1
	 * it alternates the two markers while recording and hides both otherwise; other modes leave
	 * them untouched.
	 */
	private Runnable mRunnable = new Runnable() {  
	    @Override  
	    public void run() {  

	    	
	    	if(mode == 1)
	    	{
		    	if(isRecording == true)
		        {
		        	if(rec_flash==true)
		        	{
		        		rec_view.setVisibility(View.VISIBLE);
		        		rec_view2.setVisibility(View.GONE);
		        		rec_flash=false;
		        	}
		        	else
		        	{
		        		rec_flash=true;
		        		rec_view.setVisibility(View.GONE);
		        		rec_view2.setVisibility(View.VISIBLE);
	    
		        	} 
		        }
		        else
		        {
		        	rec_view.setVisibility(View.GONE);
		        	rec_view2.setVisibility(View.GONE);
		        }
		        
	    	}
	        	
	    	myHandler.postDelayed(mRunnable, 1000); 

	    }

	};  
	
	 /**
	  * Adapter for the pop-up list. initPopWindow assigns list directly, and a null list shows no
	  * rows.
	  */
	 private class childmenuAdapter extends BaseAdapter {

			LayoutInflater inflater;
			List list ;
			String curSSID; // 保存当前连接的SSID
			
			Context mContext = null;

			public childmenuAdapter(Context context ) {
				this.mContext = context;
			}

			@Override
			public int getCount() {
				return list != null ? list.size() : 0;
			}

			@Override
			public Object getItem(int position) {
				return position;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				MyViewHolder holder;
				if (convertView == null) {
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.item_menu_lis2t, null);

					holder = new MyViewHolder();
					holder.menutextView = (TextView) convertView
							.findViewById(R.id.itemtext);
					convertView.setTag(holder);
				} else {
					holder = (MyViewHolder) convertView.getTag();
				}

				// Entries are cast to String, so the inner lists taken from child must hold
				// strings.
				String scanstr = (String) list.get(position);

				holder.menutextView.setText(scanstr);
				// Text size is scaled by fontrate, so 12 × 0.666 ≈ 8 at density 2.0. The row at
				// position menuflag is drawn in orange-red and the rest in white.
				holder.menutextView.setTextSize(12.0f*Global.fontrate);
				holder.menutextView.setTypeface(Typeface.MONOSPACE);
				if(menuflag == position)
				{
					holder.menutextView.setTextColor(Color.rgb(255, 51, 0));
				}
				else
				{
 	                holder.menutextView.setTextColor(Color.rgb(255, 255, 255));
				}
				
				if (curSSID != null && curSSID.equals("")) {
				}
				return convertView;
			}



			public void setCurSSID(String str) {
				this.curSSID = str;
			}

			public String getCurSSID() {
				if (curSSID != null) {
					return curSSID;
				} else {
					return null;
				}
			}
			public void setCurSSID(int position) {
			}

		}
	
}
