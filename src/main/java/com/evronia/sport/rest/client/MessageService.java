package com.evronia.sport.rest.client;

import com.evronia.lib.util.JsonUtil;
import com.evronia.sport.constants.ApiUrls;
import com.evronia.sport.model.user.MessageInfo;
import com.evronia.sport.rest.http.impl.HttpRequesterImpl;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

/**
 * Private messages between two members (first app version), over the present transport.
 */
public class MessageService {

	/**
	 * One page of the conversation of myId with otherId. A list answer arrives as a success; the
	 * server's usual answer, an object {page, to, from, messagelist}, arrives as a failure carrying
	 * its JSON text, which the chat screen reads itself.
	 */
	public void getMessageList(String myId, String otherId, int page, final HttpCallback<?> callback) {
		// memberid is the caller; otherid is the other member.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("memberid", myId);
		params.put("otherid", otherId);
		params.put("page", String.valueOf(page));
		// The page size is fixed at 10.
		params.put("size", "10");
		new HttpRequesterImpl().request(ApiUrls.apiUrl + "message/chatlist.json", params,
				new com.evronia.sport.rest.http.HttpCallback() {
					@Override
					public void onResponse(String response) {
					}

					@Override
					public void onError(String errcode, String errinfo) {
						// Error texts, transport failures and the object answer all arrive through
						// onFailure; only their content tells them apart.
						callback.onFailure(errinfo);
					}

					@Override
					public void onFailure(String errorInfo) {
						callback.onFailure(errorInfo);
					}

					@Override
					public void onSuccess(String data) {
						JsonElement json = null;
						// A body that is not JSON must not throw out of this hook; it goes to
						// onFailure as it is.
						try {
							json = JsonParser.parseString(data);
						} catch (RuntimeException e) {
							// not JSON: handed on as it is
						}
						// Only an array counts as success. An object, a plain value or non-JSON
						// text goes to onFailure as its text.
						if (json != null && json.isJsonArray()) {
							List<MessageInfo> list = JsonUtil.fromJsonList(data,
									new TypeToken<List<MessageInfo>>() {
									}.getType());
							callback.onSuccess(list);
						} else {
							callback.onFailure(data);
						}
					}
				});
	}

	/** Sends message from myId to otherId; the answer's data is the stored MessageInfo. */
	public void sendMessage(String myId, String otherId, String message,
			com.evronia.sport.rest.http.HttpCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("memberid", myId);
		params.put("otherid", otherId);
		params.put("message", message);
		// The callback is given straight to the transport, so it receives the answer's data
		// unconverted.
		new HttpRequesterImpl().request(ApiUrls.apiUrl + "message/sendmessage.json", params, callback);
	}
}
