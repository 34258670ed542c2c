/*
 * Builds parameters for the roadbook and sport endpoints, whose full URLs come from
 * ApiUrls.DbUrls, then sends each request through a fresh HttpRequesterImpl with the caller's
 * callback. The three list methods share one filtering scheme: fixed-precision coordinates, a page
 * number, interests taken from SearchInfo when it supplies them, and optional name and distance
 * bounds. The other methods send one id or data value, or a position with a bounding box, to a
 * single DbUrls entry. Nothing is stored between calls.
 */
package com.evronia.sport.rest.api2;

import com.evronia.lib.util.ObjectUtils;
import com.evronia.sport.constants.ApiUrls;
import com.evronia.sport.rest.SportSearchApi;
import com.evronia.sport.rest.http.HttpCallback;
import com.evronia.sport.rest.http.impl.HttpRequesterImpl;
import com.evronia.sport.ui.discover.model.SearchInfo;
import com.amap.api.maps.model.LatLng;

import java.util.HashMap;
import java.util.Locale;

public class RoadbookServiceImpl implements SportSearchApi {

	/* 附近路书 */
	@Override
	public void getNearRoadbookList(double lat, double lng,
			String id, String interests, SearchInfo searchInfo, int page,
			HttpCallback listener) {

		// Shares roadbookDisListUrl with getNearbyRoadbooks; the two build the same map except for
		// the areacode key added below.
		HashMap<String, String> params = new HashMap<String, String>();
		String url = ApiUrls.DbUrls.roadbookDisListUrl;

		// Coordinates are sent with eight decimal places, for example 31.2 becomes "31.20000000".
		// String.format is given Locale.US, so the decimal separator is always a dot whatever the
		// device locale.
		params.put("lat", String.format(Locale.US, "%.8f", lat)); // 纬度
		params.put("lon", String.format(Locale.US, "%.8f", lng)); // 经度
		// page is sent as given, and unlike the event lists no size key is added.
		params.put("page", "" + page);
		// The areacode filter is sent only when id is non-empty. It is the one filter
		// getNearRoadbookList has that getNearbyRoadbooks lacks.
		if (!ObjectUtils.isEmpty(id))
			params.put("areacode", id);

		// Interests from searchInfo take priority over the interests argument unless searchInfo is
		// null or its interests is exactly the empty string; a null searchInfo.interests passes
		// this check and is put as null. For example, searchInfo.interests "3" with argument "5"
		// sends "3", while "" sends "5".
		if (searchInfo != null && !"".equals(searchInfo.interests))
			params.put("interests", searchInfo.interests);
		else
			params.put("interests", interests);

		// The name filter is trimmed and sent as roadbooknm only when ObjectUtils.isEmpty reports
		// content.
		if (searchInfo != null && !ObjectUtils.isEmpty(searchInfo.name))
			params.put("roadbooknm", searchInfo.name.trim());

		// A value of -1 in min or max leaves that bound out; min 5 with max -1 sends minkms "5"
		// and no maxkms.
		if (searchInfo != null && searchInfo.min != -1)
			params.put("minkms", searchInfo.min + "");

		if (searchInfo != null && searchInfo.max != -1)
			params.put("maxkms", searchInfo.max + "");

		new HttpRequesterImpl().request(url, params, listener);
	}

	/* 附近路书 */
	@Override
	public void getNearbyRoadbooks(double lat, double lng,
			String interests, SearchInfo searchInfo, int page,
			HttpCallback listener) {

		// Builds the same map as getNearRoadbookList without areacode and posts to the same URL.
		HashMap<String, String> params = new HashMap<String, String>();
		String url = ApiUrls.DbUrls.roadbookDisListUrl;

		params.put("lat", String.format(Locale.US, "%.8f", lat)); // 纬度
		params.put("lon", String.format(Locale.US, "%.8f", lng)); // 经度
		params.put("page", "" + page);
		if (searchInfo != null && !"".equals(searchInfo.interests))
			params.put("interests", searchInfo.interests);
		else
			params.put("interests", interests);

		if (searchInfo != null && !ObjectUtils.isEmpty(searchInfo.name))
			params.put("roadbooknm", searchInfo.name.trim());

		if (searchInfo != null && searchInfo.min != -1)
			params.put("minkms", searchInfo.min + "");

		if (searchInfo != null && searchInfo.max != -1)
			params.put("maxkms", searchInfo.max + "");

		new HttpRequesterImpl().request(url, params, listener);
	}

