/*
 * Exercises the helpers every screen inherits from BaseActivity, using loginAct as the concrete
 * screen. It covers the error and confirm dialogs, toasts, the network-gated message, the loading
 * dialog with its animation, starting other screens, and the exit broadcast. Dialogs are found
 * through the Screens helpers and clicked by view id.
 */
package com.base;

import static com.main.Screens.click;
import static com.main.Screens.dialog;
import static com.main.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;

import com.main.MainActivity;
import com.main.SaveInfo;
import com.main.loginAct;
import com.pelnotra.nanwang.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	private static BaseActivity screen() {
		return Robolectric.buildActivity(loginAct.class).setup().get();
	}

	@Test
	public void screenServices() {
		BaseActivity screen = screen();

		// An empty message falls back to the default text "亲：操作失败，请稍后再试！".
		screen.showErrorMessage("");
		assertEquals("亲：操作失败，请稍后再试！", text(dialog(), R.id.message));
		screen.showErrorMessage("读表失败");
		Dialog error = dialog();
		assertEquals("读表失败", text(error, R.id.message));
		// The error dialog's confirm button dismisses it.
		click(error, R.id.dialog_confirm_btn);
		assertFalse(error.isShowing());

		final List<Integer> pressed = new ArrayList<Integer>();
		DialogInterface.OnClickListener record = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				pressed.add(which);
			}
		};
		// Both buttons share one listener, and the recorded which values prove the confirm button
		// sends positive and the cancel button negative.
		screen.showDialogMessage("删除？", record, record);
		Dialog ask = dialog();
		assertEquals("确认", text(ask, R.id.dialog_confirm_btn));
		assertEquals("取消", text(ask, R.id.dialog_cancel_btn));
		click(ask, R.id.dialog_confirm_btn);
		click(ask, R.id.dialog_cancel_btn);
		assertEquals(List.of(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE), pressed);

		// Empty toast text shows no toast at all.
		screen.showToast("");
		assertEquals(0, ShadowToast.shownToastCount());
		screen.showToast("已保存");
		assertEquals("已保存", ShadowToast.getTextOfLatestToast());
		screen.showMessage("在线");
		assertEquals("在线", ShadowToast.getTextOfLatestToast());
		// With no active network, showMessage shows nothing, so the latest toast is still "在线".
		shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		screen.showMessage("离线");
		assertEquals("在线", ShadowToast.getTextOfLatestToast());

		// Showing the loading dialog starts its frame animation, and closing it stops the
		// animation.
		screen.showLoadinDialog();
		Dialog loading = dialog();
		AnimationDrawable animation = (AnimationDrawable) ((ImageView) loading.findViewById(R.id.dialog_iv)).getDrawable();
		assertTrue(loading.isShowing());
		assertTrue(animation.isRunning());
		screen.closeLoadinDialog();
		assertFalse(loading.isShowing());
		assertFalse(animation.isRunning());

		// showActivity puts its argument in the "_param" extra and leaves the current screen open.
		// Passing true instead also finishes the current screen.
		screen.showActivity(MainActivity.class, "1001");
		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("1001", opened.getSerializableExtra("_param"));
		assertFalse(screen.isFinishing());
		screen.showActivity(SaveInfo.class, true);
		assertEquals(SaveInfo.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void exitBroadcastFinishesEveryScreen() {
		BaseActivity first = screen();
		BaseActivity second = screen();
		// One broadcast of the exit action finishes every open screen, not only the sender. idle()
		// delivers it.
		first.sendBroadcast(new Intent("com.pelnotra.nanwang_app_exit"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(first.isFinishing());
		assertTrue(second.isFinishing());
	}
}
