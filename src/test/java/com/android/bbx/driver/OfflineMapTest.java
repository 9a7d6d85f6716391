/*
 * Tests the offline-map download screen under Robolectric. Each test opens the activity and reads
 * the city list through the list's adapter. It then acts through item taps, a swipe gesture, the
 * search field or the side bar, and checks row texts and view visibilities. The helpers rows,
 * names and row turn a city name into an adapter position by adding the header count, and they ask
 * the adapter for a fresh row each time instead of reading cached children. Downloads are awaited
 * with waitFor and idleFor, tearDown calls resetApp after each test, and the last test calls the
 * letter comparator directly.
 */
package com.android.bbx.driver;

import static com.android.bbx.driver.TestSupport.*;
import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.bbx.driver.activity.DownloadOffBdMapActivity;
import com.android.bbx.driver.model.SortModel;
import com.android.bbx.driver.view.sort.PinyinComparator;
import com.android.bbx.driver.view.sort.SideBar;
import com.android.bbxpc_official_driver.R;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/** Offline maps: the city list by pinyin letter, download to 100%, swipe-delete, search, the side bar; the letter comparator. */
@RunWith(RobolectricTestRunner.class)
public class OfflineMapTest {

	@Before
	public void setUp() {
	}

	@After
	public void tearDown() {
		resetApp();
	}

	private static DownloadOffBdMapActivity open() {
		return Robolectric.buildActivity(DownloadOffBdMapActivity.class).setup().get();
	}

	private static ListView list(DownloadOffBdMapActivity act) {
		return act.findViewById(R.id.school_friend_member);
	}

	/** The row views of the city list, as the list's adapter makes them (header and footer excluded). */
	private static List<View> rows(ListView list) {
		List<View> rows = new ArrayList<>();
		// The adapter's count includes header and footer positions, so the loop starts after the
		// headers and stops before the footers. With one header, no footer and a count of 19,
		// positions 1 to 18 are read, giving 18 rows. Passing null as the convertView makes the
		// adapter build a new row on each call.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++)
			rows.add(list.getAdapter().getView(i, null, list));
		return rows;
	}

