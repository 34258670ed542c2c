package com.evronia.sport.rest.api;

import com.evronia.lib.util.JsonUtil;
import com.evronia.sport.constants.ApiUrls;
import com.evronia.sport.model.BaseResponse;
import com.evronia.sport.model.BaseResponseData;
import com.evronia.sport.model.activity.ActivityDetailInfo;
import com.evronia.sport.model.activity.InsuranceActivityRelationInfo;
import com.evronia.sport.model.order.OrderInfo;
import com.evronia.sport.model.order.OrderListInfo;
import com.evronia.sport.rest.APIUtil;
import com.evronia.sport.rest.Callback;
import com.evronia.sport.rest.client.FileUploadCallback;
import com.evronia.sport.rest.http.AsyncHttpResponseHandler;
import com.evronia.sport.rest.http.HttpCallback;
import com.evronia.sport.rest.http.impl.HttpRequesterImpl;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

/**
 * REST client of the first app version, carried over the present transport (HttpRequesterImpl,
 * ApiUrls, the answer {resCode, resDesc, data}). Its accessors, named after the old services, all
 * hand out the one client. Answers reach the old callbacks in the forms they read: a
 * BaseResponse (errorcode 0 = resCode "0", errormsg, resultdata) for a Callback, the
 * {status, message, response} model for an AsyncHttpResponseHandler.
 */
public class RestClient {

	/**
	 * Created eagerly. Every accessor below hands out this same client.
	 */
	private static final RestClient instance = new RestClient();

	public static RestClient getInstance() {
		return instance;
	}

	public static RestClient getUserApi() {
		return instance;
	}

	public static RestClient getMemberApi() {
		return instance;
	}

	public static RestClient getUploadApi() {
		return instance;
	}

	public static RestClient getActivityApi() {
		return instance;
	}

	public static RestClient getActivityService() {
		return instance;
	}

	public static RestClient getUploadService() {
		return instance;
	}

	/** Keeps the member's hobbies (hobby codes joined by ","). */
	public void saveHobbies(String userId, String codes, Callback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("hobbies", codes);
		// A null type makes resultdata the data text as it came.
		post("member/savehobbies.json", params, null, callback);
	}

