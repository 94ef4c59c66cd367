/*
 * Drives MainActivity under Robolectric against the ExcelControll workbook, which setUp deletes.
 * One test checks that the first load creates the workbook and that rows written later reach the
 * money and usage totals after a pause and resume. The other checks meter lookup: an empty number
 * is refused, a known one opens InfoAct with the meter map, and an unknown one offers to be added
 * with default values.
 */
package com.main;

import static com.main.Screens.click;
import static com.main.Screens.comeBack;
import static com.main.Screens.dialog;
import static com.main.Screens.emptyWorkbook;
import static com.main.Screens.meter;
import static com.main.Screens.meters;
import static com.main.Screens.startedClass;
import static com.main.Screens.text;
import static com.main.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.bean.CustomerInfoBean;
import com.pelnotra.nanwang.R;
import com.utils.ExcelControll;

import java.io.File;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private File workbook;

	@Before
	public void setUp() throws Exception {
		workbook = emptyWorkbook();
	}

	@Test
	public void loadsWorkbookAndShowsTotals() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		// Loading an absent workbook leaves a file behind, so the first launch creates it.
		assertTrue(workbook.exists());
		// With no rows the usage total reads ".0", not "0.0".
		assertEquals(".0", text(main, R.id.tv_all_use));

		// Two meters reading 1000 and 2000 that each used 50 this period.
		ExcelControll.writeExcel(meters(meter("1001", "950", "1000", "50", "0.5", "25", "1.0"),
				meter("1002", "1950", "2000", "50", "0.6", "30", "1.0")));
		// The rows were written after the first load, so the screen shows them only once a pause
		// and resume reloads it.
		comeBack(controller);
		// The all_count values 25 + 30 give 55.0, and the now_use values 50 + 50 give the 100.0
		// below.
		assertEquals("55.0", text(main, R.id.tv_all_money));
		assertEquals("100.0", text(main, R.id.tv_all_use));
		assertEquals("数据加载完毕", ShadowToast.getTextOfLatestToast());
		Dialog loading = dialog();
		assertTrue(loading.findViewById(R.id.dialog_iv) != null);
		assertFalse(loading.isShowing());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void looksUpAMeter() {
		// Written before the activity is built, so its first load already has this meter.
		ExcelControll.writeExcel(meters(meter("1001", "950", "1000", "50", "0.5", "25", "1.0")));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		click(main, R.id.tv_ok);
		assertEquals("请输入表号！", text(dialog(), R.id.message));
		// An empty number only shows the message dialog and starts no screen.
		assertNull(startedClass(main));

		type(main, R.id.et_num, "1001");
		click(main, R.id.tv_ok);
		Intent known = shadowOf(main).getNextStartedActivity();
		assertEquals(InfoAct.class.getName(), known.getComponent().getClassName());
		assertEquals("1001", known.getStringExtra("key"));
		// InfoAct receives the full map, so the row's last reading, 950, travels with it.
		assertEquals("950", ((HashMap<String, CustomerInfoBean>) known.getSerializableExtra("info"))
				.get("1001").getLast_dushu());

		// An unknown meter: 取消 opens nothing, 录入 adds it with the defaults and opens InfoAct.
		type(main, R.id.et_num, "2002");
		// F1 takes the same path as tv_ok; for a number not in the map it asks whether to add the
		// meter.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F1));
		Dialog ask = dialog();
		assertEquals("没有搜索到该电表信息！", text(ask, R.id.title));
		click(ask, R.id.dialog_cancel_btn);
		assertFalse(ask.isShowing());
		assertNull(startedClass(main));

		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F1));
		click(dialog(), R.id.dialog_confirm_btn);
		Intent added = shadowOf(main).getNextStartedActivity();
		assertEquals(InfoAct.class.getName(), added.getComponent().getClassName());
		assertEquals("2002", added.getStringExtra("key"));
		CustomerInfoBean bean = ((HashMap<String, CustomerInfoBean>) added.getSerializableExtra("info")).get("2002");
		assertEquals("2.5", bean.getPrice());
		assertEquals("1.0", bean.getMagnification());
		assertEquals("0.0", bean.getLast_dushu());
	}
}
