/*
 * Runs a background loop that, every 100 ms while MainActivity.videomode is 1, packs control and
 * position values from VideoActivity's static fields into a space-separated text command with a
 * checksum and passes it to socThread.UDPSend. In the other direction, socThread delivers replies
 * to mhandler; messages with what 28 are parsed as a fixed sequence of tagged fields, and their
 * values are written into MainActivity's static status fields, with battery readings smoothed into
 * a percentage. onStart starts the loop and onDestroy stops it and closes the socket thread; both
 * also set MainActivity.openservice.
 */
package com.evronia.sport;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.tortetec.example.VideoActivity;

public class MyService extends Service{  
	
	private Context ctx; 
	private static final String TAG = "MyService"; 
	/**
	 * Direction flags sent after the longitude and latitude; they change only when the
	 * VideoActivity direction is 0 or 1, so any other value resends the previous flag.
	 */
	private String logdir = "0";
	private String latdir = "0";
	
	private String SEND_CAL_LOG = ""; 
	private String SEND_CAL_LAT = ""; 
	private String SEND_OREN = ""; 
	private String SEND_OREN2 = ""; 

	/**
	 * Starting at 255 makes a first reported status of 0 or 1 count as a change.
	 */
	private int lastlockstatus = 255;
	private int lastGPSstatus = 255;
	private int lastbat = 255;
	private int lastlandstatus = 255;
	
	/**
	 * Raw battery reading at or above which the percentage is reported as 100; it becomes 8150
	 * once a reading is processed while MainActivity.Flyversion is 15.
	 */
	private int batnum = 8350;
	/**
	 * Ring-buffer write position; starting at 3 means the first reading after the initial fill
	 * overwrites the last slot, and the index then wraps to 0.
	 */
	private int uiBattSlideIdx = 3;
	private int uiCurBatteryLvl = 0;
	private int uiCurBatteryADC;
	private int batcount = 4;
	/**
	 * Holds the last batcount (4) battery readings above 6000, which are averaged into
	 * uiCurBatteryADC.
	 */
	private int intArray[] = new int[batcount];
	
	/**
	 * While true, the next valid battery reading fills every slot of intArray, so the average
	 * starts at that value rather than at zero; onStart sets it again.
	 */
	private boolean FIRST_IN_SERVER = true;
	private int bcount = 0;
	private int lastfightmode = 255;
		
	private Handler myHandler = new Handler();
	
