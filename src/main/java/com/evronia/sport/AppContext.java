package com.evronia.sport;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.evronia.lib.view.BannerView;
import com.evronia.sport.constants.AppConstants;
import com.evronia.sport.db.dao.HobbyDao;
import com.evronia.sport.model.HobbyInfo;
import com.evronia.sport.model.MemberInfo;
import com.evronia.sport.model.main.IndexInfo;
import com.evronia.sport.model.system.IMMessageInfo;
import com.evronia.sport.util.PreferenceHelper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * The Application: holds the logged-in member and the state the screens share, keeps the list of
 * open activities, and starts IM, the crash handler and storage at launch.
 */
public class AppContext extends Application {

	/**
	 * Null until onCreate runs.
	 */
	private static AppContext instance;

	/** Backgrounds of the five themes, in the order of the theme pages. */
	public int[] themeBackgrounds = {R.drawable.theme_bg_1, R.drawable.theme_bg_2, R.drawable.theme_bg_3,
			R.drawable.theme_bg_4, R.drawable.theme_bg_5};

	private MemberInfo member;
	private IMMessageInfo imMessageInfo;
	private AMapLocation location;
	private IndexInfo indexInfo;
	private int themeIndex;
	/** True while a sport is being recorded. */
	private boolean loggedIn;
	/** The chosen roadbook's id before a sport starts, then the running sport's id. */
	private String token = "";
	private final List<Activity> activities = new ArrayList<Activity>();
	/** The hobby dictionary (HobbyDao), read on first use and again by refreshHobbies. */
	private List<HobbyInfo> hobbyList;
	private List<HobbyInfo> hobbies;
	private List<HobbyInfo> interestHobbies;
	private Map<String, List<HobbyInfo>> subHobbyMap;

	public static AppContext getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		AppConstants.init(this);
		// Page 2 is the theme used when none was chosen.
		themeIndex = themeBackgrounds[PreferenceHelper.getInt(this, "theme_index", 2)];
		// Storage is set up before any HobbyDao read.
		LitePal.initialize(this);
		RongIM.init(this);
		RongImHandler.init(this);
		BannerView.initImageLoader(this);
		// Installed last, so a failure earlier in onCreate goes to the default handler.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
	}

	public MemberInfo getMember() {
		return member;
	}

	public void setMember(MemberInfo member) {
		this.member = member;
	}

	/** Connects IM with the token the server gave the member. */
	public void connectRongIM(String rytoken) {
		RongIM.connect(rytoken, new RongIMClient.ConnectCallback() {
			@Override
			public void onSuccess(String userId) {
				// The unread listener is registered only after a successful connect. Errors and a
				// rejected token are dropped without notice.
				RongImHandler.getInstance().registerUnreadCountListener();
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
			}

			@Override
			public void onTokenIncorrect() {
			}
		});
	}

	public IMMessageInfo getImMessageInfo() {
		return imMessageInfo;
	}

	public void setImMessageInfo(IMMessageInfo imMessageInfo) {
		this.imMessageInfo = imMessageInfo;
	}

	public AMapLocation getLocation() {
		return location;
	}

	public void setLocation(AMapLocation location) {
		this.location = location;
	}

	public IndexInfo getIndexInfo() {
		return indexInfo;
	}

	public void setIndexInfo(IndexInfo indexInfo) {
		this.indexInfo = indexInfo;
	}

	public int getThemeIndex() {
		return themeIndex;
	}

	public void setThemeIndex(int themeIndex) {
		this.themeIndex = themeIndex;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/** Sets the chosen roadbook's id, which the sport start reads back through getToken. */
	public void setUserId(String roadbookId) {
		this.token = roadbookId;
	}

	/**
	 * How the first version's screens show images with Universal Image Loader: cached in memory and
	 * on disk.
	 */
	public DisplayImageOptions getImageOptions() {
		// A new options object is built on every call.
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
	}

	/** The hobby kinds (top level). */
	public List<HobbyInfo> getHobbyList() {
		// The first call of any of the four getters reads the database on the calling thread.
		if (hobbyList == null) {
			refreshHobbies();
		}
		return hobbyList;
	}

	/** The sports of each hobby kind, by the kind's code. */
	public Map<String, List<HobbyInfo>> getSubHobbyMap() {
		if (subHobbyMap == null) {
			refreshHobbies();
		}
		return subHobbyMap;
	}

	/** Every sport hobby one can choose. */
	public List<HobbyInfo> getHobbies() {
		if (hobbies == null) {
			refreshHobbies();
		}
		return hobbies;
	}

	/** The sport hobbies the member chose. */
	public List<HobbyInfo> getInterestHobbies() {
		if (interestHobbies == null) {
			refreshHobbies();
		}
		return interestHobbies;
	}

	/** Reads the hobbies and the member's choice again from HobbyDao. */
	public void refreshHobbies() {
		// New collections replace the old ones, so lists returned earlier keep their old contents.
		hobbyList = new ArrayList<HobbyInfo>();
		hobbies = new ArrayList<HobbyInfo>();
		interestHobbies = new ArrayList<HobbyInfo>();
		subHobbyMap = new HashMap<String, List<HobbyInfo>>();
		for (HobbyInfo hobby : new HobbyDao().findAll()) {
			// An empty parent code marks a top-level kind; every other entry is a sport filed
			// under its parent's code.
			if (hobby.getParentcode().isEmpty()) {
				hobbyList.add(hobby);
				continue;
			}
			hobbies.add(hobby);
			// 1 marks a hobby the member chose.
			if (hobby.getInterest() == 1) {
				interestHobbies.add(hobby);
			}
			if (!subHobbyMap.containsKey(hobby.getParentcode())) {
				subHobbyMap.put(hobby.getParentcode(), new ArrayList<HobbyInfo>());
			}
			subHobbyMap.get(hobby.getParentcode()).add(hobby);
		}
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public boolean isActivityRunning(String className) {
		for (Activity activity : activities) {
			// Matches the fully qualified class name, and only among activities that called
			// addActivity.
			if (activity.getClass().getName().equals(className)) {
				return true;
			}
		}
		return false;
	}

	/** Closes every open activity and ends the process. */
	public void exitApp() {
		// Iterates a copy so the list may change while activities finish.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/** 0: the version name; otherwise the version code. */
	public String getVersionInfo(int type) {
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			return type == 0 ? info.versionName : String.valueOf(info.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			// An empty string when the package cannot be found.
			return "";
		}
	}

	/** Pads the view's top by the status bar's height, for screens drawn under a translucent bar. */
	public static void applyStatusBarPadding(Activity activity, View view) {
		int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
		// Adds to the existing top padding, so a second call pads twice.
		view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(),
				view.getPaddingBottom());
	}
}
