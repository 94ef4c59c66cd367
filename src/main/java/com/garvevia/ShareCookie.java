/*
 * Persists small app settings as strings and booleans in one private SharedPreferences file, and
 * serializes whole objects to files in the app cache directory. Every accessor reaches storage
 * through BaseApplication's context, so that context must exist before any call. Preference writes
 * use commit, which blocks until the data is stored and reports whether it succeeded. setObject
 * hands its file write to one shared background thread, while getObject reads synchronously on the
 * caller's thread. Every string getter except getPhoneType returns an empty string for a key that
 * was never stored.
 */
package com.garvevia;

import android.content.Context;
import android.content.SharedPreferences;


import com.base.BaseApplication;
import com.utils.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ShareCookie {
	/**
	 * Every accessor opens this same file name, so all keys share one namespace. Renaming it makes
	 * every previously stored value unreachable.
	 */
	private static final String COOKIE_FILE = "cookie_file";

	/**
	 * 用来启动异步任务
	 */
	private static ExecutorService service = Executors.newSingleThreadExecutor();

	/**
	 * 获取是否清除过数据
	 */
	public static Boolean isDataClear() {
		SharedPreferences sp = BaseApplication.getAppContext()
				.getSharedPreferences(COOKIE_FILE, Context.MODE_PRIVATE);
		// setDataClear only ever writes true, so once it has run this returns true for as long as
		// the preferences file lives.
		return sp.getBoolean(Constant.DATA_CLEAR, false);
	}

	/**
	 * 设置已清除过数据
	 */
	public static void setDataClear() {
		SharedPreferences cookie = BaseApplication.getAppContext()
				.getSharedPreferences(COOKIE_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = cookie.edit();
		editor.putBoolean(Constant.DATA_CLEAR, true);
		editor.commit();
	}

	/**
	 * 启动一个异步任务
	 */
	public static void doTaskService(Runnable task) {
		// The single-thread executor runs tasks one at a time in submission order, so two
		// setObject calls for the same name finish in the order they were made. An exception
		// thrown by a task is held in the Future that submit returns rather than propagated, and
		// that Future is discarded here.
		service.submit(task);
	}

	/**
	 * 是否登录过
	 */
	public static boolean isLoginAuth() {
		SharedPreferences sp = BaseApplication.getAppContext()
				.getSharedPreferences(COOKIE_FILE, Context.MODE_PRIVATE);
		return sp.getBoolean(Constant.IS_LOGIN_AUTH, false);
	}

	/**
	 * 设置是否登录过
	 */
	public static void setLoginAuth(boolean login) {
		SharedPreferences cookie = BaseApplication.getAppContext()
				.getSharedPreferences(COOKIE_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = cookie.edit();
		editor.putBoolean(Constant.IS_LOGIN_AUTH, login);
		editor.commit();
	}

	/**
	 * 是否显示log日志
	 */
	public static Boolean isShowLog() {
		SharedPreferences sp = BaseApplication.getAppContext()
				.getSharedPreferences(COOKIE_FILE, Context.MODE_PRIVATE);
		return sp.getBoolean(Constant.IS_SHOW_LOG, false);
	}

	/**
	 * 设置是否显示log日志
	 */
	public static void setIsShowLog(boolean ishow) {
		SharedPreferences cookie = BaseApplication.getAppContext()
				.getSharedPreferences(COOKIE_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = cookie.edit();
		editor.putBoolean(Constant.IS_SHOW_LOG, ishow);
		editor.commit();
	}

	/**
	 * 取得一个标识表示，本软件是否是第一次启动
	 */
	public static boolean isFirstStart() {
		SharedPreferences sp = BaseApplication.getAppContext()
				.getSharedPreferences(COOKIE_FILE, Context.MODE_PRIVATE);
		// The default is true, so a fresh install reports a first start until setFirstStart(false)
		// has been committed.
		return sp.getBoolean(Constant.FIRST_START, true);
	}

	/**
	 * 设置该软件是否是第一次启动
	 */
	public static boolean setFirstStart(boolean is) {
		SharedPreferences cookie = BaseApplication.getAppContext()
				.getSharedPreferences(COOKIE_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = cookie.edit();
		editor.putBoolean(Constant.FIRST_START, is);
		// Returns commit's result, which is true once the value is written to storage.
		return editor.commit();
	}

	/**
	 * 获取用户ID
	 */
	public static String getUserId() {
		return ShareCookie.getCookie(Constant.USER_ID);
	}

	/** 获取用户用户名 */
	public static String getEmployeeUserName() {
		return ShareCookie.getCookie(Constant.USER_NAME);
	}

	/** 设置用户用户名 */
	public static boolean setEmployeeUserName(String value) {
		return ShareCookie.setCookie(Constant.USER_NAME, value);
	}

	/** 获取用户用户的密码 */
	public static String getEmployeeUserPWD() {
		return ShareCookie.getCookie(Constant.USER_PWD);
	}

	/** 设置用户用户的密码 */
	public static boolean setEmployeeUserPWD(String value) {
		return ShareCookie.setCookie(Constant.USER_PWD, value);
	}

	/**
	 * 获取用户省厅id
	 */
	public static String getAppId() {
		return ShareCookie.getCookie(Constant.APP_ID);
	}

	/**
	 * 设置用户省厅id
	 */
	public static boolean setAppId(String value) {
		return ShareCookie.setCookie(Constant.APP_ID, value);
	}

	/**
	 * 设置用户ID
	 */
	public static boolean setUserId(String value) {
		// Unless StringUtil.isEmpty reports the value empty, it is also stored under USER_PHONE,
		// so getUserPhone then returns the user id. Otherwise USER_PHONE keeps its old value while
		// USER_ID is still overwritten. Only the USER_ID commit decides the return value.
		if (!StringUtil.isEmpty(value)) {
			ShareCookie.setCookie(Constant.USER_PHONE, value);
		}
		return ShareCookie.setCookie(Constant.USER_ID, value);
	}

	/**
	 * 阅朗身份
	 */
	public static String getYuelang_ID() {
		return ShareCookie.getCookie(Constant.YueLang_ID);
	}

	public static boolean setYuelang_ID(String value) {
		return ShareCookie.setCookie(Constant.YueLang_ID, value);
	}

	/**
	 * 获取用户电话
	 */
	public static String getUserPhone() {
		return ShareCookie.getCookie(Constant.USER_PHONE);
	}

	/**
	 * 获取声明id
	 */
	public static String getPid() {
		return ShareCookie.getCookie(Constant.PID);
	}

	/** 设置声明id */
	public static boolean setPid(String value) {
		return ShareCookie.setCookie(Constant.PID, value);
	}

	/** 获取用户编号 */
	public static String getUserCode() {
		return ShareCookie.getCookie(Constant.USER_CODE);
	}

	/** 设置用户编号 */
	public static boolean setUserCode(String value) {
		return ShareCookie.setCookie(Constant.USER_CODE, value);
	}

	/** 获取软件版本号 */
	public static String getVersonCode() {
		return ShareCookie.getCookie(Constant.VERSON_CODE);
	}

	/** 设置软件版本号 */
	public static boolean setVersonCode(String value) {
		return ShareCookie.setCookie(Constant.VERSON_CODE, value);
	}

	/**
	 * 设置员工ID
	 */
	public static boolean setEmployeeUserId(String value) {
		// The same value goes to USER_EMPLOYEE_PHONE unconditionally, so getEmployeePhone mirrors
		// the employee id. Only the second commit's result is returned.
		ShareCookie.setCookie(Constant.USER_EMPLOYEE_PHONE, value);
		return ShareCookie.setCookie(Constant.USER_EMPLOYEE_ID, value);
	}

	/**
	 * 获取员工的id
	 */
	public static String getEmployeeUserId() {
		return ShareCookie.getCookie(Constant.USER_EMPLOYEE_ID);
	}

	/**
	 * 设置用户输入的登陆号码
	 */
	public static boolean setLoginName(String value) {
		ShareCookie.setCookie(Constant.LOGIN_NAME, value);
		return ShareCookie.setCookie(Constant.LOGIN_NAME, value);
	}

	/**
	 * 取得用户输入的登陆号码
	 */
	public static String getLoginName() {
		return ShareCookie.getCookie(Constant.LOGIN_NAME);
	}

	/**
	 * 取得员工电话号码
	 */
	public static String getEmployeePhone() {
		return ShareCookie.getCookie(Constant.USER_EMPLOYEE_PHONE);
	}

	/**
	 * 获取手机识别码
	 */
	public static String getPhoneKey() {
		return ShareCookie.getCookie(Constant.PHONE_KEY);
	}

	/**
	 * 设置手机识别码
	 */
	public static boolean setPhoneKey(String value) {
		return ShareCookie.setCookie(Constant.PHONE_KEY, value);
	}
	
	
	/**
	 * 获取手机类型
	 */
	public static String getPhoneType() {
		// Defaults to "0" rather than an empty string when no phone type was ever stored.
		return ShareCookie.getCookie(Constant.PHONE_TYPE,"0");
	}
	
	
	

	/**
	 * 设置手机类型
	 */
	public static boolean setPhoneType(String value) {
		return ShareCookie.setCookie(Constant.PHONE_TYPE, value);
	}

	
	
	/**
	 * 获取启动画面
	 */
	public static String getStartImage(){
		return getCookie(Constant.START_PIC, "");
	}
	/**
	 * 设置启动画面
	 */
	public static boolean setStartImage(String value){
		return setCookie(Constant.START_PIC, value);
	}

	/**
	 * A null key skips the write and returns false. Otherwise the result is commit's. A null value
	 * passed to putString removes the key, so a later get returns its default.
	 */
	private static boolean setCookie(String key, String value) {
		boolean is = false;
		if (key != null) {
			SharedPreferences cookie = BaseApplication.getAppContext()
					.getSharedPreferences(COOKIE_FILE, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = cookie.edit();
			editor.putString(key, value);
			is = editor.commit();
		}
		return is;
	}

	/**
	 * A null key returns an empty string without opening the preferences.
	 */
	private static String getCookie(String key) {
		String value = "";
		if (key != null) {
			SharedPreferences cookie = BaseApplication.getAppContext()
					.getSharedPreferences(COOKIE_FILE, Context.MODE_PRIVATE);
			value = cookie.getString(key, "");
		}
		return value;
	}
	
	/**
	 * 获取指定key的对应数据，value为默认值
	 */
	private static String getCookie(String key,String value) {
		
		// The parameter doubles as the default. A stored value replaces it and a missing key keeps
		// it. A null key yields an empty string instead, so getCookie(null, "0") returns "".
		if (key != null) {
			SharedPreferences cookie = BaseApplication.getAppContext()
					.getSharedPreferences(COOKIE_FILE, Context.MODE_PRIVATE);
			value = cookie.getString(key, value);
		} else {
			value = "";
		}
		return value;
	}

	/**
	 * Reads one serialized object from the cache file called name. Returns null when the file is
	 * absent or any read or deserialization step throws. classz is never consulted, so with the
	 * unchecked cast a wrong stored type only fails where the caller uses the result.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getObject(Class<T> classz, String name) {
		Object cached = null;
		FileInputStream fin = null;
		try {
			Context ctx = BaseApplication.getAppContext();
			File file = new File(ctx.getCacheDir(), name);
			if (file != null && file.exists()) {
				fin = new FileInputStream(file);
				ObjectInputStream inStream = new ObjectInputStream(fin);
				cached = inStream.readObject();
				inStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs whether or not the read succeeded. After a successful read, fin was already closed
		// through inStream, and closing a FileInputStream again has no further effect.
		if (fin != null) {
			try {
				fin.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return (T) cached;
	}

	/**
	 * Returns at once, and the write happens later on the shared executor thread, so a getObject
	 * call right after it may still see the previous file or none. entity must be Serializable.
	 * Otherwise writeObject throws NotSerializableException, which is caught and printed, leaving
	 * the file incomplete.
	 */
	public static <T> void setObject(final Object entity, final String name) {

		ShareCookie.doTaskService(new Runnable() {

			@Override
			public void run() {
				FileOutputStream outStream = null;
				Context ctx = BaseApplication.getAppContext();
				File file = new File(ctx.getCacheDir(), name);
				if (file.exists()) {
					// The old file is removed before the new write starts, so if the write then
					// fails the previously cached object is lost rather than kept.
					file.delete();
				}
				try {
					outStream = new FileOutputStream(file);
					ObjectOutputStream objectStream = new ObjectOutputStream(
							outStream);
					objectStream.writeObject(entity);
					objectStream.flush();
					objectStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

				if (outStream != null) {
					try {
						outStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			}
		});

	}

}
