/*
 * Exercises the SMS-code login on a fresh LoginActivity for each test: requesting a code, logging
 * in, and each way the login is refused. The backend records the codes it sends, so requestCode
 * reads back the real code, and the wrong-code case is derived from it. A session is judged by the
 * open_uid_lbb and access_token_lbb preferences: they are set on success, and assertNoSession
 * requires them empty while the screen stays open with its button enabled.
 */
package com.android.bbx.driver;

import static com.android.bbx.driver.TestSupport.*;
import static org.junit.Assert.*;

import android.widget.EditText;
import android.widget.TextView;

import com.android.bbx.driver.activity.LoginActivity;
import com.android.bbx.driver.activity.MainActivity;
import com.android.bbxpc_official_driver.R;
import com.baidu.navisdk.comapi.tts.BNTTSPlayer;
import com.dranevo.androidapi.util.SharedPreUtil;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


/** The SMS-code login on LoginActivity: code request, login, and the refusals before and from the server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	/**
	 * A well-formed number that the backend does not authorise, so the server refuses it.
	 */
	private static final String STRANGER = "13900000009";

	private ActivityController<LoginActivity> controller;
	private LoginActivity login;

	@Before
	public void setUp() {
		startBackend();
		controller = Robolectric.buildActivity(LoginActivity.class).setup();
		login = controller.get();
	}

	@After
	public void tearDown() {
		resetApp();
	}



	private void type(int id, String text) {
		((EditText) login.findViewById(id)).setText(text);
	}

	private void click(int id) {
		login.findViewById(id).performClick();
		// The idle call runs the main looper work posted by the click before the caller checks.
		idleFor(0);
	}

	private String pref(String key) {
		return SharedPreUtil.getStringValue(BaseApplication.mInstance, key, "");
	}

	private String requestCode(String phone) {
		type(R.id.et_usernum, phone);
		click(R.id.tv_code);
		// Waiting on the backend instead of a fixed delay covers the request's time on the
		// network.
		waitFor("the SMS code", () -> server.lastSmsCode(phone) != null);
		return server.lastSmsCode(phone);
	}

	@Test
	public void smsCodeLogsInAndOpensMain() {
		String code = requestCode(PHONE);
		// While the countdown runs the button's text ends in 秒 and it stays disabled.
		waitFor("the countdown", () -> ((TextView) login.findViewById(R.id.tv_code)).getText().toString().endsWith("秒"));
		assertFalse(login.findViewById(R.id.tv_code).isEnabled());
		assertEquals(PHONE, pref("sha_phone_lbb"));
		type(R.id.et_userpwd, code);
		click(R.id.login_tx_btn);
		waitFor("the main screen", login::isFinishing);
		follow(login, MainActivity.class);
		assertEquals(UID, pref("open_uid_lbb"));
		assertNotEquals("", pref("access_token_lbb"));
		assertEquals(PHONE, pref("sha_phone_c_lbb"));
		// the finished login screen is destroyed while its countdown still runs; the next ticks must not crash
		controller.pause().stop().destroy();
		// Two seconds of idle time let the countdown tick at least once after the destroy.
		idleFor(2000);
	}

	@Test
	public void unauthorisedPhoneGetsTheDialogAndNoSession() {
		type(R.id.et_usernum, STRANGER);
		type(R.id.et_userpwd, "1234");
		click(R.id.login_tx_btn);
		waitFor("the refusal", () -> dialogTexts().contains("您的手机号尚未被授权，请联系您的车辆服务商开通服务!"));
		assertTrue(BNTTSPlayer.getSpokenTexts().contains("您的手机号尚未被授权，请联系您的车辆服务商开通服务!"));
		lastDialog().findViewById(R.id.alert_single).performClick();
		assertFalse(lastDialog().isShowing());
		assertNoSession();
	}

	@Test
	public void wrongCodeShowsTheServersMessageAndNoSession() {
		String code = requestCode(PHONE);
		// The typed code is the real one plus one, wrapped and zero padded to four digits, so it
		// always differs: 0419 becomes 0420 and 9999 becomes 0000.
		type(R.id.et_userpwd, String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
		click(R.id.login_tx_btn);
		waitFor("the refusal", () -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertEquals("", dialogTexts());
		assertNoSession();
	}

	@Test
	public void invalidPhoneOrCodeSendsNoRequest() {
		// Dropping the first digit leaves a number one digit short, which keeps the code button
		// disabled.
		String shortPhone = PHONE.substring(1);
		type(R.id.et_usernum, shortPhone);
		assertFalse(login.findViewById(R.id.tv_code).isEnabled());
		click(R.id.tv_code);
		idleFor(500);
		assertNull(server.lastSmsCode(shortPhone));
		assertTrue(login.findViewById(R.id.et_usernum).isFocusable());

		type(R.id.et_usernum, PHONE);
		type(R.id.et_userpwd, "123");
		assertTrue(login.findViewById(R.id.tv_code).isEnabled());
		// A three-digit code keeps the login button disabled, while the click below still shows a
		// toast.
		assertFalse(login.findViewById(R.id.login_tx_btn).isEnabled());
		click(R.id.login_tx_btn);
		assertEquals(login.getString(R.id.nsdk_rg_space_search_parking_btn), ShadowToast.getTextOfLatestToast());
		assertTrue("no login task holds the button", login.findViewById(R.id.login_tx_btn).isEnabled());

		// The same length with a leading 2 is refused on the phone itself, and the later idle
		// shows no session came of it.
		type(R.id.et_usernum, "2" + PHONE.substring(1));
		type(R.id.et_userpwd, "1234");
		assertFalse(login.findViewById(R.id.login_tx_btn).isEnabled());
		click(R.id.login_tx_btn);
		assertEquals(login.getString(R.id.nsdk_rg_space_search_layout_parking), ShadowToast.getTextOfLatestToast());
		idleFor(500);
		assertNoSession();
	}

	/**
	 * A refused login must leave the screen open, the button free for another try and no stored
	 * session.
	 */
	private void assertNoSession() {
		assertFalse(login.isFinishing());
		assertTrue(login.findViewById(R.id.login_tx_btn).isEnabled());
		assertEquals("", pref("open_uid_lbb"));
		assertEquals("", pref("access_token_lbb"));
	}
}
