/*
 * Checks that ShareCookie's settings round-trip through the application's "cookie_file"
 * SharedPreferences. It also checks the object cache, which writes on a background task service
 * and reads back by key.
 */
package com.garvevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareCookieTest {

	@Test
	public void settingsRoundTripThroughPreferences() {
		// Defaults before anything is written: first start true, phone type "0", login auth false.
		assertTrue(ShareCookie.isFirstStart());
		assertEquals("0", ShareCookie.getPhoneType());
		assertFalse(ShareCookie.isLoginAuth());

		ShareCookie.setEmployeeUserName("123");
		ShareCookie.setEmployeeUserPWD("pwd");
		ShareCookie.setUserId("U1");
		ShareCookie.setPhoneKey("IMEI-1");
		ShareCookie.setEmployeeUserId("13800000000");
		ShareCookie.setFirstStart(false);
		ShareCookie.setLoginAuth(true);
		ShareCookie.setIsShowLog(true);
		ShareCookie.setDataClear();
		ShareCookie.setPhoneType("2");
		ShareCookie.setStartImage("start.png");
		ShareCookie.setAppId("A1");
		ShareCookie.setPid("P1");
		ShareCookie.setUserCode("C1");
		ShareCookie.setVersonCode("7");
		ShareCookie.setYuelang_ID("Y1");
		ShareCookie.setLoginName("L1");

		SharedPreferences file = RuntimeEnvironment.getApplication().getSharedPreferences("cookie_file", Context.MODE_PRIVATE);
		// Values land in the "cookie_file" preferences under Constant keys, not only in memory.
		assertEquals("123", file.getString(Constant.USER_NAME, null));
		assertEquals("123", ShareCookie.getEmployeeUserName());
		assertEquals("pwd", ShareCookie.getEmployeeUserPWD());
		assertEquals("U1", ShareCookie.getUserId());
		// getUserPhone returns the value stored by setUserId, and getEmployeePhone the value
		// stored by setEmployeeUserId.
		assertEquals("U1", ShareCookie.getUserPhone());
		assertEquals("13800000000", ShareCookie.getEmployeeUserId());
		assertEquals("13800000000", ShareCookie.getEmployeePhone());
		assertEquals("IMEI-1", ShareCookie.getPhoneKey());
		assertFalse(ShareCookie.isFirstStart());
		assertTrue(ShareCookie.isLoginAuth());
		assertTrue(ShareCookie.isShowLog());
		// setDataClear takes no argument, and afterwards isDataClear is true.
		assertTrue(ShareCookie.isDataClear());
		assertEquals("2", ShareCookie.getPhoneType());
		assertEquals("start.png", ShareCookie.getStartImage());
		assertEquals("A1", ShareCookie.getAppId());
		assertEquals("P1", ShareCookie.getPid());
		assertEquals("C1", ShareCookie.getUserCode());
		assertEquals("7", ShareCookie.getVersonCode());
		assertEquals("Y1", ShareCookie.getYuelang_ID());
		assertEquals("L1", ShareCookie.getLoginName());
	}

	@Test
	public void objectCacheWritesInBackgroundAndReadsBack() throws Exception {
		// A key that was never written reads back as null.
		assertNull(ShareCookie.getObject(ArrayList.class, "never_written"));
		ArrayList<String> meters = new ArrayList<String>(List.of("1001", "1002"));
		// setObject queues the write on the task service instead of finishing it before returning.
		ShareCookie.setObject(meters, "meters");
		// The cache's single thread runs tasks in order, so this one ends after the write.
		CountDownLatch written = new CountDownLatch(1);
		ShareCookie.doTaskService(written::countDown);
		// The wait is capped at 10 seconds. A false result means the marker task never ran.
		assertTrue(written.await(10, TimeUnit.SECONDS));
		assertEquals(meters, ShareCookie.getObject(ArrayList.class, "meters"));
	}
}
