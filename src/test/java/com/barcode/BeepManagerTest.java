/*
 * Drives MainActivity's scan handling by hand. It plants a code in the private codeBuffer field
 * and sends message 1999 to the private mHandler. It then checks that the code appears in et_num,
 * and that exactly one player was created for the beep resource and started.
 */
package com.barcode;

import static com.main.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.main.MainActivity;
import com.main.Screens;
import com.pelnotra.nanwang.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class BeepManagerTest {

	/** A scan result shown on the main screen plays the beep. */
	@Test
	public void beepsWhenScanResultIsShown() throws Exception {
		Screens.emptyWorkbook();
		final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// A shadow player needs media info for its source before it can prepare: here a duration
		// of 150 and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
		// Records the shadow of every player created, so the test can count beeps.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		Field code = MainActivity.class.getDeclaredField("codeBuffer");
		code.setAccessible(true);
		code.set(main, "1001".getBytes());
		Field handler = MainActivity.class.getDeclaredField("mHandler");
		handler.setAccessible(true);
		((Handler) handler.get(main)).sendEmptyMessage(1999);
		// The message waits on the main looper, and idle() runs it before the asserts.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("1001", text(main, R.id.et_num));
		assertEquals(1, players.size());
		assertEquals(R.raw.beep, players.get(0).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
	}
}
