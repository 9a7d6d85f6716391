/*
 * Checks the three tabs of MainActivity for a logged-in driver. setUp logs in against the backend,
 * opens the main screen and calls LoginUtil.loginSuccess with the uid and token, so each tab loads
 * the seeded driver's data. Tabs are found by index through TestSupport.tab: 0 is me, 1 is home, 2
 * is more. Screens opened from the tabs are not run; nextStarted takes the next started intent
 * from the activity's shadow, so a test checks which screen or dial a tap asks for.
 */
package com.android.bbx.driver;

import static com.android.bbx.driver.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.bbx.driver.activity.DownloadOffBdMapActivity;
import com.android.bbx.driver.activity.LoginActivity;
import com.android.bbx.driver.activity.MainActivity;
import com.android.bbx.driver.activity.OfficialMessageAcitivity;
import com.android.bbx.driver.activity.SetingActivity;
import com.android.bbx.driver.util.LoginUtil;
import com.android.bbxpc_official_driver.R;
import com.dranevo.androidapi.util.SharedPreUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.Arrays;

/** The main screen's three tabs (me, home, more) for a logged-in driver, and logout from the me tab. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
	/**
	 * The service centre's number the backend hands out, stored under tc_service_tel_lbb.
	 */
	private static final String SERVICE_TEL = "0591-87110000";

	private MainActivity main;
	private ViewPager pager;

	@Before
	public void setUp() throws Exception {
		startBackend();
		loginDriver();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		LoginUtil.loginSuccess(main, UID, ForSDk.getToken(main));
		pager = main.findViewById(R.id.viewPager);
	}

	@After
	public void tearDown() {
		resetApp();
	}



	private View tab(int index) {
		return TestSupport.tab(main, index);
	}

	private String text(int tab, int id) {
		return ((TextView) tab(tab).findViewById(id)).getText().toString();
	}

	private static String pref(String key) {
		return SharedPreUtil.getStringValue(BaseApplication.mInstance, key, "");
	}

	private Intent nextStarted() {
		// Idling first lets a start that a tap posted reach the shadow before it is read.
		idleFor(0);
		return shadowOf(main).getNextStartedActivity();
	}

	private void tapTile(int position) {
		GridView grid = tab(2).findViewById(R.id.mGridView);
		// The grid's child view at the position is passed as the clicked view, as a real tap
		// would.
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	@Test
	public void homeTabShowsNameStarAndCurrentOrders() {
		// The pager opens on the home tab, index 1.
		assertEquals(1, pager.getCurrentItem());
		waitFor("the driver's name", () -> text(1, R.id.tv_name).equals("陈师傅"));
		waitFor("the star", () -> text(1, R.id.tv_Score).equals("4.7"));
		assertEquals(4.7f, ((RatingBar) tab(1).findViewById(R.id.rb_rating)).getRating(), 0.01f);
		waitFor("the current orders", () -> text(1, R.id.count).equals("3"));
	}

	@Test
	public void headerButtonsSwitchTabs() {
		tab(1).findViewById(R.id.top_left_layout).performClick();
		waitFor("the me tab", () -> pager.getCurrentItem() == 0);
		tab(0).findViewById(R.id.top_right).performClick();
		waitFor("the home tab", () -> pager.getCurrentItem() == 1);
		tab(1).findViewById(R.id.top_right).performClick();
		waitFor("the more tab", () -> pager.getCurrentItem() == 2);
		tab(2).findViewById(R.id.top_left_layout).performClick();
		waitFor("the home tab", () -> pager.getCurrentItem() == 1);
	}

	@Test
	public void meTabShowsTodaysHistoryAndComments() {
		String today = LocalDate.now().toString();
		// LocalDate.toString gives yyyy-MM-dd, the same form appoint_time begins with, so the
		// prefix match counts the seeded orders appointed today.
		long todays = Arrays.asList("200103", "200090", "200080", "200070").stream()
				.filter(id -> server.order(id).get("appoint_time").getAsString().startsWith(today)).count();
		waitFor("the driver's name", () -> text(0, R.id.tv_name).equals("陈师傅"));
		waitFor("today's orders", () -> text(0, R.id.ordersCount).equals(String.valueOf(todays)));
		waitFor("the comments", () -> text(0, R.id.commentsCount).equals("3"));
	}

	@Test
	public void moreTileReusingAnEmptyTileShowsItsIconAndLabel() {
		GridView grid = tab(2).findViewById(R.id.mGridView);
		// Tile 0 is bound into the view first built for tile 5, so a recycled view has to show the
		// icon and label again.
		View tile = grid.getAdapter().getView(0, grid.getAdapter().getView(5, null, grid), grid);
		assertEquals(View.VISIBLE, tile.findViewById(R.id.item_mImageView).getVisibility());
		assertEquals(View.VISIBLE, tile.findViewById(R.id.item_mTextView).getVisibility());
		assertEquals("离线地图", ((TextView) tile.findViewById(R.id.item_mTextView)).getText().toString());
	}

	@Test
	public void moreTilesOpenTheirScreensAndDialTheCentre() {
		tapTile(0);
		assertEquals(DownloadOffBdMapActivity.class.getName(), nextStarted().getComponent().getClassName());
		tapTile(1);
		assertEquals(OfficialMessageAcitivity.class.getName(), nextStarted().getComponent().getClassName());
		tapTile(2);
		assertEquals(SetingActivity.class.getName(), nextStarted().getComponent().getClassName());

		// The number arrives from a fetch after the screen opens; tapping the dial tile before
		// that would not give this number.
		waitFor("the centre's phone", () -> pref("tc_service_tel_lbb").equals(SERVICE_TEL));
		tapTile(3);
		Intent dial = nextStarted();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + SERVICE_TEL, dial.getDataString());

		// With the stored number cleared, the tile has to fetch it again before dialling, which
		// the wait below and the tel: intent confirm.
		SharedPreUtil.putStringValue(main, "tc_service_tel_lbb", "");
		tapTile(3);
		waitFor("the fetched phone", () -> pref("tc_service_tel_lbb").equals(SERVICE_TEL));
		dial = nextStarted();
		assertEquals("tel:" + SERVICE_TEL, dial.getDataString());
	}

	@Test
	public void logoutFromMeTabClearsTheSessionAndOpensLogin() {
		tab(0).findViewById(R.id.mine_test_version).performClick();
		assertTrue(dialogTexts().contains("是否退出当前账号？"));
		// The left button keeps the session and starts no screen.
		lastDialog().findViewById(R.id.alert_left).performClick();
		assertEquals(UID, pref("open_uid_lbb"));
		assertNull(nextStarted());

		tab(0).findViewById(R.id.mine_test_version).performClick();
		// The right button clears the uid and token, starts login and finishes the main screen.
		lastDialog().findViewById(R.id.alert_right).performClick();
		assertEquals("", pref("open_uid_lbb"));
		assertEquals("", pref("access_token_lbb"));
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}
}