	/* 发现列表 */
	@Override
	public void getMyRoadbookList(double lat, double lng,
			String interests, SearchInfo searchInfo, int page, HttpCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		// Posts to myRoadbookListUrl but applies the same coordinate, page, interests, name and
		// distance rules as the two nearby lists.
		String url = ApiUrls.DbUrls.myRoadbookListUrl;

		params.put("lat", String.format(Locale.US, "%.8f", lat)); // 纬度
		params.put("lon", String.format(Locale.US, "%.8f", lng)); // 经度
		params.put("page", "" + page);

		if (searchInfo != null && !"".equals(searchInfo.interests))
			params.put("interests", searchInfo.interests);
		else
			params.put("interests", interests);

		if (searchInfo != null && !ObjectUtils.isEmpty(searchInfo.name))
			params.put("roadbooknm", searchInfo.name.trim());

		if (searchInfo != null && searchInfo.min != -1)
			params.put("minkms", searchInfo.min + "");

		if (searchInfo != null && searchInfo.max != -1)
			params.put("maxkms", searchInfo.max + "");

		new HttpRequesterImpl().request(url, params, listener);
	}

	@Override
	public void startSport(String dataId, HttpCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		String url = ApiUrls.DbUrls.startSportUrl;

		// The argument goes under the key data; startSport, endSport, uploadSport,
		// uploadRealtimePosition and enableItem all follow this shape, each with its own DbUrls
		// entry.
		params.put("data", dataId);

		new HttpRequesterImpl().request(url, params, listener);
	}

	@Override
	public void endSport(String dataId, HttpCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		String url = ApiUrls.DbUrls.removeItemUrl;

		params.put("data", dataId);

		new HttpRequesterImpl().request(url, params, listener);
	}

	@Override
	public void uploadSport(String dataId, HttpCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		String url = ApiUrls.DbUrls.deleteItemUrl;

		params.put("data", dataId);

		new HttpRequesterImpl().request(url, params, listener);
	}

	@Override
	public void inviteItem(String id, HttpCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		String url = ApiUrls.DbUrls.delRoadbookUrl;

		// inviteItem, getRoadbookDetail, kickMember, leaveGroup, getKmspeedList, getSportDetail,
		// deleteSport and quitSport each send one value under id and differ only in the DbUrls
		// entry they post to; here it is delRoadbookUrl.
		params.put("id", id);

		new HttpRequesterImpl().request(url, params, listener);
	}

	@Override
	public void getRoadbookDetail(String id, HttpCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		String url = ApiUrls.DbUrls.roadbookDetailUrl;

		params.put("id", id);

		new HttpRequesterImpl().request(url, params, listener);
	}

	@Override
	public void kickMember(String id, HttpCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		// The id goes to favoriteRoadbookUrl; leaveGroup below sends the same key to
		// delFavoriteRoadbookUrl.
		String url = ApiUrls.DbUrls.favoriteRoadbookUrl;

		params.put("id", id);

		new HttpRequesterImpl().request(url, params, listener);
	}

	@Override
	public void leaveGroup(String id, HttpCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		String url = ApiUrls.DbUrls.delFavoriteRoadbookUrl;

		params.put("id", id);

		new HttpRequesterImpl().request(url, params, listener);
	}
	
	@Override
	public void getKmspeedList(String id, HttpCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		String url = ApiUrls.DbUrls.kmSpeedUrl;

		params.put("id", id);

		new HttpRequesterImpl().request(url, params, listener);
	}

