/*
 * Walks the app from launch to the main screen under Robolectric with native drawing against the
 * test backend. Each step acts on the current screen, waits on a condition with
 * TestSupport.waitFor, and takes the next screen from the previous one with TestSupport.follow, so
 * the order of steps matches the order in which the screens open. The SMS code is not typed from a
 * constant but read back from the backend for TestSupport.PHONE after the code request. Every
 * screen goes through show once it is settled.
 */
package com.android.bbx.driver;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.android.bbx.driver.activity.GuidePageActivity;
import com.android.bbx.driver.activity.LoginActivity;
import com.android.bbx.driver.activity.MainActivity;
import com.android.bbx.driver.activity.WelcomeActivity;
import com.android.bbxpc_official_driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: launches the app from its launcher screen against the backend stand-in and follows the screens it opens
 * (splash, guide, login with the SMS code, main), printing each screen's visible texts and saving a PNG of it under
 * target/screens. Run by the README's start command; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		TestSupport.startBackend();
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		show(welcome);
		// Runs the looper in 500 ms slices until the welcome screen finishes, which is what hands
		// control to the guide.
		TestSupport.waitFor("the guide", () -> { TestSupport.idleFor(500); return welcome.isFinishing(); });
		GuidePageActivity guide = TestSupport.follow(welcome, GuidePageActivity.class);
		show(guide);
		guide.findViewById(R.id.startBtn).performClick();
		// Three seconds of idle time let the click's transition to the login screen complete
		// before it is followed.
		TestSupport.idleFor(3000);
		LoginActivity login = TestSupport.follow(guide, LoginActivity.class);
		((android.widget.EditText) login.findViewById(R.id.et_usernum)).setText(TestSupport.PHONE);
		login.findViewById(R.id.tv_code).performClick();
		// The code only exists on the backend after the request from tv_code has been sent, so the
		// password field can be filled only once this wait passes.
		TestSupport.waitFor("the SMS code", () -> TestSupport.server.lastSmsCode(TestSupport.PHONE) != null);
		String code = TestSupport.server.lastSmsCode(TestSupport.PHONE);
		((android.widget.EditText) login.findViewById(R.id.et_userpwd)).setText(code);
		show(login);
		login.findViewById(R.id.login_tx_btn).performClick();
		TestSupport.waitFor("the main screen", login::isFinishing);
		MainActivity main = TestSupport.follow(login, MainActivity.class);
		// The main screen is captured only once its texts contain 师傅, the suffix CutNameUtils
		// gives a driver's surname, so the shot shows loaded data.
		TestSupport.waitFor("the driver's name", () -> TestSupport.texts(main.getWindow().getDecorView()).contains("师傅"));
		show(main);
	}

	/**
	 * Prints the screen's texts, then draws its decor view into an ARGB_8888 bitmap of the view's
	 * own size and writes it as a lossless PNG named after the activity class.
	 */
	private static void show(Activity activity) throws Exception {
		// The short idle lets pending layout and posted work run first, since the bitmap takes its
		// width and height from the laid-out root.
		TestSupport.idleFor(100);
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + activity.getClass().getSimpleName() + "\n" + TestSupport.texts(root));
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		// The file is overwritten on each run, one file per activity class.
		try (FileOutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
