/*
 * Requests the index pages and the message endpoints under index/, one fresh HttpRequesterImpl per
 * call with the caller's callback. Four methods send an empty parameter map and differ only in
 * path: getIndexInfo, startTracking, stopTracking and clearLocations fetch index, eventindex,
 * healthindex and discoverindex, in that order.
 */
package com.evronia.sport.rest.api2;

import com.evronia.sport.constants.ApiUrls;
import com.evronia.sport.rest.LocationApi;
import com.evronia.sport.rest.http.HttpCallback;
import com.evronia.sport.rest.http.impl.HttpRequesterImpl;

import java.util.HashMap;

public class IndexServiceImpl implements LocationApi {

	// 首页
	@Override
	public void getIndexInfo(HttpCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		String url = ApiUrls.apiUrl + "index/index.json";

		new HttpRequesterImpl().request(url, params, listener);
	}

	// 赛事首页
	@Override
	public void startTracking(HttpCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		String url = ApiUrls.apiUrl + "index/eventindex.json";

		new HttpRequesterImpl().request(url, params, listener);
	}

	// 健康首页
	@Override
	public void stopTracking(HttpCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		String url = ApiUrls.apiUrl + "index/healthindex.json";

		new HttpRequesterImpl().request(url, params, listener);
	}

	// 发现首页
	@Override
	public void clearLocations(HttpCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		String url = ApiUrls.apiUrl + "index/discoverindex.json";

		new HttpRequesterImpl().request(url, params, listener);
	}

	// 消息列表
	@Override
	public void getMessages(int pageNo, HttpCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		String url = ApiUrls.apiUrl + "index/message.json";

		params.put("page", String.valueOf(pageNo));
		// Messages are paged ten at a time, matching the other list calls.
		params.put("size", String.valueOf(10));
		new HttpRequesterImpl().request(url, params, listener);
	}

	// 附近首页
	@Override
	public void getNearIndex(double lon, double lat, String id,
			HttpCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		String url = ApiUrls.apiUrl + "index/nearindex.json";

		// Coordinates become text by string concatenation, which uses Double.toString, so 121.5 is
		// sent as "121.5" and is not padded to eight places as in the roadbook calls.
		params.put("lon", lon + "");
		params.put("lat", lat + "");
		// Concatenation with "" turns a null id into the text "null" instead of leaving areacode
		// out.
		params.put("areacode", id + "");
		new HttpRequesterImpl().request(url, params, listener);
	}

	// 删除消息
	@Override
	public void deleteMessage(String recordId, HttpCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		String url = ApiUrls.apiUrl + "index/delmessage.json";

		params.put("id", recordId);
		new HttpRequesterImpl().request(url, params, listener);
	}
}