	private Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			// The packet is built and sent only in video mode, but the reschedule at the end runs
			// either way, so the loop keeps polling.
			if (MainActivity.videomode == 1) {
				if (VideoActivity.Lon_dir == 0) {
					logdir = "0";
				} else if (VideoActivity.Lon_dir == 1){
					logdir = "1";
				}
				if (VideoActivity.Lat_dir == 0) {
					latdir = "0";
				} else if (VideoActivity.Lat_dir == 1){
					latdir = "1";
				}
				
				// Longitude is left-padded with zeros to nine characters, e.g. 12345678 becomes
				// 012345678; a one-character value is replaced by nine zeros.
				SEND_CAL_LOG = String.valueOf(VideoActivity.SEND_Longitude);
				if (SEND_CAL_LOG.length() < 9) {
					if (SEND_CAL_LOG.length() == 8) {
						SEND_CAL_LOG = "0" + SEND_CAL_LOG;
					} else if (SEND_CAL_LOG.length() == 7) {
						SEND_CAL_LOG = "00" + SEND_CAL_LOG;
					} else if (SEND_CAL_LOG.length() == 6) {
						SEND_CAL_LOG = "000" + SEND_CAL_LOG;
					} else if (SEND_CAL_LOG.length() == 5) {
						SEND_CAL_LOG = "0000" + SEND_CAL_LOG;
					} else if (SEND_CAL_LOG.length() == 4) {
						SEND_CAL_LOG = "00000" + SEND_CAL_LOG;
					} else if (SEND_CAL_LOG.length() == 3) {
						SEND_CAL_LOG = "000000" + SEND_CAL_LOG;
					} else if (SEND_CAL_LOG.length() == 2) {
						SEND_CAL_LOG = "000000" + SEND_CAL_LOG;
					} else {
						SEND_CAL_LOG = "000000000";
					}
				}
				
				// Latitude is padded the same way to eight characters, e.g. 1234567 becomes
				// 01234567.
				SEND_CAL_LAT = String.valueOf(VideoActivity.SEND_Latitude);
				if (SEND_CAL_LAT.length() < 8) {
					if (SEND_CAL_LAT.length() == 7) {
						SEND_CAL_LAT = "0" + SEND_CAL_LAT;
					} else if (SEND_CAL_LAT.length() == 6) {
						SEND_CAL_LAT = "00" + SEND_CAL_LAT;
					} else if (SEND_CAL_LAT.length() == 5) {
						SEND_CAL_LAT = "000" + SEND_CAL_LAT;
					} else if (SEND_CAL_LAT.length() == 4) {
						SEND_CAL_LAT = "0000" + SEND_CAL_LAT;
					} else if (SEND_CAL_LAT.length() == 3) {
						SEND_CAL_LAT = "00000" + SEND_CAL_LAT;
					} else if (SEND_CAL_LAT.length() == 2) {
						SEND_CAL_LAT = "00000" + SEND_CAL_LAT;
					} else {
						SEND_CAL_LAT = "00000000";
					}
				}
				
				// Orientation is right-padded with zeros to ten characters, e.g. 1.2345 becomes
				// 1.23450000; values of one to three characters are replaced by 0.00000000.
				SEND_OREN = String.valueOf(VideoActivity.NOReagle);
				if (SEND_OREN.length() < 10) {
					if (SEND_OREN.length() == 9) {
						SEND_OREN = SEND_OREN + "0";
					} else if (SEND_OREN.length() == 8) {
						SEND_OREN = SEND_OREN + "00";
					} else if (SEND_OREN.length() == 7) {
						SEND_OREN = SEND_OREN + "000";
					} else if (SEND_OREN.length() == 6) {
						SEND_OREN = SEND_OREN + "0000";
					} else if (SEND_OREN.length() == 5) {
						SEND_OREN = SEND_OREN + "00000";
					} else if (SEND_OREN.length() == 4) {
						SEND_OREN = SEND_OREN + "000000";
					} else{
						SEND_OREN = "0.00000000";
					}
				}
				
				// Fields in order: up/down, roll, pitch, yaw, mode, padded longitude, its
				// direction, padded latitude, its direction and orientation, each followed by a
				// space.
				String str;	
				// In flight mode 4, once either UPDOWN or ROLL differs from 1000, the roll field
				// is sent as a fixed 1500; otherwise the live SENS_ROLL is sent.
				if (MainActivity.fightmode == 4
						&& (VideoActivity.SEND_UPDOWN != 1000 || VideoActivity.SENS_ROLL != 1000)) {
					str = String.valueOf(VideoActivity.SEND_UPDOWN) + " " + String.valueOf(1500) + " " + String.valueOf(VideoActivity.SENS_PITCH) + " "
							+ String.valueOf(VideoActivity.SEND_YAW) + " " + String.valueOf(VideoActivity.SEND_MODE) + " " 
							+ SEND_CAL_LOG + " " + logdir + " " + SEND_CAL_LAT + " " + latdir + " " + SEND_OREN + " "; 
				} else {
					str = String.valueOf(VideoActivity.SEND_UPDOWN) + " " + String.valueOf(VideoActivity.SENS_ROLL) + " " + String.valueOf(VideoActivity.SENS_PITCH) + " "
							+ String.valueOf(VideoActivity.SEND_YAW) + " " + String.valueOf(VideoActivity.SEND_MODE) + " " 
							+ SEND_CAL_LOG + " " + logdir + " " + SEND_CAL_LAT + " " + latdir + " " + SEND_OREN + " ";
				}
				
				
				// The checksum covers everything up to and including the trailing space.
				char key = checksum(str);
				char char1 = '0';
				
				// checksum character, a '0' and a terminating NUL
				str = str + String.valueOf(key) + String.valueOf(char1) + (char)0;
				// stopSocket in onDestroy sets socketThread to null, so a run that still fires
				// afterwards skips sending.
				if (socketThread != null) {
					socketThread.UDPSend(str);
				}
			}
			myHandler.postDelayed(mRunnable, 100);//控制命令发送间隔
		}
	};
	
	// Sum of the character codes of the command, truncated to a char
	private char checksum(String str) {
		int Key = 0;
		if (str != null) {
			int len = str.length();
			for (int i = 0; i < len; i++) {
				// Each character is matched as a one-character string; each listed symbol adds its
				// character code, and a digit adds its value plus 48, which is also its code, e.g.
				// "1 " gives 49 + 32 = 81, the char 'Q'.
				String str1 =str.substring(i,i+1);
				
				if (str1.equals("-")) {
					Key += 45;
				} else if (str1.equals("E")) {
					Key += 69;
				} else if (str1.equals("W")) {
					Key += 87;
				} else if (str1.equals("N")) {
					Key += 78;
				} else if (str1.equals("S")) {
					Key += 83;
				} else if (str1.equals(" ")) {
					Key += 32;
				} else if (str1.equals(".")) {
					Key += 46;
				} else{
					// Any character not listed above reaches parseInt and throws
					// NumberFormatException.
					Key += Integer.parseInt(str1) + 48;
				}
				
			}
		}
		// The cast keeps only the low 16 bits of the sum.
		return (char) Key;
	}

    @Override  
    public IBinder onBind(Intent intent) {  
        // Binding is not supported; the service is driven only through start requests and
        // destruction.
        return null;  
    }  
    
    @Override  
    public void onCreate() {  
    	Log.e(TAG, "onCreate");
    	ctx=this;
    	// Created in onCreate, which runs on the main thread, so the parsing and the MainActivity
    	// writes below run on the main looper.
    	mhandler = new Handler(){  
            @Override  
            public void handleMessage(Message msg) {  
	            	try{
	    				if(null!=msg.obj){
	    					int curlockstatus;
	    					int flymode;
	    					int curbat;
	    					int curHight;
	    					int curlandstatus2;
	    					double batlevel;
	    					String getmessege = msg.obj.toString();
	    					// The raw text is published before any checks, for every non-null
	    					// message whatever its what code.
	    					MainActivity.getstr = getmessege;
							if(getmessege.trim().length()>0){
								// Tags are read in a fixed order: after each field the string is
								// cut at that field's closing tag, so the next indexOf searches
								// only later text. A missing tag gives -1, and a bad number fails
								// to parse; either exception jumps to the catch below, so fields
								// already processed in this message stay updated and the rest keep
								// their old values.
								if (msg.what == 28) {
									 
									 int firstpos = getmessege.indexOf("<Lat>");
									 int lastpos = getmessege.indexOf("</Lat>");
									 String Lat = getmessege.substring(firstpos + 5, lastpos);
									 getmessege = getmessege.substring(lastpos, getmessege.length());
									 
									 firstpos = getmessege.indexOf("<Lon>");
									 lastpos = getmessege.indexOf("</Lon>");
									 String Lon = getmessege.substring(firstpos + 5, lastpos);
									 
									 getmessege = getmessege.substring(lastpos, getmessege.length());
									 
									 firstpos = getmessege.indexOf("<Alt>");
									 lastpos = getmessege.indexOf("</Alt>");
									 String Alt = getmessege.substring(firstpos + 5, lastpos);
									 
									// The <Alt> value is used as landing status; only 0 or 1 is
									// copied into MainActivity.LANDSTATUS, and any other value
									// leaves it unchanged.
									curlandstatus2 =Integer.parseInt(Alt);
									 if(curlandstatus2!=lastlandstatus)
									 {
										 if (curlandstatus2 == 0) {
												MainActivity.LANDSTATUS = 0;
											} else if(curlandstatus2==1){
												MainActivity.LANDSTATUS = 1;
											}
			
									}
									lastlandstatus = curlandstatus2;
									 
									getmessege = getmessege.substring(lastpos, getmessege.length());
									 
									 
									 firstpos = getmessege.indexOf("<GPS>");
									 lastpos = getmessege.indexOf("</GPS>");
									 String GPS = getmessege.substring(firstpos + 5, lastpos);
									 int curGPSstatus = Integer.parseInt(GPS); 
										 // A GPS value below 3 sets GPSstatuschnage to 0, and 3 or
										 // more sets it to 1; the raw value goes to GPSNUM.
										 if(curGPSstatus<3){  
												MainActivity.GPSstatuschnage = 0; 
									 	}else {
												MainActivity.GPSstatuschnage = 1;
											}
										lastGPSstatus = curGPSstatus;
										MainActivity.GPSNUM = curGPSstatus; 
									 
									 
									getmessege = getmessege.substring(lastpos, getmessege.length());
									
									
									 firstpos = getmessege.indexOf("<OFFLAND>");
									 lastpos = getmessege.indexOf("</OFFLAND>");
	
									 String OFFLAND = getmessege.substring(firstpos + 9, lastpos);
									// Lock status is copied only when it has changed and is 0 or
									// 1.
									curlockstatus = Integer.valueOf(OFFLAND);
									if(curlockstatus!=lastlockstatus){
										Log.e("RECEIVE curlockstatus 22222 is ", String.valueOf(curlockstatus));
										if (curlockstatus == 0) {
											MainActivity.lockstatus = 0;
										} else if(curlockstatus==1){
											MainActivity.lockstatus = 1;
										}
									}
									lastlockstatus = curlockstatus;
								     
                                    getmessege = getmessege.substring(lastpos, getmessege.length());
									
									firstpos = getmessege.indexOf("<BAT>");
									lastpos = getmessege.indexOf("</BAT>");
									String BAT = getmessege.substring(firstpos + 5, lastpos);
									 // Parsed as a double so a decimal reading is accepted; curbat
									 // is its truncated integer part, and readings of 6000 or less
									 // are ignored.
									 batlevel = Double.valueOf(BAT);
									 curbat = (int) batlevel;
									if (curbat > 6000) {  
										if(FIRST_IN_SERVER)
										{
											for(bcount = 0;bcount < batcount; bcount++){
												intArray[bcount] = curbat;
											}
											lastbat = curbat;
											FIRST_IN_SERVER = false;
										}
										else{
										 
										 	// sliding average over the last batcount readings
										 	intArray[uiBattSlideIdx++] = curbat;
		
											if(uiBattSlideIdx >= batcount){
												uiBattSlideIdx = 0;
		
											}
											uiCurBatteryADC = 0;
	
											for(bcount = 0;bcount < batcount;bcount++){		
												uiCurBatteryADC +=intArray[bcount];
											}
											// Integer average of the four slots, e.g. after a fill
											// at 8000 a reading of 7600 gives (3 x 8000 + 7600) /
											// 4 = 7900.
											uiCurBatteryADC/= batcount;
											
											if(MainActivity.Flyversion==15)
											{
												batnum = 8150;
											}                     
											lastbat = uiCurBatteryADC;
											// The percentage is recomputed only when the newest
											// reading is below the average, as 7600 < 7900 above;
											// equal or higher readings leave batrate and BATwarn
											// unchanged.
											if(curbat<uiCurBatteryADC)
											{
												int batcent = 0;
		 										MainActivity.batchange = 1;
												// This compares the unsmoothed reading with batnum,
												// while the formulas below use the average.
												if (batlevel>=batnum) {
													MainActivity.batrate = 100;
													MainActivity.BATwarn = 0;
												} else {
													// With LANDSTATUS 0, the range 6400 to 7600 maps
													// linearly onto 0 to 100, e.g. an average of 7000
													// gives 600 * 100 / 1200 = 50; for any Flyversion
													// other than 0 or 15, batcent stays 0.
													if (MainActivity.LANDSTATUS == 0) {
														if(MainActivity.Flyversion==0)
														{
															batcent = (uiCurBatteryADC - 6400)
																	* 100 / 1200;
														}
														else if(MainActivity.Flyversion==15)
														{
															batcent = (uiCurBatteryADC - 6400)
																	* 100 / 1200;
														}												
			
													} else {
														
														// Otherwise the range spans 1600 and the result is
														// scaled down by band, e.g. 7200 gives 800 * 100 /
														// 1600 = 50, then times 0.65 = 32; averages of 8100
														// and above are not scaled.
														if(MainActivity.Flyversion==0)
														{
		
															batcent = (uiCurBatteryADC - 6400)
																	* 100 / 1600;
															if (uiCurBatteryADC <= 7100  ) {
																batcent = (int) (batcent * 0.4);
															} else if (uiCurBatteryADC < 7300 ) {
																batcent = (int) (batcent * 0.65);
															} else if (uiCurBatteryADC < 7900  ) {
																batcent = (int) (batcent * 0.9);
															} else if (uiCurBatteryADC > 7900 && uiCurBatteryADC < 8100  ) {
																batcent = (int) (batcent * 0.95);
															}
														}
														else if(MainActivity.Flyversion==15)
														{
															batcent = (uiCurBatteryADC- 6400)* 100 / 1600;
															if (uiCurBatteryADC <= 7100  ) {
																batcent = (int) (batcent * 0.4);
															} else if (uiCurBatteryADC < 7300 ) {
																batcent = (int) (batcent * 0.65);
															} else if (uiCurBatteryADC < 7900  ) {
																batcent = (int) (batcent * 0.9);
															} else if (uiCurBatteryADC > 7900 && uiCurBatteryADC < 8100  ) {
																batcent = (int) (batcent* 0.95);
															}
														}												
													}	
												   
													// The result is clamped to at most 100, and a zero
													// or negative result is shown as 1 rather than 0.
													if (batcent > 100) {
														batcent = 100;
													} 
													if (batcent > 0) {
														MainActivity.batrate = batcent;
													}
													else {
														MainActivity.batrate = 1;
													}
	
													// The warning is set only for 1 to 24 percent; a
													// batcent of zero or less clears it.
													if (batcent < 25 && batcent>0) {
														MainActivity.BATwarn = 1;
	
													} 
													else {
														MainActivity.BATwarn = 0;
													} 
												
												}
											}
										}
									}
									getmessege = getmessege.substring(lastpos, getmessege.length());      
									firstpos = getmessege.indexOf("<MODE>");
									lastpos = getmessege.indexOf("</MODE>");

									String MODE = getmessege.substring(firstpos + 6, lastpos); 
									 // fightmode is written only when it changes; it also decides
									 // which roll value the command loop sends.
									 flymode = Integer.valueOf(MODE);
									 if (flymode != lastfightmode) {
										 MainActivity.fightmode = flymode;
		
									 } 
									 lastfightmode = flymode;
									 getmessege = getmessege.substring(lastpos, getmessege.length());
									
									 firstpos = getmessege.indexOf("<HIGH>");
									 lastpos = getmessege.indexOf("</HIGH>");
         
									 String HIGH = getmessege.substring(firstpos + 6, lastpos);

									 double curhight  = Double.valueOf(HIGH);
									 // Height is divided by 100 and truncated, e.g. 250 gives 2; a
									 // result of 0 or below is stored as -1.
									 curHight = (int)(curhight/100.0);
									 
									 if(curHight > 0)
									 {
										 MainActivity.FLYHIGH = curHight;
							     	 
									 }
									  else{
									  MainActivity.FLYHIGH = -1;
								     	 
									   }
									 
									 getmessege = getmessege.substring(lastpos, getmessege.length());
									 firstpos = getmessege.indexOf("<LOW_VOT>");
									 lastpos = getmessege.indexOf("</LOW_VOT>");
	 
									 String LOW_VOT = getmessege.substring(firstpos + 9, lastpos);
									 // LOW_VOT must still parse as an integer; otherwise the catch
									 // skips every remaining field.
									 int LOW_VOT2 = Integer.valueOf(LOW_VOT);
									 
									 getmessege = getmessege.substring(lastpos, getmessege.length());
									 firstpos = getmessege.indexOf("<FW_VER>");
									 lastpos = getmessege.indexOf("</FW_VER>");
									 String FW_VER = getmessege.substring(firstpos + 8, lastpos);
									 int FWVER = Integer.valueOf(FW_VER);
									 
									 MainActivity.FWVERN = FWVER;
									 getmessege = getmessege.substring(lastpos, getmessege.length());
									 firstpos = getmessege.indexOf("<WATCH>");
									 lastpos = getmessege.indexOf("</WATCH>");
									 int AUTOTURN = Integer.valueOf(getmessege.substring(firstpos + 7, lastpos));
									 MainActivity.AUTOTURN = AUTOTURN;
									 getmessege = getmessege.substring(lastpos, getmessege.length());
									 
									 firstpos = getmessege.indexOf("<ROLL>");
									 lastpos = getmessege.indexOf("</ROLL>");
									 String ROLL = getmessege.substring(firstpos + 6, lastpos);
									 int curRoll = Integer.valueOf(ROLL);
									 // Attitude values arrive offset by 1000 and are stored
									 // centred on zero, but only within a window: roll 801 to 1199
									 // becomes -199 to 199, pitch -99 to 99 and yaw 0 to 369;
									 // values outside the window keep the previous reading.
									 if (curRoll > 800 && curRoll < 1200) {
										 MainActivity.ROLL = Integer.valueOf(ROLL)
												 - 1000;
									}
									 getmessege = getmessege.substring(lastpos, getmessege.length());
									 
									 firstpos = getmessege.indexOf("<PITCH>");
									 lastpos = getmessege.indexOf("</PITCH>");
									 String PITCH = getmessege.substring(firstpos + 7, lastpos);
									 int curPitch = Integer.valueOf(PITCH);
									 if (curPitch > 900 && curPitch < 1100) {
										 MainActivity.PITCH = curPitch - 1000;
									}
									getmessege = getmessege.substring(lastpos, getmessege.length());
									
									firstpos = getmessege.indexOf("<YAW>");
									lastpos = getmessege.indexOf("</YAW>");
									String YAW = getmessege.substring(firstpos + 5, lastpos);
									int curYAW = Integer.valueOf(YAW);
										if (curYAW > 999 && curYAW < 1370 ) {
											 MainActivity.YAW = curYAW - 1000;
										 }
									 getmessege = getmessege.substring(lastpos, getmessege.length());

									
									firstpos = getmessege.indexOf("<MAG_X>");
									lastpos = getmessege.indexOf("</MAG_X>");
									String MAG_X = getmessege.substring(firstpos + 7, lastpos);
									int curMAG_X = Integer.valueOf(MAG_X);
									// Magnetometer axes accept 0 to 2000 inclusive and are stored
									// as -1000 to 1000.
									if (curMAG_X >= 0 && curMAG_X <= 2000) {
										MainActivity.MAG_X = curMAG_X - 1000;
									}
									getmessege = getmessege.substring(lastpos, getmessege.length());
									
									firstpos = getmessege.indexOf("<MAG_Y>");
									lastpos = getmessege.indexOf("</MAG_Y>");
									String MAG_Y = getmessege.substring(firstpos + 7, lastpos);
									int curMAG_Y = Integer.valueOf(MAG_Y);
									if (curMAG_Y >= 0 && curMAG_Y <= 2000) {
										MainActivity.MAG_Y = curMAG_Y - 1000;
									}
									getmessege = getmessege.substring(lastpos, getmessege.length());
									
									firstpos = getmessege.indexOf("<MAG_Z>");
									lastpos = getmessege.indexOf("</MAG_Z>");
									String MAG_Z = getmessege.substring(firstpos + 7, lastpos);
									int curMAG_Z = Integer.valueOf(MAG_Z);
									if (curMAG_Z >= 0 && curMAG_Z <= 2000) {
										MainActivity.MAG_Z = curMAG_Z - 1000;
									}
   
								 }
							}
							else{
								Log.i("SPORTLINK","没有数据返回不更新");  
							}
	    				}
						}catch (Exception e) {
							Log.i("SPORTLINK","加载过程出现异常");  
							e.printStackTrace();
						}   
            };  
		}; 

		mhandlerSend = new Handler(){  
            @Override  
            public void handleMessage(Message msg) {  
            	// A null obj throws here and is only logged by the catch.
            	try{
					String result =msg.obj.toString();
					}catch (Exception e) {
						Log.i("SPORTLINK","加载过程出现异常");  
						e.printStackTrace();
					}
            };  
			}; 
     
        // socketThread is assigned here, so startSocket below finds it non-null and starts nothing
        // more.
        socketThread =new socThread(mhandler,mhandlerSend,ctx);
        socketThread.start(); 
        startSocket();
    }  
    
    @Override  
    public void onDestroy() {  
    	// Removing the callback stops the 100 ms loop before the socket thread is torn down.
    	myHandler.removeCallbacks(mRunnable);
        stopSocket();
        MainActivity.openservice = 0;
        FIRST_IN_SERVER = false;
    }  
    
    @Override  
    public void onStart(Intent intent, int startid) {  
    	// Each start request posts the runnable, which then reschedules itself; resetting
    	// FIRST_IN_SERVER makes the next battery reading refill the average.
    	myHandler.post(mRunnable);
    	MainActivity.openservice = 1;
    	FIRST_IN_SERVER = true;
    }  
    
    private void stopSocket() {
		if (socketThread != null) {
			// The thread is closed, then interrupted, then the field is set to null; the send loop
			// checks that field before each UDPSend.
			socketThread.close();
			socketThread.interrupt();
			socketThread = null;
		}
	}
	public void startSocket() {
		if (socketThread == null) {
			// Reuses the handlers built in onCreate, so it relies on onCreate having run.
			socketThread = new socThread(mhandler, mhandlerSend,ctx);
			socketThread.start();
		}
	}  
    
    socThread socketThread;
	Handler mhandler;
	Handler mhandlerSend;
	
}