	private static String text(View row, int id) {
		TextView v = row.findViewById(id);
		// A hidden text reads as empty, so a row without a section header yields an empty catalog
		// text, and its SORTED entry starts with a space.
		return v.getVisibility() == View.VISIBLE ? v.getText().toString() : "";
	}

	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<>();
		for (View row : rows(list))
			names.add(text(row, R.id.title));
		return names;
	}

	/** The list of the seeded cities as it should read, each with the section letter its row shows. */
	private static final List<String> SORTED = Arrays.asList("B 北京市", "C 重庆市", "D 东莞市", "F 佛山市", " 福州市", "G 广州市",
			"H 杭州市", "N 宁波市", " 南京市", "Q 泉州市", "S 上海市", " 深圳市", " 苏州市", "T 天津市", "W 温州市", " 无锡市", "Z 珠海市");

	private static View row(ListView list, String city) {
		// If the city is not in the list, indexOf gives -1 and the position falls one before the
		// first row.
		int i = names(list).indexOf(city);
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}

	private static void tap(ListView list, String city) {
		int position = list.getHeaderViewsCount() + names(list).indexOf(city);
		// performItemClick needs the on-screen child, so the adapter position is shifted by the
		// first visible position. For example, with one header, first visible 0 and the city at
		// name index 4, both the position and the child index are 5.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
	}

	/**
	 * Searches depth-first, checking the root before its children, and returns the first match in
	 * child order, or null when there is none.
	 */
	private static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root))
			return type.cast(root);
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	private static TextView withText(View root, String text) {
		// contentEquals compares against any CharSequence, so spanned text in a TextView still
		// matches.
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText()))
			return (TextView) root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	private static void touch(View v, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, and meta state is 0. The event is dispatched at
		// once, and recycled only after that call returns.
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	@Test
	public void citiesAreListedByPinyinLetterUnderSectionHeaders() {
		ListView list = list(open());
		List<String> shown = new ArrayList<>();
		for (View row : rows(list))
			shown.add(text(row, R.id.catalog) + " " + text(row, R.id.title));
		assertEquals(18, shown.size());
		// 厦门市 must be present, but it is accepted with or without an X header. The other 17 rows
		// must then match SORTED exactly, including the order and where each header falls.
		assertTrue(shown.remove(" 厦门市") || shown.remove("X 厦门市"));
		assertEquals(SORTED, shown);
	}

	@Test
	public void tappedCityDownloadsToFinished() {
		ListView list = list(open());
		tap(list, "佛山市");
		// Right after the tap, the round progress bar shows and the id_progress0 view is gone.
		assertEquals(View.VISIBLE, row(list, "佛山市").findViewById(R.id.roundProgressBar).getVisibility());
		assertEquals(View.GONE, row(list, "佛山市").findViewById(R.id.id_progress0).getVisibility());
		waitFor("100%", () -> text(row(list, "佛山市"), R.id.id_progress).equals("100%"));
		assertEquals(View.GONE, row(list, "佛山市").findViewById(R.id.roundProgressBar).getVisibility());
		// Once the download reaches 100%, the adapter reports the finished city's position as
		// disabled.
		assertFalse(list.getAdapter().isEnabled(list.getHeaderViewsCount() + names(list).indexOf("佛山市")));
	}

	@Test
	public void swipeMenuDeleteRemovesTheDownloadedMap() {
		ListView list = list(open());
		tap(list, "佛山市");
		waitFor("100%", () -> text(row(list, "佛山市"), R.id.id_progress).equals("100%"));
		View shown = list.getChildAt(list.getHeaderViewsCount() + names(list).indexOf("佛山市") - list.getFirstVisiblePosition());
		// The swipe runs along the row's vertical centre, from 90% of the list width to 10%, with
		// a first 40-pixel step before the long move.
		float y = shown.getTop() + shown.getHeight() / 2f, from = list.getWidth() * 0.9f, to = list.getWidth() * 0.1f;
		touch(list, MotionEvent.ACTION_DOWN, from, y);
		touch(list, MotionEvent.ACTION_MOVE, from - 40, y);
		touch(list, MotionEvent.ACTION_MOVE, to, y);
		touch(list, MotionEvent.ACTION_UP, to, y);
		// The row's text starting with 删除 shows that the swipe menu opened on this row.
		assertTrue(texts(shown).startsWith("删除\n"));
		withText(shown, "删除").performClick();
		assertTrue(dialogTexts().contains("是否确认删除此条记录？"));
		lastDialog().findViewById(R.id.alert_right).performClick();
		// After the dialog's right button confirms the delete, 300 ms of idle time lets the row
		// return to an empty progress text with id_progress0 visible.
		idleFor(300);
		assertEquals("", text(row(list, "佛山市"), R.id.id_progress));
		assertEquals(View.VISIBLE, row(list, "佛山市").findViewById(R.id.id_progress0).getVisibility());
	}

	@Test
	public void searchFiltersByChineseTextOrPinyinPrefix() {
		DownloadOffBdMapActivity act = open();
		ListView list = list(act);
		EditText search = find(act.getWindow().getDecorView(), EditText.class);
		search.setText("州");
		// 州 matches the six names that contain it. su matches only 苏州市, since the other S cities
		// begin with sh.
		assertEquals(Arrays.asList("福州市", "广州市", "杭州市", "泉州市", "苏州市", "温州市"), names(list));
		search.setText("su");
		assertEquals(Arrays.asList("苏州市"), names(list));
		search.setText("");
		assertEquals(18, names(list).size());
	}

	@Test
	public void cityHiddenBySearchStillFinishesItsDownload() {
		DownloadOffBdMapActivity act = open();
		ListView list = list(act);
		EditText search = find(act.getWindow().getDecorView(), EditText.class);
		// The filter 佛 leaves only 佛山市 to tap. The filter 福 then hides it while its download runs,
		// and after 3 s the cleared filter must show it finished.
		search.setText("佛");
		tap(list, "佛山市");
		search.setText("福");
		idleFor(3000);
		search.setText("");
		assertEquals("100%", text(row(list, "佛山市"), R.id.id_progress));
		assertEquals(View.GONE, row(list, "佛山市").findViewById(R.id.roundProgressBar).getVisibility());
	}

	@Test
	public void sideBarLetterPutsItsFirstCityOnTop() {
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		DownloadOffBdMapActivity act = open();
		ListView list = list(act);
		SideBar bar = act.findViewById(R.id.school_friend_sidrbar);
		// The bar is split into 28 equal slots (☆, #, then A to Z). F is at index 7, so y is the
		// centre of slot 7, at 7.5/28 of the bar height.
		float y = bar.getHeight() * ("☆#ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf('F') + 0.5f) / 28;
		touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y);
		touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y);
		idleFor(100);
		// After the touch and a short idle, the list's first child must be the F header row
		// showing 佛山市.
		assertEquals("F\n佛山市\n", texts(list.getChildAt(0)));
	}

	private static SortModel lettered(String letter) {
		SortModel m = new SortModel();
		m.setSortLetters(letter);
		return m;
	}

	@Test
	public void letterComparatorKeepsItsContractForStarAndHashEntries() {
		PinyinComparator comparator = new PinyinComparator();
		assertEquals(0, comparator.compare(lettered("☆"), lettered("☆")));
		assertEquals(0, comparator.compare(lettered("#"), lettered("#")));
		String[] letters = { "☆", "#", "A", "B", "C" };
		// Seed 0 fixes the 50 random letters, so the run repeats exactly.
		Random random = new Random(0);
		List<SortModel> models = new ArrayList<>();
		for (int i = 0; i < 50; i++)
			models.add(lettered(letters[random.nextInt(letters.length)]));
		Collections.sort(models, comparator);
		List<String> groups = new ArrayList<>();
		// A group is added each time the letter changes. If one letter appeared in two separate
		// runs it would be listed twice, so the equality checks both the order and that each
		// letter stays together.
		for (SortModel m : models)
			if (groups.isEmpty() || !groups.get(groups.size() - 1).equals(m.getSortLetters()))
				groups.add(m.getSortLetters());
		assertEquals(Arrays.asList(letters), groups);
	}
}
