package com.android.bbx.driver;

import static com.android.bbx.driver.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioGroup;

import com.android.bbx.driver.activity.BaiduNaviActivity;
import com.android.bbx.driver.activity.BaiduRountActivity;
import com.android.bbx.driver.activity.SetingActivity;
import com.android.bbxpc_official_driver.R;
import com.baidu.navisdk.BaiduNaviManager;
import com.dranevo.androidapi.util.SharedPreUtil;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen: the route preference that navigation plans with, and the manual update check. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Before
	public void setUp() {
		startBackend();
	}

	@After
	public void tearDown() {
		resetApp();
	}

	private static SetingActivity settings() {
		return Robolectric.buildActivity(SetingActivity.class).setup().get();
	}

	@Test
	public void routePreferenceIsStoredAndPlannedWith() {
		SetingActivity settings = settings();
		RadioGroup group = settings.findViewById(R.id.seting_rount_group);
		// With nothing stored, the recommended option is the checked one.
		assertEquals(R.id.seting_rount_recommend, group.getCheckedRadioButtonId());
		settings.findViewById(R.id.seting_rount_distance).performClick();
		assertEquals(2, SharedPreUtil.getIntValue(settings, "rount_mod", 0));
		// A new activity reads the stored value back, so there the distance button is checked.
		RadioGroup reopened = settings().findViewById(R.id.seting_rount_group);
		assertEquals(R.id.seting_rount_distance, reopened.getCheckedRadioButtonId());

		Intent intent = new Intent(BaseApplication.mInstance, BaiduRountActivity.class)
				.putExtra("navi_lat", 26.0889).putExtra("nvai_lng", 119.3030).putExtra("nvai_end", "福州市鼓楼区东街88号");
		BaiduRountActivity route = Robolectric.buildActivity(BaiduRountActivity.class, intent).setup().get();
		// The route screen finishes itself after a countdown, and only then is the activity it
		// started read.
		waitFor("the countdown to open guidance", route::isFinishing);
		Intent navi = shadowOf(route).getNextStartedActivity();
		assertEquals(BaiduNaviActivity.class.getName(), navi.getComponent().getClassName());
		// Stored mode 2 reaches navigation as route preference 4, so the route screen converts the
		// value and doesn't copy it.
		assertEquals(4, navi.getIntExtra(BaiduNaviManager.KEY_ROUTE_PREFERENCE, -1));
	}

	@Test
	public void manualUpdateCheckSaysUpToDate() {
		SetingActivity settings = settings();
		settings.findViewById(R.id.seting_update).performClick();
		waitFor("the answer", () -> dialogTexts().contains("已是最新版本"));
		// Every other dialog shown during the check must be closed by now.
		for (Dialog d : ShadowDialog.getShownDialogs())
			assertTrue("only the answer is showing", d == lastDialog() || !d.isShowing());
		lastDialog().findViewById(R.id.alert_single).performClick();
		assertFalse(lastDialog().isShowing());
		// The app is up to date, so closing the answer must start no download service.
		assertNull(shadowOf(BaseApplication.mInstance).getNextStartedService());
	}
}
