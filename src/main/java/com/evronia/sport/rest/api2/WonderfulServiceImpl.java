/*
 * Fetches the wonderful list and detail endpoints through a fresh HttpRequesterImpl per call,
 * passing the caller's callback through unchanged.
 */
package com.evronia.sport.rest.api2;

import com.evronia.sport.constants.ApiUrls;
import com.evronia.sport.rest.StatusApi;
import com.evronia.sport.rest.http.HttpCallback;
import com.evronia.sport.rest.http.impl.HttpRequesterImpl;

import java.util.HashMap;

public class WonderfulServiceImpl implements StatusApi {

	// 精彩列表
	@Override
	public void getWonderfulList(int pageNo, HttpCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		String url = ApiUrls.apiUrl + "wonderful/wonderfulist.json";

		// The list pages ten at a time; pageNo 2 sends page "2" and size "10".
		params.put("page", String.valueOf(pageNo));
		params.put("size", String.valueOf(10));
		new HttpRequesterImpl().request(url, params, listener);
	}

	// 精彩详情
	@Override
	public void getWonderfulDetail(String recordId, HttpCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		String url = ApiUrls.apiUrl + "wonderful/wonderfuldetail.json";

		// The detail id goes under id, and a null recordId is put in the map as null.
		params.put("id", recordId);
		new HttpRequesterImpl().request(url, params, listener);
	}
}
