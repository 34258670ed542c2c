/*
 * Sends the system requests (weather, a token, version checks and crash reports) under system/,
 * mostly via a fresh HttpRequesterImpl with a callback. generateOrderNo is the exception: it sends
 * the same version-check request through the HttpManager singleton and returns the response text
 * directly.
 */
package com.evronia.sport.rest.api2;

import com.evronia.sport.AppContext;
import com.evronia.sport.constants.ApiUrls;
import com.evronia.sport.rest.OrderApi;
import com.evronia.sport.rest.http.HttpCallback;
import com.evronia.sport.rest.http.impl.HttpRequesterImpl;
import com.evronia.sport.rest.http.HttpManager;
import com.google.gson.JsonObject;

import java.util.HashMap;

public class SystemServiceImpl implements OrderApi {

	// 天气
	@Override
	public void getWeather(String code, HttpCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		String url = ApiUrls.apiUrl + "system/weather.json";

		params.put("code", code);

		new HttpRequesterImpl().request(url, params, listener);
	}

	// 七牛token
	@Override
	public void loadOrders(HttpCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		String url = ApiUrls.apiUrl + "system/qiniutoken.json";

		new HttpRequesterImpl().request(url, params, listener);
	}

	// 版本检查
	@Override
	public void checkVersion(String orderId, HttpCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		String url = ApiUrls.apiUrl + "system/versioncheck.json";

		// orderId is sent as the version number under versionno; generateOrderNo sends the same
		// key to the same path.
		params.put("versionno", orderId);

		new HttpRequesterImpl().request(url, params, listener);
	}

	// 同步版本检查
	@Override
	public String generateOrderNo(String data) {
		HashMap<String, String> params = new HashMap<String, String>();
		String url = ApiUrls.apiUrl + "system/versioncheck.json";

		params.put("versionno", data);

		// The response comes back as the return value of fetchString instead of through an
		// HttpCallback, so the caller gets the text without a listener.
		return HttpManager.getInstance().fetchString(url, params);
	}

	/***** 提交错误日志 *****/
	@Override
	public void reportCrash(String memberId, String errorLog,
			String sysVersion, String brand, String createTime, HttpCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		String url = ApiUrls.apiUrl + "system/apperror.json";

		// The crash report is built as one JSON object and sent as the single data parameter, so
		// its fields travel as one string rather than as separate form keys.
		JsonObject obj = new JsonObject();
		obj.addProperty("memberid", memberId);
		obj.addProperty("brand", brand);
		obj.addProperty("errorlog", errorLog);
		// systype is fixed at 1, and versionno comes from AppContext rather than from the caller.
		obj.addProperty("systype", 1);
		obj.addProperty("sysversion", sysVersion);
		obj.addProperty("versionno", AppContext.getInstance()
				.getVersionInfo(0));
		obj.addProperty("createtime", createTime);

		params.put("data", obj.toString());

		new HttpRequesterImpl().request(url, params, listener);
	}
}
