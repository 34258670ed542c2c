/*
 * Sends the ranking requests under health/ through a fresh HttpRequesterImpl each time, converting
 * numeric arguments to strings and using a fixed page size of 10.
 */
package com.evronia.sport.rest.api2;

import com.evronia.sport.constants.ApiUrls;
import com.evronia.sport.rest.RankApi;
import com.evronia.sport.rest.http.HttpCallback;
import com.evronia.sport.rest.http.impl.HttpRequesterImpl;

import java.util.HashMap;

public class HealthServiceImpl implements RankApi {

	/**
	 * 运动排行
	 */
	@Override
	public void getSportStatistics(int type, int idx, int pageNo, HttpCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		String url = ApiUrls.apiUrl + "health/sportlist.json";

		params.put("type", type + "");
		// An idx of 0 or below leaves interests out, so the ranking is unfiltered; idx 2 sends
		// interests "2".
		if (idx > 0)
			params.put("interests", idx + "");
		params.put("page", String.valueOf(pageNo));
		params.put("size", String.valueOf(10));

		new HttpRequesterImpl().request(url, params, listener);
	}

	@Override
	public void loadRankingById(String recordId, HttpCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		String url = ApiUrls.apiUrl + "health/step.json";

		// recordId is sent under the key data to health/step.json, not under id.
		params.put("data", recordId);
		new HttpRequesterImpl().request(url, params, listener);
	}

	/***** 步数排行 *****/
	@Override
	public void getStepStatistics(int type, int pageNo, HttpCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		String url = ApiUrls.apiUrl + "health/steplist.json";

		// type is sent as its decimal text, so 1 becomes "1", with no range check.
		params.put("type", type + "");
		params.put("page", String.valueOf(pageNo));
		params.put("size", String.valueOf(10));
		new HttpRequesterImpl().request(url, params, listener);
	}
}
