/*
 * Exercises the HTTP layer against the in-process test server of AppTestRunner: how a request is
 * built and signed, how server error codes, HTTP failures and data of the wrong shape reach the
 * callbacks, typed parsing through JsonHttpCallback, and a file upload that is then downloaded.
 * Replies arrive asynchronously, so each test records into the outcome list or a one-element array
 * and polls with TestSupport.waitFor before asserting. JUnit builds a new instance for each test,
 * so outcome starts empty every time.
 */
package com.evronia.sport.rest;

import com.evronia.lib.util.JsonUtil;
import com.evronia.lib.util.PasswordEncoder;
import com.evronia.sport.AppContext;
import com.evronia.sport.AppTestRunner;
import com.evronia.sport.TestSupport;
import com.evronia.sport.constants.ApiConstants;
import com.evronia.sport.constants.ApiUrls;
import com.evronia.sport.model.MemberInfo;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.HttpCallback;
import com.evronia.sport.rest.http.HttpManager;
import com.evronia.sport.rest.http.JsonHttpCallback;
import com.evronia.sport.rest.http.impl.HttpRequesterImpl;
import com.evronia.sport.ui.event.model.EventBanner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class TransportTest {

	/**
	 * Filled by recorder() and by the inline callback of the wrong-model test; tests wait until it
	 * is non-empty and then read the first entry.
	 */
	private final List<String> outcome = new ArrayList<String>();

	@Test
	public void requestIsASignedFormPostWithTheCommonFieldsInKeyOrder() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("code", "110100");
		// Only "code" is passed in; buildRequest adds the other form fields itself.
		Request request = HttpManager.getInstance().buildRequest(ApiUrls.apiUrl + "system/weather.json", params);

		assertEquals("POST", request.method());
		FormBody form = (FormBody) request.body();
		List<String> names = new ArrayList<String>();
		Map<String, String> signed = new HashMap<String, String>();
		for (int i = 0; i < form.size(); i++) {
			names.add(form.name(i));
			// The signature is computed over every field except itself, so "sig" is kept out of
			// the map that is re-signed below.
			if (!form.name(i).equals("sig")) {
				signed.put(form.name(i), form.value(i));
			}
		}
		// The caller's field and the common fields come out in ascending key order, with "sig"
		// appended last.
		assertEquals(List.of("code", "devtype", "memberid", "timestamp", "versionno", "sig"), names);
		assertEquals("1", signed.get("devtype"));
		// No member is signed in here, so the member id is sent as an empty string.
		assertEquals("", signed.get("memberid"));
		assertEquals("1.0", signed.get("versionno"));
		// Re-signing the same fields with ApiConstants.signParams must give exactly the last form
		// value.
		assertEquals(new ApiConstants().signParams(signed), form.value(form.size() - 1));
	}

	@Test
	public void serverErrorCodeReachesOnErrorWithItsDescription() throws Exception {
		// The account is registered with "pw", but the login sends the encoding of "bad", so the
		// server answers with an error code instead of data.
		TestSupport.register("13900000001", "pw");
		ApiFactory.createSearchService().login("13900000001", PasswordEncoder.encode("bad"), recorder());
		TestSupport.waitFor(() -> !outcome.isEmpty());
		// The recorded text doubles as the failure message, so a wrong outcome shows what actually
		// arrived.
		assertTrue(outcome.get(0), outcome.get(0).startsWith("error 301 "));
	}

	@Test
	public void httpFailureReachesOnFailureWithTheReasonPhrase() {
		// No registration is needed; the reply is expected to be an HTTP Not Found, whose reason
		// phrase is passed to onFailure unchanged.
		ApiFactory.createRoadbookService().loadAll(recorder());
		TestSupport.waitFor(() -> !outcome.isEmpty());
		assertEquals("failure Not Found", outcome.get(0));
	}

	@Test
	public void objectAndListAreParsedIntoTheModelTheCallerNames() throws Exception {
		String userid = TestSupport.register("13900000002", "pw").get("userid").getAsString();
		// A one-element array lets the anonymous callback store the member it receives.
		final MemberInfo[] member = new MemberInfo[1];
		ApiFactory.createSearchService().login("13900000002", PasswordEncoder.encode("pw"), new Parsed<MemberInfo>() {
			@Override
			public void onDataParsed(MemberInfo data) {
				member[0] = data;
			}
		});
		// The banner must be on the server before the request, so that the list comes back
		// non-empty.
		AppTestRunner.SERVER.addEventBanner("e1", "a.png");
		final List<List<EventBanner>> banners = new ArrayList<List<EventBanner>>();
		ApiFactory.createEventService().getEventBanners(new Parsed<List<EventBanner>>() {
			@Override
			public void onDataParsed(List<EventBanner> data) {
				banners.add(data);
			}
		});
		// Both calls run concurrently, and the test waits for both of them.
		TestSupport.waitFor(() -> member[0] != null && !banners.isEmpty());

		assertEquals(userid, member[0].getUserid());
		// The element is checked against the model type named in the callback's type argument, not
		// only read through a field.
		assertTrue(banners.get(0).get(0) instanceof EventBanner);
		assertEquals("e1", banners.get(0).get(0).getEventid());
	}

	@Test
	public void dataThatCannotBeParsedIntoTheNamedModelReachesOnError() throws Exception {
		TestSupport.register("13900000004", "pw");
		// Login returns a member object, but the callback asks for an Integer; the parse fails and
		// the failure is routed to onError.
		ApiFactory.createSearchService().login("13900000004", PasswordEncoder.encode("pw"), new JsonHttpCallback<Integer>() {
			@Override
			public void onDataParsed(Integer data) {
				outcome.add("parsed " + data);
			}

			@Override
			public void onError(String errcode, String errinfo) {
				outcome.add("error " + errcode + " " + errinfo);
			}

			@Override
			public void onFailure(String failure) {
				outcome.add("failure " + failure);
			}
		});
		TestSupport.waitFor(() -> !outcome.isEmpty());
		// An exact list match also proves that neither onDataParsed nor onFailure ran.
		assertEquals(List.of("error 1 数据异常"), outcome);
	}

	@Test
	public void uploadedFileIsStoredAndServedBackUnderItsKey() throws Exception {
		// The registration reply becomes the current member, whose data the upload request is
		// built with.
		MemberInfo member = JsonUtil.fromJsonClass(TestSupport.register("13900000003", "pw").toString(), MemberInfo.class);
		AppContext.getInstance().setMember(member);
		File photo = File.createTempFile("photo", ".jpg");
		// The content is not a real JPEG; only a byte-for-byte round trip is checked.
		byte[] bytes = "not really a jpeg".getBytes("UTF-8");
		Files.write(photo.toPath(), bytes);
		final String[] key = new String[1];
		new HttpRequesterImpl().uploadFile(photo.getPath(), new HttpRequesterImpl.UploadCallback() {
			@Override
			public void onSuccess(String hash, String k) {
				key[0] = k;
			}

			@Override
			public void onFailure2(String errorInfo) {
				// A failure still sets the key, so the wait ends and the byte comparison below
				// fails instead of timing out.
				key[0] = "failed " + errorInfo;
			}

			@Override
			public void onProgress(String k, double percent) {
			}
		});
		TestSupport.waitFor(() -> key[0] != null);

		// The bytes the server stored under the returned key must equal the bytes that were
		// written.
		assertArrayEquals(bytes, AppTestRunner.SERVER.file(key[0]));
		// The same key, appended to imageBaseUrl and fetched with the app's own client, must serve
		// the same bytes back.
		okhttp3.Response served = HttpManager.getInstance().getClient()
				.newCall(new Request.Builder().url(ApiUrls.imageBaseUrl + key[0]).build()).execute();
		assertArrayEquals(bytes, served.body().bytes());
	}

	/**
	 * Turns each callback except onResponse into a prefixed entry in outcome ("error", "failure",
	 * "success"), which the tests match against.
	 */
	private HttpCallback recorder() {
		return new HttpCallback() {
			@Override
			public void onResponse(String response) {
			}

			@Override
			public void onError(String errcode, String errinfo) {
				outcome.add("error " + errcode + " " + errinfo);
			}

			@Override
			public void onFailure(String errorInfo) {
				outcome.add("failure " + errorInfo);
			}

			@Override
			public void onSuccess(String data) {
				outcome.add("success " + data);
			}
		};
	}

	/**
	 * Ignores errors and failures so that tests only write onDataParsed; if the call fails, the
	 * awaited value simply stays unset.
	 */
	private abstract static class Parsed<T> extends JsonHttpCallback<T> {
		@Override
		public void onError(String errcode, String errinfo) {
		}

		@Override
		public void onFailure(String failure) {
		}
	}
}
