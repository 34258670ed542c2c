/*
 * Covers account flows through the UI: phone-and-password login opened from the main screen, input
 * checks and server error messages, WeChat login that leads to binding a phone, registration by
 * SMS code followed by completing the profile with an avatar, password reset by SMS, and password
 * change from settings. Each test drives real activities under Robolectric, opening every started
 * activity with TestSupport.openNext or next. Results are checked on screen, in preferences and in
 * the records of AppTestRunner.SERVER. Clicks go through tap, which advances the main looper
 * before clicking so that the app's repeated-tap guards let the click through. Server replies are
 * awaited with TestSupport.waitFor.
 */
package com.evronia.sport.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;


import com.evronia.lib.util.PasswordEncoder;
import com.evronia.sport.AppContext;
import com.evronia.sport.AppTestRunner;
import com.evronia.sport.R;
import com.evronia.sport.ShadowAMapLocationClient;
import com.evronia.sport.TestSupport;
import com.evronia.sport.constants.ApiUrls;
import com.evronia.sport.ui.BindingActivity;
import com.evronia.sport.ui.ForgetPasswordActivity;
import com.evronia.sport.ui.LoginActivity;
import com.evronia.sport.ui.MainActivity;
import com.evronia.sport.ui.ModPwdActivity;
import com.evronia.sport.ui.RegisterActivity;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.base.WebViewActivity;
import com.evronia.sport.ui.user.activity.PerfectInformationActivity;
import com.evronia.sport.ui.user.activity.SetActivity;
import com.evronia.sport.ui.user.activity.SignatureActivity;
import com.evronia.sport.util.PreferenceHelper;
import com.evronia.sport.widget.wheel.views.WheelView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
@Config(shadows = ShadowAMapLocationClient.class, instrumentedPackages = "com.amap.api.location")
public class AccountTest {