	@Override
	public void uploadRealtimePosition(String dataId, HttpCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		String url = ApiUrls.DbUrls.cancelItemUrl;

		params.put("data", dataId);

		new HttpRequesterImpl().request(url, params, listener);
	}

	@Override
	public void enableItem(String dataId, HttpCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		String url = ApiUrls.DbUrls.enableItemUrl;

		params.put("data", dataId);

		new HttpRequesterImpl().request(url, params, listener);
	}

	@Override
	public void getSportDetail(String id, HttpCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		String url = ApiUrls.DbUrls.openItemUrl;

		params.put("id", id);

		new HttpRequesterImpl().request(url, params, listener);
	}

	@Override
	public void deleteSport(String id, HttpCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		String url = ApiUrls.DbUrls.notifyItemUrl;

		params.put("id", id);

		new HttpRequesterImpl().request(url, params, listener);
	}

	@Override
	public void quitSport(String id, HttpCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		String url = ApiUrls.DbUrls.finishItemUrl;

		params.put("id", id);

		new HttpRequesterImpl().request(url, params, listener);
	}

	@Override
	public void publishRoadbook(String id, String dataId, HttpCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		String url = ApiUrls.DbUrls.overviewDataUrl;

		// The id argument is sent under overviewid, not id, and dataId goes under data.
		params.put("data", dataId);
		params.put("overviewid", id);

		new HttpRequesterImpl().request(url, params, listener);
	}

	@Override
	public void getNearbyRoadbookUsers(String dataId, double lat, double lng,
			LatLng[] rect, HttpCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		String url = ApiUrls.DbUrls.nearRoadbookUserUrl;

		// dataId is sent under id here, not under data as in startSport.
		params.put("id", dataId);
		params.put("lat", String.format(Locale.US, "%.8f", lat));
		params.put("lon", String.format(Locale.US, "%.8f", lng));

		// rect must hold at least two corners, or indexing throws ArrayIndexOutOfBoundsException;
		// rect[0] gives leftx and lefty and rect[1] gives rightx and righty, with longitude as x
		// and latitude as y, each at eight decimals in Locale.US. A rect[0] at latitude 31.2,
		// longitude 121.4 sends leftx "121.40000000" and lefty "31.20000000".
		params.put("leftx", String.format(Locale.US, "%.8f", rect[0].longitude));
		params.put("lefty", String.format(Locale.US, "%.8f", rect[0].latitude));

		params.put("rightx", String.format(Locale.US, "%.8f", rect[1].longitude));
		params.put("righty", String.format(Locale.US, "%.8f", rect[1].latitude));

		new HttpRequesterImpl().request(url, params, listener);
	}

	@Override
	public void loadAll(HttpCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		String url = ApiUrls.DbUrls.mySportUrl;

		// The map stays empty, so this request carries no parameters.
		new HttpRequesterImpl().request(url, params, listener);
	}

	@Override
	public void loadPage(String id, int state, HttpCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		String url = ApiUrls.DbUrls.pauseSportUrl;

		// state is sent as its decimal text alongside id to pauseSportUrl, with no range check.
		params.put("id", id);
		params.put("state", state + "");
		new HttpRequesterImpl().request(url, params, listener);
	}

	@Override
	public void getRecentSportInfo(String interests, HttpCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		String url = ApiUrls.DbUrls.recentSportUrl;

		// interests is put as given, with none of the emptiness checks the list methods apply.
		params.put("interests", interests);
		new HttpRequesterImpl().request(url, params, listener);
	}

	@Override
	public void getSportInfo(String sportId, HttpCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		String url = ApiUrls.DbUrls.sportInfoUrl;

		// The sportId argument is sent under the key interests, the same key getRecentSportInfo
		// uses.
		params.put("interests", sportId);
		new HttpRequesterImpl().request(url, params, listener);
	}
}
