/*
 * Walks a meter through the screens from end to end. A two-meter workbook is written, MainActivity
 * opens InfoAct for meter 1001, an empty reading is refused, and a reading of 150 is saved. The
 * workbook and the main-screen totals are then checked. Finally a new meter 3003 is added through
 * F1 and saved the same way, and 1001 stays in the workbook.
 */
package com.main;

import static com.main.Screens.click;
import static com.main.Screens.comeBack;
import static com.main.Screens.dialog;
import static com.main.Screens.emptyWorkbook;
import static com.main.Screens.meter;
import static com.main.Screens.meters;
import static com.main.Screens.text;
import static com.main.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;

import com.bean.CustomerInfoBean;
import com.pelnotra.nanwang.R;
import com.utils.ExcelControll;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InfoActTest {

	/** Opens InfoAct with the extras that the main screen sent. */
	private static Activity open(Activity main) {
		// Builds InfoAct from the intent MainActivity started, so it gets the same "info" and
		// "key" extras.
		return Robolectric.buildActivity(InfoAct.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	@Test
	public void takesReadingAndSavesWorkbook() throws Exception {
		emptyWorkbook();
		ExcelControll.writeExcel(meters(meter("1001", "100", "100", "0", "0.5", "0", "2.0"),
				meter("1002", "10", "20", "10", "1.0", "10", "1.0")));
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		type(main, R.id.et_num, "1001");
		click(main, R.id.tv_ok);
		Activity info = open(main);
		assertEquals("1001", text(info, R.id.tv_biaonum));
		assertEquals("100", text(info, R.id.tv_last_dushu));
		assertEquals("2.0", text(info, R.id.tv_magnification));

		click(info, R.id.tv_ok);
		assertEquals("请输入本期度数！", ShadowToast.getTextOfLatestToast());
		// An empty reading only shows a toast. The latest dialog has no confirm button, so no save
		// prompt opened.
		assertNull(dialog().findViewById(R.id.dialog_confirm_btn));

		type(info, R.id.et_num, "150");
		click(info, R.id.tv_ok);
		assertEquals("是否保存？", text(dialog(), R.id.message));
		click(dialog(), R.id.dialog_confirm_btn);
		// Confirming the save finishes InfoAct, which happens only when the write succeeded.
		assertTrue(info.isFinishing());
		HashMap<String, CustomerInfoBean> saved = ExcelControll.parseExcel();
		CustomerInfoBean bean = saved.get("1001");
		assertEquals("150", bean.getNow_dushu());
		// For 1001, usage is (150 - 100) x 2.0 = 100, and the amount is 100 x 0.5 = 50.
		assertEquals(100.0, Double.valueOf(bean.getNow_use()), 1e-9);
		assertEquals(50.0, Double.valueOf(bean.getAll_count()), 1e-9);
		// Meter 1002 is written back unchanged, because the whole map is saved.
		assertEquals("20", saved.get("1002").getNow_dushu());
		assertEquals("10", saved.get("1002").getAll_count());

		comeBack(controller);
		// After returning, the totals add both meters: amounts 50 + 10 = 60.0 and usage 100 + 10 =
		// 110.0.
		assertEquals("60.0", text(main, R.id.tv_all_money));
		assertEquals("110.0", text(main, R.id.tv_all_use));

		// A new meter entered through 录入 and saved here is in the workbook.
		type(main, R.id.et_num, "3003");
		// F1 on the main screen, then confirm, opens InfoAct for the meter typed in.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F1));
		click(dialog(), R.id.dialog_confirm_btn);
		Activity added = open(main);
		type(added, R.id.et_num, "30");
		added.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F1));
		click(dialog(), R.id.dialog_confirm_btn);
		saved = ExcelControll.parseExcel();
		assertEquals(75.0, Double.valueOf(saved.get("3003").getAll_count()), 1e-9);
		// Saving the new meter keeps the existing records in the workbook.
		assertFalse(saved.get("1001") == null);
	}
}