	/** The member's hobbies. */
	public <T> void getHobbies(String userId, final AsyncHttpResponseHandler<T> handler) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		new HttpRequesterImpl().request(ApiUrls.apiUrl + "member/hobbies.json", params, new HttpCallback() {
			@Override
			public void onResponse(String response) {
			}

			@Override
			public void onError(String errcode, String errinfo) {
				// A server error still reaches onSuccess, as a model whose status is errcode.
				// errcode must be numeric.
				handler.onSuccess(APIUtil.toModel(errcode, errinfo, null, handler.getType()));
			}

			@Override
			public void onFailure(String errorInfo) {
				handler.onFailure(new Exception(errorInfo), errorInfo);
			}

			@Override
			public void onSuccess(String data) {
				// "0" makes toModel set status 200 and fill response from data.
				handler.onSuccess(APIUtil.toModel("0", "", data, handler.getType()));
			}
		});
	}

	/**
	 * Uploads the image at path (see rest.client.RestClient.upload for the parameters); the
	 * answer's resultdata is the file's URL.
	 */
	public void uploadImage(String path, boolean compress, int maxWidth, int maxHeight, boolean crop,
			int cropWidth, int cropHeight, final Callback callback) {
		// Cropping and uploading are done by the other client, which reports the stored file's
		// URL.
		com.evronia.sport.rest.client.RestClient.getInstance().upload(path, compress, maxWidth, maxHeight, crop,
				cropWidth, cropHeight, new FileUploadCallback() {
					@Override
					public void onSuccess(String url) {
						callback.onSuccess(new BaseResponse(BaseResponse.STATUS_SUCCESS, "", url));
					}

					@Override
					public void onError(String msg) {
						// Unlike post, an upload error reaches onFailure rather than onSuccess
						// with an error code.
						callback.onFailure(new Exception(msg));
					}
				});
	}

	/**
	 * Keeps the activity (json: its fields) not yet published, new when activityid is empty;
	 * resultdata is the InsuranceActivityRelationInfo offered with it.
	 */
	public void releaseActivity(String userid, String activityid, String json, Callback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);
		// An empty activityid makes a new activity.
		params.put("activityid", activityid);
		params.put("data", json);
		post("activity/release.json", params, InsuranceActivityRelationInfo.class, callback);
	}

	/**
	 * Publishes the kept activity, with the organiser's name, card and phone (json) and whether
	 * it is insured ("1") or not ("0").
	 */
	public void createActivity(String userid, String activityid, String withinsurance, String json, Callback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);
		params.put("activityid", activityid);
		params.put("withinsurance", withinsurance);
		params.put("data", json);
		post("activity/create.json", params, null, callback);
	}

	/** Changes the fields (json) of the caller's outing. */
	public void updateActivity(String userId, String activityId, String json, Callback callback) {
		post("activity/update.json", outing(userId, activityId, "data", json), null, callback);
	}

	/** The outing as userId (may be "") sees it; resultdata is an ActivityDetailInfo. */
	public void getActivityDetail(String userId, String activityId, Callback callback) {
		post("activity/detail.json", outing(userId, activityId), ActivityDetailInfo.class, callback);
	}

	public void attention(String userId, String activityId, Callback callback) {
		post("activity/attention.json", outing(userId, activityId), null, callback);
	}

	public void cancelAttention(String userId, String activityId, Callback callback) {
		post("activity/cancelattention.json", outing(userId, activityId), null, callback);
	}

	/** Joins without entrant details; resultdata is the OrderInfo to pay, or null when free. */
	public void signUp(String userId, String activityId, Callback callback) {
		post("activity/signup.json", outing(userId, activityId), OrderInfo.class, callback);
	}

	/** Joins with the entrant's details (json) and insured or not; resultdata as for signUp. */
	public void joinActivity(String userId, String activityId, boolean buyinstance, String json, Callback callback) {
		// buyinstance goes out as "true" or "false", while ifmust below goes out as "1" or "0".
		post("activity/join.json", outing(userId, activityId, "buyinstance", String.valueOf(buyinstance), "data", json),
				OrderInfo.class, callback);
	}

	/** Checks a place is left before the sign-up is filled in. */
	public void lockQuota(String userId, String activityId, Callback callback) {
		post("activity/lockquota.json", outing(userId, activityId), null, callback);
	}

	/** Hands in the member's details (json) for the outing. */
	public void submitUserInfo(String userId, String activityId, boolean ifmust, String json, Callback callback) {
		post("activity/submitinfo.json", outing(userId, activityId, "ifmust", ifmust ? "1" : "0", "data", json), null,
				callback);
	}

	/** Publishes a notice to the outing's members. */
	public void publishNotice(String userId, String activityId, String title, String content, Callback callback) {
		post("activity/notice.json", outing(userId, activityId, "title", title, "content", content), null, callback);
	}

	/**
	 * One page of the outing's members. The answer, {page, memberlist}, reaches the callback as a
	 * failure carrying its JSON text, which the members screen reads itself.
	 */
	public void getActivityMembers(String userId, String activityId, int page,
			final com.evronia.sport.rest.client.HttpCallback<?> callback) {
		new HttpRequesterImpl().request(ApiUrls.apiUrl + "activity/members.json",
				outing(userId, activityId, "page", String.valueOf(page), "size", "10"), new HttpCallback() {
					@Override
					public void onResponse(String response) {
					}

					@Override
					public void onError(String errcode, String errinfo) {
						// Every outcome reaches onFailure, so the members screen tells an error
						// text from the answer's JSON by its content.
						callback.onFailure(errinfo);
					}

					@Override
					public void onFailure(String errorInfo) {
						callback.onFailure(errorInfo);
					}

					@Override
					public void onSuccess(String data) {
						callback.onFailure(data);
					}
				});
	}

	/** The form of an outing call: userid, activityid and the other name/value pairs. */
	private static HashMap<String, String> outing(String userId, String activityId, String... more) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("activityid", activityId);
		// Pairs are read two at a time, and a trailing name without a value is dropped: ("page",
		// "2", "size") adds only page=2. A pair named userid or activityid overwrites the one set
		// above.
		for (int i = 0; i + 1 < more.length; i += 2) {
			params.put(more[i], more[i + 1]);
		}
		return params;
	}

	/** One page of the member's orders in a state: 1 unpaid, 2 paid, 3 invalid. */
	public void getOrderList(int status, int page,
			final com.evronia.sport.rest.client.HttpCallback<List<OrderListInfo>> callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("status", String.valueOf(status));
		params.put("page", String.valueOf(page));
		// The page size is fixed at 10.
		params.put("size", "10");
		new HttpRequesterImpl().request(ApiUrls.apiUrl + "order/myorderlist.json", params, new HttpCallback() {
			@Override
			public void onResponse(String response) {
			}

			@Override
			public void onError(String errcode, String errinfo) {
				callback.onFailure(errinfo);
			}

			@Override
			public void onFailure(String errorInfo) {
				callback.onFailure(errorInfo);
			}

			@Override
			public void onSuccess(String data) {
				// data must be a JSON array of orders.
				List<OrderListInfo> list = JsonUtil.fromJsonList(data, new TypeToken<List<OrderListInfo>>() {
				}.getType());
				callback.onSuccess(list);
			}
		});
	}

	/**
	 * Posts to apiUrl + path and answers callback with a BaseResponseData: errorcode 0 with the
	 * answer's data as resultdata (read as type, or the data text when type is null), or the
	 * server's error code and text.
	 */
	private void post(String path, HashMap<String, String> params, final Class<?> type, final Callback callback) {
		new HttpRequesterImpl().request(ApiUrls.apiUrl + path, params, new HttpCallback() {
			@Override
			public void onResponse(String response) {
			}

			@Override
			public void onError(String errcode, String errinfo) {
				// A server refusal arrives as onSuccess with errorcode set, so callers check
				// errorcode. A non-numeric errcode makes parseInt throw here.
				callback.onSuccess(new BaseResponseData(Integer.parseInt(errcode), errinfo, null));
			}

			@Override
			public void onFailure(String errorInfo) {
				// Only when no answer came does the callback's onFailure run.
				callback.onFailure(new Exception(errorInfo));
			}

			@Override
			public void onSuccess(String data) {
				// A null type hands over the data text unparsed.
				Object result = type == null ? data : JsonUtil.fromJsonClass(data, type);
				callback.onSuccess(new BaseResponseData(BaseResponse.STATUS_SUCCESS, "", result));
			}
		});
	}
}
