/*
 * Exercises SaveInfo, the form for a new meter row. The first test opens it from MainActivity's
 * tv_save, leaves optional fields blank so defaults fill them, confirms, and checks that the new
 * row joins the existing one and the main totals. The second checks that required fields are
 * refused one at a time through toasts, that cancelling the save prompt keeps the form and writes
 * nothing, and that only the number on screen at confirmation is stored.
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
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.bean.CustomerInfoBean;
import com.pelnotra.nanwang.R;
import com.utils.ExcelControll;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SaveInfoTest {

	@Test
	public void savesNewCustomerToWorkbook() throws Exception {
		// Called for its side effects: inline AsyncTasks, the storage folder and a deleted
		// workbook.
		emptyWorkbook();
		ExcelControll.writeExcel(meters(meter("1001", "950", "1000", "50", "0.5", "25", "1.0")));
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		click(main, R.id.tv_save);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(SaveInfo.class.getName(), intent.getComponent().getClassName());
		// The form is built from the intent MainActivity sent, so it gets the same extras.
		Activity form = Robolectric.buildActivity(SaveInfo.class, intent).setup().get();

		type(form, R.id.et_biaonum, "1002");
		type(form, R.id.et_customer_name, "李四");
		type(form, R.id.et_customer_phone, "13900000000");
		type(form, R.id.et_price, "0.5");
		type(form, R.id.et_use, "40");
		type(form, R.id.et_all_count, "20");
		// Pressing tv_ok fills the three untouched fields with defaults before the save prompt
		// appears.
		click(form, R.id.tv_ok);
		assertEquals("无", text(form, R.id.et_customer_info));
		assertEquals("0.0", text(form, R.id.et_last_dushu));
		assertEquals("1.0", text(form, R.id.et_magnification));
		assertEquals("是否保存？", text(dialog(), R.id.message));
		click(dialog(), R.id.dialog_confirm_btn);
		// Confirming both writes the workbook and finishes the form.
		assertTrue(form.isFinishing());

		HashMap<String, CustomerInfoBean> saved = ExcelControll.parseExcel();
		assertEquals("李四", saved.get("1002").getCustomer_name());
		// The existing row survives the save unchanged.
		assertEquals("1000", saved.get("1001").getNow_dushu());
		comeBack(controller);
		// Money is 25 + 20 = 45.0 and usage 50 + 40 = 90.0, the new row added to meter 1001.
		assertEquals("45.0", text(main, R.id.tv_all_money));
		assertEquals("90.0", text(main, R.id.tv_all_use));
	}

	@Test
	public void refusesMissingFieldsInOrderAndCancelKeepsForm() throws Exception {
		File workbook = emptyWorkbook();
		// No workbook exists and the form gets an empty map under info.
		Activity form = Robolectric.buildActivity(SaveInfo.class,
				new Intent().putExtra("info", new HashMap<String, CustomerInfoBean>())).setup().get();

		// F1 takes the form as tv_ok does.
		form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F1));
		assertEquals("请输入表号！", ShadowToast.getTextOfLatestToast());
		assertNull(dialog());
		// Each pair fills the field just refused and expects the next field's message, so the
		// order checked is number, name, phone, then price.
		String[][] steps = { { "1002", "请输入用户姓名！" }, { "李四", "请输入用户手机！" }, { "13900000000", "请输入单价！" } };
		int[] fields = { R.id.et_biaonum, R.id.et_customer_name, R.id.et_customer_phone };
		for (int i = 0; i < steps.length; i++) {
			type(form, fields[i], steps[i][0]);
			click(form, R.id.tv_ok);
			assertEquals(steps[i][1], ShadowToast.getTextOfLatestToast());
			assertNull(dialog());
		}

		type(form, R.id.et_price, "0.5");
		form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F1));
		Dialog ask = dialog();
		click(ask, R.id.dialog_cancel_btn);
		assertFalse(ask.isShowing());
		assertFalse(form.isFinishing());
		// Cancelling writes nothing, so the deleted workbook is still absent.
		assertFalse(workbook.exists());

		// The cancelled number is not saved with the corrected one.
		type(form, R.id.et_biaonum, "1003");
		click(form, R.id.tv_ok);
		click(dialog(), R.id.dialog_confirm_btn);
		assertEquals(Collections.singleton("1003"), ExcelControll.parseExcel().keySet());
	}
}
