/*
 * Starts the app the way the launcher does, from the manifest's launch intent, and checks
 * loginAct. A correct name and password open MainActivity, finish the login screen and are stored
 * in ShareCookie. The next start fills both fields back in. A missing name, a missing password and
 * a wrong pair each show their own message, leave the screen open and store nothing.
 */
package com.main;

import static com.main.Screens.click;
import static com.main.Screens.dialog;
import static com.main.Screens.startedClass;
import static com.main.Screens.text;
import static com.main.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.base.BaseApplication;
import com.garvevia.ShareCookie;
import com.pelnotra.nanwang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/** Starts the manifest's launcher screen as Android does. */
	static Activity launch() throws Exception {
		// The launcher activity is resolved through the package manager instead of naming
		// loginAct, so the manifest's entry is tested too.
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void startsFromManifestAndLogsIn() throws Exception {
		// The manifest's application class must be BaseApplication.
		assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
		Activity login = launch();
		assertTrue(login instanceof loginAct);
		type(login, R.id.et_username, "123");
		type(login, R.id.et_useruserpwd, "123");
		click(login, R.id.bt_login);
		assertEquals(MainActivity.class.getName(), startedClass(login));
		assertTrue(login.isFinishing());
		assertEquals("123", ShareCookie.getEmployeeUserName());
		assertEquals("123", ShareCookie.getEmployeeUserPWD());

		// The next start prefills both fields, and F1 logs in as the button does.
		Activity again = launch();
		assertEquals("123", text(again, R.id.et_username));
		assertEquals("123", text(again, R.id.et_useruserpwd));
		again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F1));
		assertEquals(MainActivity.class.getName(), startedClass(again));
		assertTrue(again.isFinishing());
	}

	@Test
	public void refusesMissingNameMissingPasswordAndWrongPair() throws Exception {
		Activity login = launch();
		// Each case gives the name, the password and the expected message. The cases run in order
		// on the same screen.
		String[][] cases = { { "", "123", "请输入用户名！" }, { "123", "", "请输入密码！" },
				{ "123", "456", "用户名/密码错误！" } };
		for (String[] c : cases) {
			type(login, R.id.et_username, c[0]);
			type(login, R.id.et_useruserpwd, c[1]);
			click(login, R.id.bt_login);
			assertEquals(c[2], text(dialog(), R.id.message));
		}
		// No case starts a screen or finishes login, and the saved user name still reads back as
		// "".
		assertNull(startedClass(login));
		assertFalse(login.isFinishing());
		assertEquals("", ShareCookie.getEmployeeUserName());
	}
}
