package com.android.bbx.driver;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.bbx.driver.activity.MainActivity;
import com.android.bbx.driver.db.manager.OrderListManager;
import com.android.bbx.driver.interfaces.notify.Publisher;
import com.android.bbx.driver.net.task.DriverSdkLoginTask;
import com.android.bbx.driver.net.task.UpDriverGpsTask;
import com.android.bbx.driver.util.MileTaskUtil;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.navisdk.comapi.tts.BNTTSPlayer;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.sdk.SDK;
import com.dranevo.api.sdk.model.official.driver.Code;
import com.dranevo.api.sdk.model.official.driver.Login;
import com.dranevo.api.sdk.model.official.driver.LoginBuild;
import com.dranevo.api.sdk.net.official.driver.CodeNet;
import com.dranevo.api.sdk.net.official.driver.LoginNet;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared steps of the tests: the backend stand-in, the app's static state, waiting on the main looper. */
public class TestSupport {
	/** The seeded driver (stubs/backend/seed.json). */
	public static final String PHONE = "13800000001";
	public static final String UID = "1001";

	/** Starts the backend stand-in once per JVM on the ports the dranevo.host setting points at. */
	public static void startBackend() {
		try {
			backend.BackendServer.start(12580, 13000);
		} catch (BindException e) {
			// already running for an earlier test class
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Acts as the dispatch office: POST admin/<path> on the backend. */
	public static JSONObject admin(String path, String json) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:12580/admin/" + path).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(json.getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
			in.transferTo(body);
		}
		return new JSONObject(body.toString("UTF-8"));
	}

	/** Logs the seeded driver in through the app's own Net classes and stores the session as LoginActivity does. */
	public static void loginDriver() throws Exception {
		BaseApplication app = BaseApplication.mInstance;
		Code code = new Code(app);
		code.phone = PHONE;
		new CodeNet(app, code.toJson());
		LoginBuild build = new LoginBuild(app);
		build.phone = PHONE;
		build.vcode = admin("sms", "{\"phone\":\"" + PHONE + "\"}").getString("code");
		build.type = 1;
		Login login = (Login) new LoginNet(app, build.toJson()).getData();
		SharedPreUtil.putStringValue(app, "open_uid_lbb", login.uid);
		SharedPreUtil.putStringValue(app, "access_token_lbb", login.access_token);
		SharedPreUtil.putIntValue(app, "first_usring_lbb", 1);
	}

	/** Runs the main looper and lets background work go on until the condition holds (at most 15 s). */
	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.nanoTime() + Duration.ofSeconds(15).toNanos();
		while (System.nanoTime() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out waiting for " + what);
	}

	/** Lets posted work that is due within the given time run. */
	public static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Opens the activity the given one started last, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null)
			next = shadowOf(BaseApplication.mInstance).getNextStartedActivity();
		if (next == null || !expected.getName().equals(next.getComponent().getClassName()))
			fail("expected " + expected.getSimpleName() + " to start, got " + next);
		return (T) Robolectric.buildActivity(expected, next).setup().get();
	}

	/** Every visible text under the view, one per line. */
	public static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			sb.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), sb);
	}

	/** The texts of the dialog shown last, or "" when none is showing. */
	public static String dialogTexts() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
	}

	/** Puts the app's process-wide state back as a fresh process has it. */
	public static void resetApp() {
		if (SDK.ins != null && SDK.ins.mClient != null)
			SDK.ins.mClient.disconnect(UID);
		SDK.ins = null;
		Publisher.clear();
		BaseActivity.activityList.clear();
		MainActivity.instance = null;
		OrderListManager.instance = null;
		MileTaskUtil.order_id = null;
		DriverSdkLoginTask.stop();
		UpDriverGpsTask.stop();
		ForSDk.loginflag = 0;
		BaseSDK.driverGps = null;
		BNTTSPlayer.clearSpokenTexts();
		MKOfflineMap.clearStoredMaps();
	}
}
