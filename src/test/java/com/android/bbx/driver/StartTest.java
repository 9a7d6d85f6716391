package com.android.bbx.driver;

import static com.android.bbx.driver.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.bbx.driver.activity.GuidePageActivity;
import com.android.bbx.driver.activity.LoginActivity;
import com.android.bbx.driver.activity.MainActivity;
import com.android.bbx.driver.activity.WelcomeActivity;
import com.android.bbx.driver.interfaces.comm.CommValues;
import com.android.bbx.driver.services.NotifyService;
import com.android.bbx.driver.services.UpgradeService;
import com.android.bbxpc_official_driver.R;
import com.dranevo.androidapi.util.SharedPreUtil;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** The splash screen's update check and its routing to the guide, the login screen or the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() {
		startBackend();
	}

	@After
	public void tearDown() {
		resetApp();
	}

	private Activity splash() {
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// The splash finishes only once its checks have answered, so the started activity is known
		// after the wait.
		waitFor("the splash to move on", welcome::isFinishing);
		return welcome;
	}

	@Test
	public void firstUseGoesThroughTheGuideToLogin() {
		GuidePageActivity guide = follow(splash(), GuidePageActivity.class);
		// Opening the guide stores 1 for first use, so the next start skips the guide.
		assertEquals(1, SharedPreUtil.getIntValue(guide, "first_usring_lbb", 0));
		guide.findViewById(R.id.startBtn).performClick();
		waitFor("the login screen", guide::isFinishing);
		follow(guide, LoginActivity.class);
	}

	@Test
	public void guideSeenWithoutCredentialsGoesToLogin() {
		// The guide has been seen but no token is stored.
		SharedPreUtil.putIntValue(BaseApplication.mInstance, "first_usring_lbb", 1);
		follow(splash(), LoginActivity.class);
	}

	@Test
	public void goodTokenGoesToMainAndStartsThePushService() throws Exception {
		loginDriver();
		follow(splash(), MainActivity.class);
		Intent service = shadowOf(BaseApplication.mInstance).getNextStartedService();
		assertEquals(NotifyService.class.getName(), service.getComponent().getClassName());
	}

	@Test
	public void expiredTokenGoesToLogin() throws Exception {
		loginDriver();
		// The server doesn't know this token, so the token check leads to login.
		SharedPreUtil.putStringValue(BaseApplication.mInstance, "access_token_lbb", "old-token");
		follow(splash(), LoginActivity.class);
	}

	@Test
	public void outdatedVersionMustUpdateAndDownloadsTheNewOne() throws Exception {
		// Version 0.5 is below the 1.0 build the backend offers, so the check reports an update
		// that must be taken.
		shadowOf(BaseApplication.mInstance.getPackageManager())
				.getInternalMutablePackageInfo(BaseApplication.mInstance.getPackageName()).versionName = "0.5";
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		waitFor("the update dialog", () -> dialogTexts().contains("发现新版本"));
		assertFalse("a forced update offers no cancel", dialogTexts().contains("取消"));
		lastDialog().findViewById(R.id.alert_single).performClick();
		// The single button starts UpgradeService with the download address taken from the version
		// reply.
		Intent service = shadowOf(BaseApplication.mInstance).getNextStartedService();
		assertEquals(UpgradeService.class.getName(), service.getComponent().getClassName());
		assertTrue(service.getStringExtra("intent_url").startsWith("http"));
		// The splash closes too, so the app can't be used without updating.
		assertTrue(welcome.isFinishing());

		// startId 1 runs the download and hands the file to an install session.
		Robolectric.buildService(UpgradeService.class, service).create().startCommand(0, 1);
		// the committed install session answers through the PendingIntent that UpgradeService gave it
		waitFor("the installer's answer", () -> shadowOf(BaseApplication.mInstance).peekNextStartedService() != null);
		assertEquals(UpgradeService.class.getName(), shadowOf(BaseApplication.mInstance).getNextStartedService().getComponent().getClassName());
		File apk = new File(CommValues.UPDATA_PATH, "official_driver_1.0.apk");
		// The saved file must match the served file byte for byte.
		assertArrayEquals(Files.readAllBytes(BackendServer.DOWNLOADS.resolve("driver-1.0.apk")), Files.readAllBytes(apk.toPath()));
	}
}
