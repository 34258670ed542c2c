/*
 * Builds request parameters for the event endpoints and sends each request through a fresh
 * HttpRequesterImpl, passing the caller's HttpCallback straight through. Every method follows the
 * same steps: create an empty map, join ApiUrls.apiUrl with a relative path under event/, fill the
 * map, then call request once. The list calls share a fixed page size of 10, and no state is kept
 * between calls.
 */
package com.evronia.sport.rest.api2;

import com.evronia.lib.util.ObjectUtils;
import com.evronia.sport.constants.ApiUrls;
import com.evronia.sport.rest.RecordApi;
import com.evronia.sport.rest.http.HttpCallback;
import com.evronia.sport.rest.http.impl.HttpRequesterImpl;

import java.util.HashMap;

public class EventServiceImpl implements RecordApi {

	/***** 赛事广告列表 *****/
	@Override
	public void getEventBanners(HttpCallback listener) {
		// The map stays empty, so the banner request carries no parameters.
		HashMap<String, String> params = new HashMap<String, String>();
		String url = ApiUrls.apiUrl + "event/eventadlist.json";

		new HttpRequesterImpl().request(url, params, listener);
	}

	/***** 赛事列表 *****/
	@Override
	public void getEventList(String name, String id, String interests,
			int pageNo, HttpCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		String url = ApiUrls.apiUrl + "event/eventlist.json";

		params.put("page", String.valueOf(pageNo));
		// Page size is fixed at 10 here and in the other list calls, so pageNo alone selects the
		// slice; for example pageNo 3 asks for page "3" with size "10".
		params.put("size", String.valueOf(10));
		// Each optional filter is added only when ObjectUtils.isEmpty reports content, so unused
		// filters send no key at all. The name is trimmed, so " 10k " is sent as "10k", and id
		// travels under the key areacode.
		if (!ObjectUtils.isEmpty(name))
			params.put("name", name.trim());
		if (!ObjectUtils.isEmpty(id))
			params.put("areacode", id);
		if (!ObjectUtils.isEmpty(interests))
			params.put("interests", interests);

		new HttpRequesterImpl().request(url, params, listener);
	}

	/***** 赛事详情 *****/
	@Override
	public void getEventDetail(String recordId, HttpCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		String url = ApiUrls.apiUrl + "event/eventdetail.json";

		params.put("id", recordId);
		new HttpRequesterImpl().request(url, params, listener);
	}

	/***** 已报名的赛事列表 *****/
	@Override
	public void getMySignupList(int pageNo, HttpCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		String url = ApiUrls.apiUrl + "event/myeventlist.json";

		params.put("page", String.valueOf(pageNo));
		params.put("size", String.valueOf(10));
		new HttpRequesterImpl().request(url, params, listener);
	}

	/***** 进行报名 *****/
	@Override
	public void submitSignup(String data, HttpCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		String url = ApiUrls.apiUrl + "event/signup.json";

		params.put("data", data);
		new HttpRequesterImpl().request(url, params, listener);
	}

	/***** 报名详情 *****/
	@Override
	public void getSignupDetail(String signupId, HttpCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		String url = ApiUrls.apiUrl + "event/signupdetail.json";

		params.put("signupid", signupId);
		new HttpRequesterImpl().request(url, params, listener);
	}

	/***** 我的成绩列表 *****/
	@Override
	public void getMyGradeList(int pageNo, HttpCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		String url = ApiUrls.apiUrl + "event/myscorelist.json";

		params.put("page", String.valueOf(pageNo));
		params.put("size", String.valueOf(10));
		new HttpRequesterImpl().request(url, params, listener);
	}

	/***** 成绩详情 *****/
	@Override
	public void loadGradeDetail(String recordId, HttpCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		String url = ApiUrls.apiUrl + "event/scoredetail.json";

		// String.valueOf on a String returns the same text, but a null recordId becomes the text
		// "null" rather than a null map value, unlike getEventDetail, which puts recordId as
		// given.
		params.put("id", String.valueOf(recordId));
		new HttpRequesterImpl().request(url, params, listener);
	}

	/***** 保单交易信息 *****/
	@Override
	public void getPolicyOrder(String recordId, HttpCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		String url = ApiUrls.apiUrl + "event/policytradeinfo.json";

		// The signup id is sent under signupid, the same key getSignupDetail uses.
		params.put("signupid", String.valueOf(recordId));
		new HttpRequesterImpl().request(url, params, listener);
	}
}
