/*
 * Checks what the app does with its stored token when the network comes back, when NotifyService's
 * push login is refused, and when a request starts without a network. Each test starts the backend
 * and logs the seeded driver in. tokenReplaced logs in a second time and puts the first token
 * back, so the phone holds a token the server has replaced. networkRegained builds MainActivity
 * and sends the connectivity broadcast that starts the token check.
 */
package com.android.bbx.driver;

import static com.android.bbx.driver.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;

import com.android.bbx.driver.activity.LoginActivity;
import com.android.bbx.driver.activity.MainActivity;
import com.android.bbx.driver.net.base.BaseBBXTask;
import com.android.bbx.driver.net.task.TcInfoTask;
import com.android.bbx.driver.services.NotifyService;
import com.dranevo.androidapi.util.SharedPreUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The token check when the network comes back or the push server refuses the login, and a request started without network. */
@RunWith(RobolectricTestRunner.class)
public class TokenTest {

	private BaseApplication app;

	@Before
	public void setUp() throws Exception {
		startBackend();
		app = BaseApplication.mInstance;
		loginDriver();
	}

	@After
	public void tearDown() {
		resetApp();
	}

	private MainActivity networkRegained() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The network was never taken away; the broadcast alone starts the check.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		return main;
	}

	@Test
	public void goodTokenLogsThePushClientIn() {
		networkRegained();
		// A good token leads on to the push login, which the backend reports as online.
		waitFor("the push connection", () -> server.isOnline(UID));
	}

	/** The driver logged in again elsewhere; this phone keeps the replaced token. */
	private void tokenReplaced() throws Exception {
		String first = ForSDk.getToken(app);
		loginDriver();
		SharedPreUtil.putStringValue(app, "access_token_lbb", first);
	}

	@Test
	public void replacedTokenSendsTheDriverBackToLogin() throws Exception {
		tokenReplaced();
		MainActivity main = networkRegained();
		// The rejected token closes the main screen and opens login, and the stored token and uid
		// are cleared to empty.
		waitFor("the main screen to close", main::isFinishing);
		follow(main, LoginActivity.class);
		assertEquals("", ForSDk.getToken(app));
		assertEquals("", ForSDk.getUid(app));
	}

	@Test
	public void refusedPushLoginChecksTheTokenAndSendsTheDriverBackToLogin() throws Exception {
		tokenReplaced();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// No connectivity broadcast is sent, so the refused push login alone must start the token
		// check.
		Robolectric.buildService(NotifyService.class).create().startCommand(0, 0);
		waitFor("the main screen to close", main::isFinishing);
		follow(main, LoginActivity.class);
		assertEquals("", ForSDk.getToken(app));
	}

	@Test
	public void requestWithoutNetworkFailsOnce() {
		networkOff();
		List<Integer> answers = new ArrayList<>();
		TcInfoTask task = new TcInfoTask(app, new BaseBBXTask.Back() {
			@Override
			public void success(Object object) {
				answers.add(0);
			}

			@Override
			public void fail(int status, String msg, Object object) {
				answers.add(status);
			}
		});
		task.start();
		// FINISHED can come before the answer is delivered, so the wait needs both.
		waitFor("the task to end", () -> task.getStatus() == AsyncTask.Status.FINISHED && !answers.isEmpty());
		// Another 100 ms of looper time lets any second answer arrive, which would make the list
		// longer than one.
		idleFor(100);
		// -10000 is the status the tasks give for a network error.
		assertEquals(List.of(-10000), answers);
	}
}
