package com.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bean.CustomerInfoBean;
import com.utils.ExcelControll;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Helpers for the screen tests. */
public final class Screens {

	/**
	 * Runs AsyncTasks on the calling thread, so a screen has loaded once it has resumed, and
	 * returns the workbook, removed. ExcelControll keeps the external storage path of the first
	 * test that loads it, so every screen is pointed at that same folder.
	 */
	public static File emptyWorkbook() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Field path = ExcelControll.class.getDeclaredField("path");
		path.setAccessible(true);
		File file = new File((String) path.get(null));
		ShadowEnvironment.setExternalStorageDirectory(file.getParentFile().toPath());
		file.delete();
		return file;
	}

	public static CustomerInfoBean meter(String num, String last, String now, String use, String price,
			String count, String magnification) {
		CustomerInfoBean bean = new CustomerInfoBean();
		bean.setBiaoHao(num);
		bean.setCustomer_name("张三");
		bean.setCustomer_phone("13800000000");
		bean.setCustomerInfo("无");
		bean.setLast_dushu(last);
		bean.setNow_dushu(now);
		bean.setLast_last_use("0.0");
		bean.setLast_use("0.0");
		bean.setNow_use(use);
		bean.setPrice(price);
		bean.setAll_count(count);
		bean.setMagnification(magnification);
		return bean;
	}

	public static HashMap<String, CustomerInfoBean> meters(CustomerInfoBean... beans) {
		HashMap<String, CustomerInfoBean> map = new HashMap<String, CustomerInfoBean>();
		for (CustomerInfoBean bean : beans) {
			map.put(bean.getBiaoHao(), bean);
		}
		return map;
	}

	public static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Comes back to a screen, as from another one, and lets it finish loading. */
	public static void comeBack(ActivityController<?> controller) {
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String startedClass(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}
}
