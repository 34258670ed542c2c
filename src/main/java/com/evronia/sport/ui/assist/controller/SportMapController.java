/*
 * Drives an AMap map for a sport session and acts as its location source. When the map activates
 * it, an AMap location client sends high-accuracy fixes every 5 seconds. Every usable fix moves
 * the map's location dot. GPS fixes with accuracy of 250 m or better also become sport points and,
 * while recording, extend the current track polyline and the total distance. refresh() clears the
 * map and redraws the roadbook, the tracks, the start marker and nearby users. User portraits load
 * on a background executor and are posted back to the main thread, and a generation counter drops
 * results that belong to an older refresh.
 */
package com.evronia.sport.ui.assist.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import com.evronia.lib.util.DeviceUtil;
import com.evronia.sport.R;
import com.evronia.sport.dao.CityDao;
import com.evronia.sport.model.CityInfo;
import com.evronia.sport.thread.TaskExecutor;
import com.evronia.sport.ui.assist.bean.MyRoadbookListInfo;
import com.evronia.sport.ui.assist.bean.NearroadbookuserInfo;
import com.evronia.sport.ui.assist.bean.SportPointInfo;
import com.evronia.sport.ui.assist.map.MapUtils;
import com.evronia.sport.util.UiUtil;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class SportMapController implements AMapLocationListener, LocationSource {

	private Context context;

	private AMap map;
	private AMapLocation lastLocation;

	private AMapLocationClientOption locationOption;
	private OnLocationChangedListener locationChangedListener;
	private AMapLocationClient locationClient;

	private SportMapListener listener;

	private boolean showRoadbook;
	private boolean myLocation;

	// 运动相关
	private boolean recording = false;
	/**
	 * The segment that new fixes are appended to. It is reset to null whenever a GPS fix arrives
	 * while not recording, so resuming starts a new segment in tracks.
	 */
	List<LatLng> currentTrack = null;
	private boolean enabled = true;
	Random random = new Random();
	ArrayList<List<LatLng>> tracks = new ArrayList<List<LatLng>>();
	/**
	 * One entry per drawn track, in the order of tracks; recordLocation extends the last entry,
	 * which belongs to currentTrack.
	 */
	private ArrayList<Polyline> polylines = new ArrayList<Polyline>();
	/**
	 * Chronological sport points; the succeed flag tells whether the point was taken while
	 * recording (true) or marks a pause (false).
	 */
	private List<SportPointInfo> points;
	private String cityCode = "";
	/**
	 * Sum in meters over all segments, as returned by MapUtils; recomputed on each recorded GPS
	 * fix.
	 */
	private int distance = 0;

	/**
	 * Lets recordLocation add the start marker only once; refresh() redraws it after each clear
	 * regardless of this flag.
	 */
	private boolean startMarkerPending = true;

	private MyRoadbookListInfo roadbook;
	private List<NearroadbookuserInfo> nearbyUsers;
	private PowerManager.WakeLock wakeLock;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Raised by each refresh(); portrait callbacks compare their captured value with it to drop
	 * results from an older refresh.
	 */
	private int refreshGeneration = 0;

	protected SportMapController(Context context, AMap map, boolean myLocation, boolean showRoadbook, SportMapListener listener) {
		super();
		this.context = context;
		this.map = map;
		this.myLocation = myLocation;
		this.showRoadbook = showRoadbook;
		// A null listener leaves the field null, and every callback site checks for null.
		if (listener != null) {
			this.listener = listener;
		}
		init();
	}

	protected void init() {
		setupMap();
	}

	private void acquireWakeLock() {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "mymap");
		wakeLock.acquire();
	}

	public String getCityCode() {
		return cityCode;
	}

	public boolean isRecording() {
		return recording;
	}

	public void setRecording(boolean recording) {
		this.recording = recording;
	}

	public MyRoadbookListInfo getRoadbook() {
		return roadbook;
	}

	public void setRoadbook(MyRoadbookListInfo roadbook) {
		this.roadbook = roadbook;
	}

	public List<NearroadbookuserInfo> getNearbyUsers() {
		return nearbyUsers;
	}

	public void setNearbyUsers(List<NearroadbookuserInfo> nearbyUsers) {
		this.nearbyUsers = nearbyUsers;
	}

	public AMapLocation getLastLocation() {
		return lastLocation;
	}

	public List<SportPointInfo> getPoints2() {
		return points;
	}

	public void setPoints2(List<SportPointInfo> points2) {
		this.points = points2;
	}

	public int getDistance() {
		return distance;
	}

	public void centerOnLocation() {
		if (lastLocation != null) {
			LatLng latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
			map.animateCamera(CameraUpdateFactory.changeLatLng(latLng));
		}
	}

	public LatLng[] getViewLatLngs(MapView mapView) {
		return MapUtils.getVisibleBounds(mapView, map);
	}

	private void setupMap() {
		map.getUiSettings().setMyLocationButtonEnabled(false);
		map.getUiSettings().setZoomControlsEnabled(false);

		if (myLocation) {
			// Registering this object as the location source makes the map call activate() and
			// deactivate(), which start and stop the location client.
			map.setLocationSource(this);
			map.setMyLocationEnabled(true);
			map.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
			MyLocationStyle style = new MyLocationStyle();
			style.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.assist_sporting_location));
			style.radiusFillColor(0);
			style.strokeWidth(0);
			// set the style for myLocation in MAP
			map.setMyLocationStyle(style);
			// set the type for myLocation
			map.setMyLocationType(2);
		}

		map.moveCamera(CameraUpdateFactory.zoomTo(15));

		map.setOnMapClickListener(new AMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng latLng) {
				if (listener != null) {
					listener.onMapClicked(latLng);
				}
			}
		});

		map.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				if (listener != null) {
					listener.onMarkerClicked(marker);
				}
				// Returning true marks the click as consumed, so the map's default marker handling
				// does not run.
				return true;
			}
		});
	}

	public void drawRoadbook() {
		if (roadbook != null) {
			for (ArrayList<MyRoadbookListInfo.myPoslist> track : roadbook.coordlist) {
				List<LatLng> track2 = new LinkedList<LatLng>();
				for (MyRoadbookListInfo.myPoslist myPoslist : track) {
					// The roadbook point's y is used as latitude and x as longitude.
					LatLng point = new LatLng(myPoslist.y, myPoslist.x);
					track2.add(point);
				}

				MapUtils.drawRouteWithColor(map, track2, UiUtil.getColor2(R.color.roadbook_line_color));
			}
		}
	}

	public void refresh(List<NearroadbookuserInfo> users) {
		// Clearing removes every overlay, so the polyline list is emptied and rebuilt below to
		// stay aligned with tracks.
		map.clear(true);
		polylines.clear();
		// Example: refresh A takes generation 1 and refresh B takes 2; a portrait from A that
		// arrives after B sees 1 != 2, recycles its bitmap and adds no marker.
		final int generation = ++refreshGeneration;

		if (showRoadbook) {
			drawRoadbook();
		}

		for (List<LatLng> list : tracks) {
			polylines.add(MapUtils.drawRoute(map, list));
		}

		if (myLocation) {
			if (tracks != null && tracks.size() > 0) {
				if (tracks.get(0).size() > 0) {
					MarkerOptions markerOptions = new MarkerOptions();
					markerOptions.position(tracks.get(0).get(0));
					markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.assist_icon_sport_start));
					map.addMarker(markerOptions);
				}
			}
		}

		// A null argument keeps the previous list, so refresh(null) redraws the users already
		// known.
		if (users != null) {
			this.nearbyUsers = users;
		}

		if (this.nearbyUsers != null) {
			for (final NearroadbookuserInfo user : this.nearbyUsers) {
				TaskExecutor.getInstance().execute(new Runnable() {
					public void run() {
						Bitmap icon = null;
						try {
							if (user.portraitid != null && user.portraitid.contains("http")) {
								// The blocking get() runs on the executor thread and loads a 40x40
								// center-cropped image; copy() gives a separate bitmap that
								// addUserMarker may recycle.
								Bitmap loaded = Glide.with(context).load(user.portraitid).asBitmap().centerCrop().into(40, 40).get();
								icon = loaded.copy(Bitmap.Config.ARGB_8888, false);
							} else {
								icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_default_user);
							}
						} catch (Exception e) {
							// On failure the icon stays null, and addUserMarker falls back to the
							// default portrait.
							e.printStackTrace();
						}

						final Bitmap markerIcon = icon;
						mainHandler.post(new Runnable() {
							public void run() {
								if (generation == refreshGeneration) {
									// Coordinate element 1 is used as latitude and element 0 as
									// longitude.
									addUserMarker(new LatLng(user.geom.coordinates.get(1), user.geom.coordinates.get(0)), user.memberid, user.sex, markerIcon);
								} else if (markerIcon != null) {
									markerIcon.recycle();
								}
							}
						});
					}
				});
			}
		}
	}

	private void addUserMarker(LatLng latlng, String memberid, int sex, Bitmap portrait) {

		Bitmap bgBitmap = null;
		// Sex value 2 picks the female bubble; any other value picks the male one.
		if (sex == 2) {
			bgBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.assist_sporting_bubble2_female);
		} else {
			bgBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.assist_sporting_bubble2_male);
		}

		Bitmap userBitmap = null;
		if (portrait != null) {
			userBitmap = UiUtil.toCircleBitmap(portrait);
		} else {
			userBitmap = UiUtil.toCircleBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_default_user));
		}

		Bitmap destination = Bitmap.createBitmap(bgBitmap.getWidth(), bgBitmap.getHeight(), bgBitmap.getConfig());
		Paint paint = new Paint();
		Canvas canvas = new Canvas(destination);
		Matrix matrix = new Matrix();
		canvas.drawBitmap(bgBitmap, matrix, paint);
		RectF rect = new RectF();
		int size = 6;
		// The portrait is inset by 6 dp on each side, and the bottom edge uses the width, so it
		// fills a square at the top of the bubble. Example: a 100x130 px bubble at 2 px per dp
		// gives the rect (12, 12, 88, 88).
		rect.set(0 + DeviceUtil.dpToPx(context, size), 0 + DeviceUtil.dpToPx(context, size), destination.getWidth() - DeviceUtil.dpToPx(context, size), destination.getWidth() - DeviceUtil.dpToPx(context, size));
		canvas.drawBitmap(userBitmap, null, rect, paint);

		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(latlng);
		markerOptions.icon(BitmapDescriptorFactory.fromBitmap(destination));
		// The snippet carries the member id, so a marker click handler can tell which user was
		// tapped.
		map.addMarker(markerOptions).setSnippet(memberid);

		// The composed bitmap, the bubble, the circle and the passed-in portrait are all recycled
		// here, so callers must not use the portrait afterwards.
		destination.recycle();
		bgBitmap.recycle();
		userBitmap.recycle();
		userBitmap = null;
		if (portrait != null) {
			portrait.recycle();
		}
	}

	private void startLocation() {
		// The client is built on first use; deactivate() sets it to null, so the next activation
		// builds a fresh one.
		if (locationClient == null) {
			locationClient = new AMapLocationClient(context);
			locationOption = new AMapLocationClientOption();
			locationClient.setLocationListener(this);

			locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			locationOption.setInterval(5000);
			locationOption.setGpsFirst(true);

			locationClient.setLocationOption(locationOption);
			locationClient.startLocation();
		} else {
			if (!locationClient.isStarted()) {
				locationClient.startLocation();
			}
		}
	}

	public void moveCameraTo(LatLng latLng) {
		map.animateCamera(CameraUpdateFactory.changeLatLng(latLng));
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (locationChangedListener != null && location != null) {
			if (location != null && location.getErrorCode() == 0) {
				// cached fixes (location type 4) are ignored
				if (location.getLocationType() == 4) {
					return;
				}

				lastLocation = location;

				// Fixes coarser than 250 m still move the location dot, but they do not update the
				// city code and are not recorded.
				if (location.getAccuracy() > 250) {
					locationChangedListener.onLocationChanged(location);
				} else {
					String cityCode2 = location.getAdCode();
					CityInfo city = new CityDao().findByCode(cityCode2);
					// When the ad code has no matching city, the stored code becomes an empty
					// string.
					cityCode = city != null ? city.getCode() : "";
					locationChangedListener.onLocationChanged(location);// 显示系统小蓝点
					// Only GPS-sourced fixes are recorded; network fixes only move the dot.
					if (location.getLocationType() == AMapLocation.LOCATION_TYPE_GPS) { // GPS定位结果
						recordLocation(location);
					}
				}
			}
		}
	}

	private void recordLocation(AMapLocation location) {
		int distance2 = 0;
		// While recording, each fix becomes a succeeded point and a track vertex. Otherwise a
		// single pause point is added only when the last point succeeded, so repeated fixes during
		// a pause add nothing more.
		if (recording) {
			addSportPoint(location, true);

			if (currentTrack == null) {
				currentTrack = new LinkedList<LatLng>();
				tracks.add(currentTrack);
				// A new segment gets its own polyline right away, so the code below can extend the
				// last polyline.
				polylines.add(MapUtils.drawRoute(map, currentTrack));
			}

			LatLng p1 = new LatLng(location.getLatitude(), location.getLongitude());
			currentTrack.add(p1);

			if (myLocation && startMarkerPending) {
				if (tracks != null && tracks.size() > 0) {
					if (tracks.get(0).size() > 0) {
						MarkerOptions markerOptions = new MarkerOptions();
						markerOptions.position(tracks.get(0).get(0));
						markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.assist_icon_sport_start));
						map.addMarker(markerOptions);
						startMarkerPending = false;
					}
				}
			}

			if (polylines != null && polylines.size() != 0) {
				// Reads the last polyline's points, appends the fix and sets them back, which
				// extends the drawn line for the current segment.
				List<LatLng> points = polylines.get(polylines.size() - 1).getPoints();
				points.add(p1);
				polylines.get(polylines.size() - 1).setPoints(points);
			}
			// Distance is recomputed from every segment on each fix, so the cost grows with the
			// total number of points.
			for (List<LatLng> list : tracks) {
				distance2 = distance2 + MapUtils.calculateTotalDistance(list);
			}
			distance = distance2;
		} else {
			if (points != null && points.size() > 0 && points.get(points.size() - 1).isSucceed()) {
				addSportPoint(location, false);
			}
			currentTrack = null;
		}
	}

	private void addSportPoint(AMapLocation location, boolean succeed) {

		SportPointInfo point2 = new SportPointInfo();
		point2.setLatitude(location.getLatitude());
		point2.setLongitude(location.getLongitude());
		point2.setSpeed(location.getSpeed());
		point2.setAltitude(location.getAltitude());
		point2.setSucceed(succeed);
		point2.setTime(System.currentTimeMillis());

		if (points == null) {
			points = new ArrayList<SportPointInfo>();
		}

		// The first point is always kept. A point whose succeed flag differs from the last one is
		// always kept, and if it sits at the same position it is nudged so that consecutive points
		// differ. A point with the same flag at the same position is dropped.
		SportPointInfo latest = null;
		if (points.size() != 0) {
			latest = points.get(points.size() - 1);
		}

		if (latest == null) {
			points.add(point2);
			if (listener != null) {
				listener.onPointRecorded(point2.getTime());
			}
		} else {
			if (latest.isSucceed() != point2.isSucceed()) {
				if (point2.getLatitude() == latest.getLatitude() && point2.getLongitude() == latest.getLongitude()) {
					// Example: a pause point at exactly the last point's position is moved by 1e-9
					// degrees on both latitude and longitude.
					point2.setLongitude(point2.getLongitude() + (double) 1 / 1000000000);
					point2.setLatitude(point2.getLatitude() + (double) 1 / 1000000000);
				}
				points.add(point2);
				if (listener != null) {
					listener.onPointRecorded(point2.getTime());
				}
			} else {
				if (point2.getLatitude() != latest.getLatitude() || point2.getLongitude() != latest.getLongitude()) {
					points.add(point2);
					if (listener != null) {
						listener.onPointRecorded(point2.getTime());
					}
				}
			}
		}
	}

	@Override
	public void activate(OnLocationChangedListener listener) {
		// The map's listener is stored before the client starts, so the first fix has somewhere to
		// go.
		this.locationChangedListener = listener;

		startLocation();
	}

	@Override
	public void deactivate() {
		this.locationChangedListener = null;
		if (locationClient != null) {
			locationClient.stopLocation();
			// Stopping and then destroying the client releases it; the null that follows lets
			// startLocation() build a new one.
			locationClient.onDestroy();
		}
		locationClient = null;
	}

	public void destroy() {
		deactivate();
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	/**
	 * Builds a controller with location display and roadbook drawing off and no listener unless
	 * set.
	 */
	public static class Builder {

		private Context context;
		private AMap map;

		private boolean myLocation;
		private boolean showRoadbook;
		private SportMapListener listener = null;

		public Builder(Context context, AMap map) {
			super();
			this.context = context;
			this.map = map;
		}

		public Builder withMyLocation(boolean myLocation) {
			this.myLocation = myLocation;
			return this;
		}

		public Builder withListener(SportMapListener listener) {
			this.listener = listener;
			return this;
		}

		/**
		 * The Boolean is unboxed into a primitive, so passing null throws a NullPointerException.
		 */
		public Builder withRoadbook(Boolean showRoadbook) {
			this.showRoadbook = showRoadbook;
			return this;
		}

		public SportMapController build() {
			SportMapController controller = new SportMapController(context, map, myLocation, showRoadbook, listener);
			return controller;
		}
	}

	public interface SportMapListener {
		/**
		 * Receives the System.currentTimeMillis() time of each point that addSportPoint keeps.
		 */
		public void onPointRecorded(long time);

		public void onMapClicked(LatLng latLng);

		public void onMarkerClicked(Marker marker);
	}

}