	/**
	 * Written both as the gallery photo and as the cropped file; the stored upload must equal
	 * these bytes exactly.
	 */
	private static final byte[] JPEG = {(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xe0, 1, 2, 3, (byte) 0xff, (byte) 0xd9};

	@Test
	public void logsInWithPhoneAndPasswordFromTheSideMenu() throws Exception {
		JsonObject member = TestSupport.register("13700000001", "secret1");
		// Logged out, tapping the user name on the main screen opens the login screen.
		LoginActivity login = openLogin();

		type(login, R.id.et_phone, "13700000001");
		type(login, R.id.et_pwd, "secret1");
		tap(login.findViewById(R.id.btn_login));
		// Login completes asynchronously, and a finished login screen marks success.
		TestSupport.waitFor(login::isFinishing);

		assertEquals(member.get("userid").getAsString(), AppContext.getInstance().getMember().getUserid());
		// The phone number and the plain password are saved for later automatic login.
		assertEquals("13700000001", pref("user_name"));
		assertEquals("secret1", pref("user_pwd"));
	}

	@Test
	public void loginRefusesAnEmptyFieldOnceAndShowsTheServersAnswerToAWrongPassword() throws Exception {
		TestSupport.register("13700000002", "secret2");
		LoginActivity login = openLogin();

		type(login, R.id.et_phone, "13700000002");
		// The password is left empty, so the click must be refused with a toast.
		tap(login.findViewById(R.id.btn_login));
		// This click skips the looper advance in tap, so the guard treats it as a repeat and no
		// second toast is counted.
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("密码必须填写", ShadowToast.getTextOfLatestToast());
		assertEquals("a repeated tap is dropped", 1, ShadowToast.shownToastCount());
		// A loading dialog that is not showing means the refused clicks never started a request.
		assertFalse(login.getLoadingDialog().isShowing());

		type(login, R.id.et_pwd, "wrong22");
		tap(login.findViewById(R.id.btn_login));
		// A wrong password reaches the server, and its answer appears as the loading dialog's
		// title.
		TestSupport.waitFor(() -> "用户名或密码错误".equals(dialogText(login)));
		assertNull(AppContext.getInstance().getMember());
	}

	@Test
	public void thirdPartyLoginNotBoundOpensBindingThenLogsInDirectly() throws Exception {
		// The binding screen is left just after the server has rejected the wrong code.
		BindingActivity binding = bindWithAWrongCode("13700000003", "secret3");

		// The code the server last sent to this phone is the correct one.
		type(binding, R.id.et_identifying_code, AppTestRunner.SERVER.lastSmsCode("13700000003"));
		tap(binding.findViewById(R.id.btn_register));
		PerfectInformationActivity perfect = next(PerfectInformationActivity.class);
		// The profile screen fills in its nickname after the binding reply, so the test polls for
		// it.
		TestSupport.waitFor(() -> "weixin-user".equals(text(perfect, R.id.nick_name)));

		JsonObject stored = memberByPhone("13700000003");
		// The server keeps the password in its PasswordEncoder form, not in plain text.
		assertEquals(PasswordEncoder.encode("secret3"), stored.get("password").getAsString());
		// The first binding record must carry the third-party type and openid produced by the
		// WeChat login under test.
		JsonObject bound = stored.getAsJsonArray("bindings").get(0).getAsJsonObject();
		assertEquals("2", bound.get("type").getAsString());
		assertEquals("weixin-openid-test", bound.get("openid").getAsString());

		// A fresh login screen is built; now that the openid is bound, WeChat login finishes it
		// directly and saves the member id to preferences.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		tap(again.findViewById(R.id.oauth_weixin));
		TestSupport.waitFor(again::isFinishing);
		assertEquals(stored.get("id").getAsString(), pref("userid"));
	}

	@Test
	public void bindingAfterAWrongCodeLetsANewCodeBeRequested() throws Exception {
		BindingActivity binding = bindWithAWrongCode("13700000007", "secret7");

		// After a rejected code, both the resend button and the phone field are enabled, so a new
		// code can be requested.
		assertTrue("the resend button is usable", binding.findViewById(R.id.btn_get_identifying_code).isEnabled());
		assertTrue("the phone field is usable", binding.findViewById(R.id.et_phone).isEnabled());
	}

	/** Opens the binding screen from a WeChat login and submits the phone and password with a wrong code. */
	private BindingActivity bindWithAWrongCode(String phone, String password) {
		LoginActivity login = openLogin();
		tap(login.findViewById(R.id.oauth_weixin));
		BindingActivity binding = next(BindingActivity.class);

		type(binding, R.id.et_phone, phone);
		// Requesting a code is what makes the password row appear, once the server has answered.
		tap(binding.findViewById(R.id.btn_get_identifying_code));
		TestSupport.waitFor(() -> binding.findViewById(R.id.llyt_pwd).getVisibility() == View.VISIBLE);
		type(binding, R.id.et_pwd, password);
		// This code is not the one the server sent, so binding must be refused.
		type(binding, R.id.et_identifying_code, "0000000");
		tap(binding.findViewById(R.id.btn_register));
		TestSupport.waitFor(() -> "验证码错误或已过期".equals(dialogText(binding)));
		return binding;
	}

	@Test
	public void registersThenCompletesTheProfileWithAvatar() throws Exception {
		LoginActivity login = openLogin();
		tap(login.findViewById(R.id.register));
		RegisterActivity register = TestSupport.openNext(RegisterActivity.class);

		// The agreement link opens a web screen titled as the service agreement and loaded with
		// clauseUrl.
		tap(register.findViewById(R.id.tv_service_agreement));
		WebViewActivity agreement = TestSupport.openNext(WebViewActivity.class);
		assertEquals("服务协议", text(agreement, R.id.menu_head));
		assertEquals(ApiUrls.WebUrls.clauseUrl, shadowOf((WebView) agreement.findViewById(R.id.webview)).getLastLoadedUrl());

		type(register, R.id.et_phone, "13700000004");
		tap(register.findViewById(R.id.btn_get_identifying_code));
		// The phone field is disabled once the code request has gone through, which is the point
		// where a code is on the server.
		TestSupport.waitFor(() -> !register.findViewById(R.id.et_phone).isEnabled());
		type(register, R.id.et_identifying_code, AppTestRunner.SERVER.lastSmsCode("13700000004"));
		type(register, R.id.et_pwd, "secret4");
		tap(register.findViewById(R.id.btn_register));
		// Registration is asynchronous, so next waits until the profile screen is started.
		PerfectInformationActivity perfect = next(PerfectInformationActivity.class);
		String id = memberByPhone("13700000004").get("id").getAsString();
		// After registration, the new record's id is already the app's current member.
		assertEquals(id, AppContext.getInstance().getMember().getUserid());

		type(perfect, R.id.nick_name, "晨风");
		tap(perfect.findViewById(R.id.rlyt_sex));
		((WheelView) popup().getContentView().findViewById(R.id.sex)).setCurrentItem(1);
		confirmPopup();
		tap(perfect.findViewById(R.id.rlyt_birthday));
		// The birthday, height and weight pickers are confirmed without changes, so their default
		// values (1985-01-01, 170 and 55.0) are what get saved.
		confirmPopup();
		tap(perfect.findViewById(R.id.rlyt_height));
		confirmPopup();
		tap(perfect.findViewById(R.id.rlyt_weight));
		confirmPopup();

		tap(perfect.findViewById(R.id.rlyt_signature));
		SignatureActivity signature = TestSupport.openNext(SignatureActivity.class);
		type(signature, R.id.et_content, "每天跑五公里");
		tap(signature.findViewById(R.id.menu_right));
		assertTrue(signature.isFinishing());
		// The signature screen was built on its own, so its result code and intent are handed to
		// the profile screen by hand.
		shadowOf(perfect).receiveResult(new Intent(perfect, SignatureActivity.class),
				shadowOf(signature).getResultCode(), shadowOf(signature).getResultIntent());

		// The avatar is uploaded before submit so that its key is included as portraitid.
		String key = uploadAvatar(perfect);

		tap(perfect.findViewById(R.id.submit));
		// Submitting must lead on to the main screen before the stored record is read.
		next(MainActivity.class);
		JsonObject stored = AppTestRunner.SERVER.record("member", id);
		assertEquals("晨风", stored.get("nickname").getAsString());
		// Wheel item 1 is stored as 2.
		assertEquals(2, stored.get("sex").getAsInt());
		assertEquals("1985-01-01", stored.get("birthday").getAsString());
		assertEquals(170, stored.get("height").getAsInt());
		assertEquals(55.0, stored.get("weight").getAsDouble(), 0.001);
		assertEquals("每天跑五公里", stored.get("profile").getAsString());
		assertEquals(key, stored.get("portraitid").getAsString());
		assertArrayEquals(JPEG, AppTestRunner.SERVER.file(key));
		assertEquals("晨风", AppContext.getInstance().getMember().getNickname());
	}

	@Test
	public void forgottenPasswordIsResetWithAnSmsCode() throws Exception {
		TestSupport.register("13700000005", "oldpass5");
		LoginActivity login = openLogin();
		tap(login.findViewById(R.id.fotget_pwd));
		ForgetPasswordActivity forget = TestSupport.openNext(ForgetPasswordActivity.class);

		type(forget, R.id.et_phone, "13700000005");
		tap(forget.findViewById(R.id.btn_get_identifying_code));
		TestSupport.waitFor(() -> !forget.findViewById(R.id.et_phone).isEnabled());
		type(forget, R.id.et_identifying_code, AppTestRunner.SERVER.lastSmsCode("13700000005"));
		type(forget, R.id.et_pwd, "newpass5");
		tap(forget.findViewById(R.id.btn_register));
		// The reset finishes the screen once the server accepts the code.
		TestSupport.waitFor(forget::isFinishing);

		assertEquals(PasswordEncoder.encode("newpass5"), memberByPhone("13700000005").get("password").getAsString());
		// The saved password is replaced with the new one as well.
		assertEquals("newpass5", pref("user_pwd"));
	}

	@Test
	public void changesPasswordFromSettingsAfterAWrongOldOneIsRefused() throws Exception {
		// The signed-in account is expected to have the password "pw", which the later, accepted
		// attempt types as the old password.
		TestSupport.signIn("13700000006");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		tap(main.findViewById(R.id.my_set));
		SetActivity settings = TestSupport.openNext(SetActivity.class);
		tap(settings.findViewById(R.id.change_password));
		ModPwdActivity mod = TestSupport.openNext(ModPwdActivity.class);

		type(mod, R.id.et_old_pwd, "wrongold");
		type(mod, R.id.et_new_pwd, "new6");
		tap(mod.findViewById(R.id.btn_submit));
		// A four-character new password is refused on the device with the length toast before any
		// request is sent.
		assertEquals("密码长度不能小于6位或大于18位", ShadowToast.getTextOfLatestToast());
		type(mod, R.id.et_new_pwd, "newpass6");
		tap(mod.findViewById(R.id.btn_submit));
		// With a valid new password, the wrong old password reaches the server, and its answer is
		// shown in the dialog.
		TestSupport.waitFor(() -> "原密码错误".equals(dialogText(mod)));

		type(mod, R.id.et_old_pwd, "pw");
		tap(mod.findViewById(R.id.btn_submit));
		// The change finishes the screen and updates both the server record and the saved
		// password.
		TestSupport.waitFor(mod::isFinishing);
		assertEquals(PasswordEncoder.encode("newpass6"), memberByPhone("13700000006").get("password").getAsString());
		assertEquals("newpass6", pref("user_pwd"));
	}

	/** Picks a photo from the gallery, lets the crop write it, and waits for its upload; returns the file key. */
	private static String uploadAvatar(PerfectInformationActivity perfect) throws Exception {
		tap(perfect.findViewById(R.id.user_headicon));
		// Chooses the gallery entry in the dialog that the avatar tap opens.
		TestSupport.tapInDialog("相册");
		// The pick intent the app started is taken off the queue and answered with a file URI
		// pointing at the photo.
		Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		File photo = File.createTempFile("gallery", ".jpg");
		Files.write(photo.toPath(), JPEG);
		shadowOf(perfect).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

		// The app then starts a crop with an "output" URI; no crop app runs, so the test writes
		// the cropped file at that path itself.
		Intent crop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		File cropped = new File(((Uri) crop.getParcelableExtra("output")).getPath());
		cropped.getParentFile().mkdirs();
		Files.write(cropped.toPath(), JPEG);
		// The crop result carries no data; the app reads the file at the output path it chose.
		shadowOf(perfect).receiveResult(crop, Activity.RESULT_OK, null);
		// The icon's image tag is set only when the upload finishes, and it holds the key the file
		// was stored under.
		TestSupport.waitFor(() -> perfect.findViewById(R.id.user_headicon).getTag(R.id.image_tag) != null);
		return perfect.findViewById(R.id.user_headicon).getTag(R.id.image_tag).toString();
	}

	private static LoginActivity openLogin() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		tap(main.findViewById(R.id.tv_username));
		return TestSupport.openNext(LoginActivity.class);
	}

