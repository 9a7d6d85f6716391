package com.android.bbx.driver;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.bbx.driver.activity.MainActivity;
import com.android.bbx.driver.db.manager.OrderListManager;
import com.android.bbx.driver.interfaces.notify.Publisher;
import com.android.bbx.driver.net.task.DriverSdkLoginTask;
import com.android.bbx.driver.net.task.UpDriverGpsTask;
import com.android.bbx.driver.util.MileTaskUtil;
import com.android.bbxpc_official_driver.R;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.navisdk.comapi.tts.BNTTSPlayer;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.sdk.SDK;
import com.dranevo.api.sdk.model.official.driver.Code;
import com.dranevo.api.sdk.model.official.driver.Login;
import com.dranevo.api.sdk.model.official.driver.LoginBuild;
import com.dranevo.api.sdk.net.official.driver.CodeNet;
import com.dranevo.api.sdk.net.official.driver.LoginNet;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/** Shared steps of the tests: the backend stand-in, the app's static state, waiting on the main looper. */
public class TestSupport {
	/** The seeded driver (stubs/backend/seed.json). */
	public static final String PHONE = "13800000001";
	public static final String UID = "1001";

	/** The backend stand-in of the running test. */
	public static BackendServer server;

	/** Starts a fresh backend stand-in, with the seed data, on the ports the dranevo.host setting points at. */
	public static BackendServer startBackend() {
		if (server != null)
			server.stop();
		try {
			server = BackendServer.start(12580, 13000);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return server;
	}

	/** Logs the seeded driver in through the app's own Net classes and stores the session as LoginActivity does. */
	public static void loginDriver() throws Exception {
		BaseApplication app = BaseApplication.mInstance;
		Code code = new Code(app);
		code.phone = PHONE;
		new CodeNet(app, code.toJson());
		LoginBuild build = new LoginBuild(app);
		build.phone = PHONE;
		build.vcode = server.lastSmsCode(PHONE);
		build.type = 1;
		Login login = (Login) new LoginNet(app, build.toJson()).getData();
		SharedPreUtil.putStringValue(app, "open_uid_lbb", login.uid);
		SharedPreUtil.putStringValue(app, "access_token_lbb", login.access_token);
		SharedPreUtil.putIntValue(app, "first_usring_lbb", 1);
	}

	/**
	 * Runs the main looper, 100 ms of its clock at a time, and lets background work go on until the condition holds
	 * (at most 15 s).
	 */
	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.nanoTime() + Duration.ofSeconds(15).toNanos();
		while (System.nanoTime() < end) {
			idleFor(100);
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

	/** The view of the main screen's tab: 0 me, 1 home, 2 more. */
	public static View tab(MainActivity main, int index) {
		ViewPager pager = main.findViewById(R.id.viewPager);
		return ((BaseFragment) ((MainActivity.MyFragmentPagerAdapter) pager.getAdapter()).getItem(index)).getView();
	}

	/** Takes the network away, as a phone losing its signal; returns the connection it had, for networkBack. */
	public static NetworkInfo networkOff() {
		ConnectivityManager cm = (ConnectivityManager) BaseApplication.mInstance.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo had = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		return had;
	}

	/** Gives the connection back and broadcasts the change, as the system does when the network returns. */
	public static void networkBack(NetworkInfo had) {
		ConnectivityManager cm = (ConnectivityManager) BaseApplication.mInstance.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(had);
		BaseApplication.mInstance.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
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

	/** The dialog shown last. */
	public static Dialog lastDialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** The texts of the dialog shown last, or "" when none is showing. */
	public static String dialogTexts() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
	}

	/** A tap, and the posted work it leaves (ButterKnife re-enables clicks through the looper). */
	public static void click(View v) {
		v.performClick();
		idleFor(0);
	}

	/** A finger dragged down (dy > 0, from the top) or up (from the bottom), slowly enough not to fling. */
	public static void drag(View view, int dy) {
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f, y = dy > 0 ? 10 : view.getHeight() - 10;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y + dy, 0));
		idleFor(100);
	}

	/** Lets the requests out finish and deliver their results on the main looper. */
	public static void requestsDone() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		BooleanSupplier quiet = () -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
		waitFor("the background requests", () -> quiet.getAsBoolean() && idled() && quiet.getAsBoolean());
	}

	/**
	 * Lets the requests the test started finish and deliver, so that none lands in the next test, then puts the app's
	 * process-wide state back as a fresh process has it.
	 */
	public static void resetApp() {
		requestsDone();
		// a tap at the end of a test leaves ButterKnife's clicks disabled until the looper runs
		ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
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

	private static boolean idled() {
		idleFor(0);
		return true;
	}
}
