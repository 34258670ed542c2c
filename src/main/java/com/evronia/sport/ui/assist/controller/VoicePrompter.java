/*
 * Speaks workout prompts by queueing asset paths of short mp3 clips and playing them one after
 * another. playEvent queues clips for start, pause, resume and finish, and updateProgress may
 * queue a spoken split each time distance crosses a 500 m mark. The head of promptQueue is played
 * through a single MediaPlayer; onCompletion drops it and plays the next, and isSpeaking marks
 * that this chain is running. Audio focus changes can pause, duck or tear down playback and clear
 * the queue.
 */
package com.evronia.sport.ui.assist.controller;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class VoicePrompter implements AudioManager.OnAudioFocusChangeListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

	/*
	 * 语音事件类型定义
	 */
	public static final int EVENT_START = 0;
	public static final int EVENT_PAUSE = 1;
	public static final int EVENT_RESUME = 2;
	public static final int EVENT_FINISH = 3;

	/*
	 * 每个语音文件都对应一个KEY，并存放在promptFiles中
	 * /assets/sound/(boy|girl)_(.*).mp3
	 */
	HashMap<String, String> promptFiles = new HashMap<String, String>();

	int elapsedSeconds;
	int distance;
	int lastSplitTime = 0;
	int lastSplitDistance = 0;
	int targetMinutes = -1;
	int targetDistance = -1;
	int lastPace = 0;
	int halfKmIndex = 0;

	private ArrayList<String> promptQueue = new ArrayList<String>(); // 按顺序播放语音
	private Boolean isSpeaking = false;
	private String voiceGender = "girl"; // 声音类型

	BaseActivity activity;
	int sportType;
	MediaPlayer player;
	private AudioManager audioManager;

	public VoicePrompter(BaseActivity activity) {
		this.activity = activity;
		this.sportType = PreferenceHelper.getInt3(this.activity, "sport_type", 1);
		// The gender must be loaded before the map is filled, because every path below embeds it
		// and is fixed for this instance's lifetime.
		this.loadVoiceGender();

		player = new MediaPlayer();
		player.setOnPreparedListener(VoicePrompter.this);
		player.setOnCompletionListener(VoicePrompter.this);

		promptFiles.put("RUN_START", "sound/" + voiceGender + "_run_start.mp3");
		promptFiles.put("RUN_PAUSE", "sound/" + voiceGender + "_run_pause.mp3");
		promptFiles.put("RUN_RESUME",
				"sound/" + voiceGender + "_run_resume.mp3");
		promptFiles.put("RUN_FINISH",
				"sound/" + voiceGender + "_run_finish.mp3");
		promptFiles.put("0", "sound/" + voiceGender + "_0.mp3");
		promptFiles.put("1", "sound/" + voiceGender + "_1.mp3");
		promptFiles.put("2", "sound/" + voiceGender + "_2.mp3");
		promptFiles.put("3", "sound/" + voiceGender + "_3.mp3");
		promptFiles.put("4", "sound/" + voiceGender + "_4.mp3");
		promptFiles.put("5", "sound/" + voiceGender + "_5.mp3");
		promptFiles.put("6", "sound/" + voiceGender + "_6.mp3");
		promptFiles.put("7", "sound/" + voiceGender + "_7.mp3");
		promptFiles.put("8", "sound/" + voiceGender + "_8.mp3");
		promptFiles.put("9", "sound/" + voiceGender + "_9.mp3");
		promptFiles.put("TWO", "sound/" + voiceGender + "_two.mp3");
		promptFiles.put("HAVE_ALREADY", "sound/" + voiceGender
				+ "_you_have_already.mp3");
		promptFiles.put("ALREADY", "sound/" + voiceGender + "_already.mp3");
		promptFiles.put("HUNDRED", "sound/" + voiceGender + "_hundred.mp3");
		promptFiles.put("DECADE", "sound/" + voiceGender + "_decade.mp3");
		promptFiles.put("KILOMETER", "sound/" + voiceGender + "_kilometre.mp3");
		promptFiles.put("ELAPSED_TIME", "sound/" + voiceGender
				+ "_elapsed_time.mp3");
		promptFiles.put("MINUTE", "sound/" + voiceGender + "_minute.mp3");
		promptFiles.put("SECONDS", "sound/" + voiceGender + "_seconds.mp3");
		promptFiles.put("HOURS", "sound/" + voiceGender + "_hours.mp3");
		promptFiles.put("LAST_MILE_PACE", "sound/" + voiceGender
				+ "_last_mile_pace.mp3");
		promptFiles.put("RUNNING", "sound/" + voiceGender + "_running.mp3");
		promptFiles.put("CYCLING", "sound/" + voiceGender + "_cycling.mp3");
		promptFiles
				.put("YOU_GREAT", "sound/" + voiceGender + "_you_great.mp3");
		promptFiles.put("TARGET_TIME_FINISH", "sound/" + voiceGender
				+ "_target_time_finish.mp3");
		promptFiles.put("TARGET_DISTANCE_FINISH", "sound/" + voiceGender
				+ "_target_distance_finish.mp3");
		promptFiles.put("LAST_SPEED", "sound/" + voiceGender + "_last_speed.mp3");
		promptFiles.put("KILOMETERS_HOUR", "sound/" + voiceGender + "_kilometers_hour.mp3");
		promptFiles.put("POINT", "sound/" + voiceGender + "_point.mp3");

		audioManager = (AudioManager) this.activity.getSystemService(Context.AUDIO_SERVICE);
	}

	/*
	 * 加载设置的声音类型
	 */
	private void loadVoiceGender() {
		// A stored 0 selects boy clips, a 1 or a missing value girl clips, and any other value boy
		// clips.
		switch (PreferenceHelper.getInt3(activity, "sport_vioce_type", 1)) {
		case 0:
			this.voiceGender = "boy";
			break;
		case 1:
			this.voiceGender = "girl";
			break;
		default:
			this.voiceGender = "boy";
			break;
		}
	}

	/*
	 * 设置目标
	 */
	public void setTargets(int minutes, int distance) {
		// -1 is treated as no target by the finish checks in playEvent.
		this.targetMinutes = minutes;
		this.targetDistance = distance;
	}

	/*
	 * 更新当前的数据
	 */
	public void updateProgress(int elapsedSeconds, int distance) {
		this.elapsedSeconds = elapsedSeconds;
		this.distance = distance; //单位：米
		// Every progress update may trigger a spoken split.
		this.announceSplit();
	}

	/*
	 * 设置当前的运动类型
	 */
	public void setSportType(int sportType) {
		this.sportType = sportType;
	}

	/*
	 * 根据事件类型播放相应的语音
	 */
	public void playEvent(int event) {
		switch (event) {
		case VoicePrompter.EVENT_START:
			promptQueue.add(promptFiles.get("RUN_START"));
			break;
		case VoicePrompter.EVENT_PAUSE:
			promptQueue.add(promptFiles.get("RUN_PAUSE"));
			break;
		case VoicePrompter.EVENT_RESUME:
			promptQueue.add(promptFiles.get("RUN_RESUME"));
			break;
		case VoicePrompter.EVENT_FINISH:
			// Minutes are truncated, so 1799 s counts as 29 minutes and misses a 30 minute target.
			if (targetMinutes != -1) {
				if (elapsedSeconds / 60 >= targetMinutes) {
					promptQueue.add(promptFiles.get("TARGET_TIME_FINISH"));
				}
			}
			if (targetDistance != -1) {
				if (distance >= targetDistance) {
					promptQueue.add(promptFiles.get("TARGET_DISTANCE_FINISH"));
				}
			}
			promptQueue.add(promptFiles.get("RUN_FINISH"));
			break;
		default:
			break;
		}

		// When clips are already playing, new ones just wait and are reached by onCompletion;
		// otherwise focus is taken and the head is started here.
		if (!this.isSpeaking) {
			this.isSpeaking = true;
			// 获得音频焦点
			audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
			this.playSound(promptQueue.get(0));
		}
	}

	/*
	 * 播报每0.5KM的时间
	 */
	private void announceSplit() {
		// Time and distance are measured since the last whole-kilometre split.
		int time = elapsedSeconds - lastSplitTime;
		int rawDistance = distance - lastSplitDistance;

		// halfKmIndex is the number of whole 500 m units covered, e.g. 1020 m gives 2, so this
		// runs once per 500 m crossed.
		if (distance / 500 != halfKmIndex) {
			halfKmIndex = distance / 500;
			// Only whole kilometres close a split; pace is seconds per kilometre, e.g. 300 s over
			// 1000 m gives 300.
			if (halfKmIndex % 2 == 0) {
				lastSplitTime = elapsedSeconds;
				lastSplitDistance = distance;
				lastPace = (int)(time * 1.f / rawDistance * 1000.f + 0.5f);
				if (lastPace > 5999) lastPace = 5999; // less than 99:59!
			}

			if (!this.shouldAnnounce())
				return;

			// A split that arrives while other clips are playing is dropped, not queued.
			if (this.isSpeaking)
				return;
			this.isSpeaking = true;

			if (this.sportType == 1) {
				promptQueue.add(promptFiles.get("ALREADY"));
				promptQueue.add(promptFiles.get("RUNNING"));
			} else if (this.sportType == 4) {
				promptQueue.add(promptFiles.get("ALREADY"));
				promptQueue.add(promptFiles.get("CYCLING"));
			} else {
				promptQueue.add(promptFiles.get("HAVE_ALREADY"));
			}
			// Distance is spoken as kilometres plus one decimal of hundreds of metres: 1520 m
			// gives 1 point 5, and 520 m gives 0 point 5.
			queueNumber(distance / 1000); //km
			if ((distance % 1000) / 100 != 0) {
				if (distance / 1000 == 0)
					promptQueue.add(promptFiles.get("0"));
				promptQueue.add(promptFiles.get("POINT"));
				// 小数位为2时读作"二"
				if ((distance % 1000) / 100 == 2)
					promptQueue.add(promptFiles.get("2"));
				else
					queueNumber((distance % 1000) / 100); //100m
			}
			promptQueue.add(promptFiles.get("KILOMETER"));
			promptQueue.add(promptFiles.get("ELAPSED_TIME"));
			// queueNumber returns false for zero, so empty units are skipped: 3725 s is spoken as
			// 1 hour, 2 minutes, 5 seconds.
			if (queueNumber(elapsedSeconds / 3600))
				promptQueue.add(promptFiles.get("HOURS"));
			if (queueNumber((elapsedSeconds % 3600) / 60))
				promptQueue.add(promptFiles.get("MINUTE"));
			if (queueNumber(((elapsedSeconds % 3600) % 60)))
				promptQueue.add(promptFiles.get("SECONDS"));

			// lastPace stays 0 until the first whole-kilometre split, so no pace or speed is
			// spoken before then.
			if (lastPace != 0) {
				if (this.sportType == 4) {
					// 骑行时播报以公里/小时为单位的当前速度
					promptQueue.add(promptFiles.get("LAST_SPEED"));
					// Speed comes from the last full split's pace: 3600 / lastPace, e.g. 120 s per
					// km gives 30 km/h.
					queueNumber((int)(3600.f / lastPace + 0.5f));
					promptQueue.add(promptFiles.get("KILOMETERS_HOUR"));
				} else {
					promptQueue.add(promptFiles.get("LAST_MILE_PACE"));
					// Pace is read as minutes and seconds, e.g. 330 gives 5 minutes 30 seconds.
					if (queueNumber((lastPace % 3600) / 60))
						promptQueue.add(promptFiles.get("MINUTE"));
					if (queueNumber(((lastPace % 3600) % 60)))
						promptQueue.add(promptFiles.get("SECONDS"));
				}
			}

			// && binds tighter than ||, so praise starts at 5 km for running and at 15 km for
			// cycling.
			if (this.sportType == 1 && halfKmIndex >= 10 || this.sportType == 4 && halfKmIndex >= 30) {
				promptQueue.add(promptFiles.get("YOU_GREAT")); //只有到达一定的公里数后，才有YOU_GREAT
			}

			this.playSound(promptQueue.get(0));
		}
	}

	/*
	 * 判断是否满足播报频率
	 */
	private boolean shouldAnnounce() {
		// Rate 2 (the default) announces every kilometre, 3 every two kilometres, 0 never, and any
		// other value every 500 m.
		switch (PreferenceHelper.getInt3(activity, "sport_vioce_rate", 2)) {
		case 2:	// 1公里/次
			if (halfKmIndex % 2 != 0)
				return false;
			break;
		case 3:	// 2公里/次
			if (halfKmIndex % 4 != 0)
				return false;
			break;
		case 0:	// 不播报
			return false;
		}
		return true;
	}

	/*
	 * 若数字不为0（已加入队列），则返回TRUE
	 */
	private Boolean queueNumber(int num) {
		// 百
		int hundred = num / 100;
		// The number is split into hundreds, tens and units digits, each looked up by its digit
		// key; 215 becomes 2, HUNDRED, DECADE, 5.
		if (hundred > 0) {
			promptQueue.add(promptFiles.get("" + hundred));
			promptQueue.add(promptFiles.get("HUNDRED"));
		}
		// 十
		int decade = (num % 100) / 10;
		if (decade > 0) {
			// A tens digit of 1 is spoken as the DECADE clip alone.
			if (decade != 1)
				promptQueue.add(promptFiles.get("" + decade));
			promptQueue.add(promptFiles.get("DECADE"));
		}
		// 个
		int single = (num % 100) % 10;
		if (single > 0) {
			// A lone 2 uses the TWO clip, while a 2 inside a larger number uses the digit clip.
			if (hundred == 0 && decade == 0 && single == 2)
				promptQueue.add(promptFiles.get("TWO"));
			else
				promptQueue.add(promptFiles.get("" + single));
		}

		// Zero queues nothing, which lets callers skip the unit word that would follow.
		if (hundred == 0 && decade == 0 && single == 0)
			return false;
		return true;
	}

	/*
	 * 播放语音
	 */
	public void playSound(String soundPath) {
		try {
			// The player is reset for reuse, or rebuilt with both listeners if a full focus loss
			// released it.
			if (player != null) {
				player.reset();
			} else {
				player = new MediaPlayer();
				player.setOnPreparedListener(VoicePrompter.this);
				player.setOnCompletionListener(VoicePrompter.this);
			}
			AssetFileDescriptor afd = this.activity.getAssets().openFd(soundPath);
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			// Preparation is asynchronous; onPrepared starts playback, and any failure here is
			// only printed.
			player.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * 当前语音播放完成后播放队列中的下一条，队列为空时取消this.isSpeaking标记并释放音频焦点
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		// The head of the queue is the clip that just finished.
		promptQueue.remove(0);
		if (promptQueue.size() != 0) {
			this.playSound(promptQueue.get(0));
		} else {
			promptQueue.clear();
			this.isSpeaking = false;
			this.releaseAudioFocus();
		}
	}

	/*
	 * 当音频加载完成后，开始播放声音
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
	}

	public void releaseAudioFocus() {
		if (audioManager != null) {
			audioManager.abandonAudioFocus(this);
		}
	}

	// 失去/获得焦点时的回调
	@Override  
	public void onAudioFocusChange(int focusChange) {  
		// After a full focus loss the player is null until playSound rebuilds it.
		if (this.player == null) return;
		switch (focusChange) {  
		// 获得焦点
		case AudioManager.AUDIOFOCUS_GAIN:  
			// Gaining focus resumes playback and restores the volume lowered by ducking.
			player.start();  
			player.setVolume(1.0f, 1.0f);  
			break;  
		// 暂时失去焦点  
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
			if (player.isPlaying()) player.pause();  
			break;  
		// 暂时失去焦点并会很快重新获得，在这种情况下应该降低音量  
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:  
			if (player.isPlaying()) player.setVolume(0.1f, 0.1f);  
			break;  
		// 完全失去焦点  
		case AudioManager.AUDIOFOCUS_LOSS:  
			// A full loss releases the player, drops every pending clip and clears isSpeaking so
			// the next prompt starts a new chain.
			if (player.isPlaying()) player.stop();  
			player.release();  
			player = null;  
			promptQueue.clear();
			this.isSpeaking = false;
			this.releaseAudioFocus();
			break;  
		}  
	}
}