	/** Waits for the app's reply to open a screen, then opens it. */
	private static <T extends Activity> T next(Class<T> screen) {
		// Peeking leaves the recorded start in the queue, so openNext can still take it.
		TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return TestSupport.openNext(screen);
	}

	/** Clicks as a user would, past the guards against repeated taps. */
	private static void tap(View view) {
		// Six hundred milliseconds of looper time pass before each click; the login test relies on
		// a direct performClick without this delay being dropped as a repeat.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		view.performClick();
	}

	private static PopupWindow popup() {
		// The picker popups are found as the latest popup window the application has shown.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static void confirmPopup() {
		// Confirms the latest popup with its right-hand button.
		popup().getContentView().findViewById(R.id.btn_right).performClick();
	}

	private static JsonObject memberByPhone(String phone) {
		// Returns the first server member whose username equals the phone number, or null if there
		// is none.
		return AppTestRunner.SERVER.records("member").stream()
				.filter(m -> m.get("username").getAsString().equals(phone)).findFirst().orElse(null);
	}

	private static String dialogText(BaseActivity screen) {
		// Gives null until the screen has created its loading dialog, so polling keeps going
		// instead of throwing.
		return screen.getLoadingDialog() == null ? null
				: ((TextView) screen.getLoadingDialog().findViewById(R.id.tv_loading_title)).getText().toString();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static String pref(String key) {
		// A missing key reads as an empty string.
		return PreferenceHelper.getString3(RuntimeEnvironment.getApplication(), key, "");
	}
}
