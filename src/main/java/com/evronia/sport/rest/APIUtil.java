package com.evronia.sport.rest;

import com.evronia.lib.util.JsonUtil;
import com.evronia.sport.constants.ApiUrls;
import com.evronia.sport.model.HobbyInfoList;
import com.evronia.sport.rest.http.HttpManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;

/**
 * Blocking calls of the first app version (run them off the main thread), over the present
 * transport.
 */
public class APIUtil {

	/**
	 * The hobbies of a member, as HobbyInfoList: status 200 with the hobbies, or the server's
	 * error code and text; null when no answer came.
	 */
	public static HobbyInfoList getHobbyList(String memberId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", memberId);
		String body = HttpManager.getInstance().fetchString(ApiUrls.apiUrl + "member/hobbies.json", params);
		// An empty body means no answer came. A non-empty body must be JSON holding resCode,
		// resDesc and data.
		if (body.isEmpty()) {
			return null;
		}
		JsonObject json = JsonUtil.parseJsonObject(body);
		return toModel(json.get("resCode").getAsString(), json.get("resDesc").getAsString(),
				json.get("data").toString(), HobbyInfoList.class);
	}

	/**
	 * The first version's answer object {status, message, response} of an answer of the present
	 * transport: status 200 with the data as response when resCode is "0", else resCode and its
	 * text.
	 */
	public static <T> T toModel(String resCode, String resDesc, String data, Class<T> type) {
		JsonObject model = new JsonObject();
		boolean ok = "0".equals(resCode);
		// resCode "0" becomes status 200. Any other code must be an integer string, for example
		// "1003" gives status 1003; otherwise parseInt throws.
		model.addProperty("status", ok ? 200 : Integer.parseInt(resCode));
		model.addProperty("message", resDesc);
		if (ok) {
			// data is parsed only on success, so a failure may pass null.
			model.add("response", JsonParser.parseString(data));
		}
		// The built object is written out and read back as type, so type's status, message and
		// response fields are filled.
		return JsonUtil.fromJsonClass(model.toString(), type);
	}
}
