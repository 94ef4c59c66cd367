/*
 * Small helpers: a null-or-empty text check and a debug log wrapper.
 */
package com.utils;

import android.util.Log;

/**
 * 通用工具
 */
public class Tools {

	/** null 或空文字 */
	public static boolean isEmpty(CharSequence text) {
		return text == null || text.length() == 0;
	}

	/** 调试日志 */
	public static void logd(String tag, String msg) {
		Log.d(tag, msg);
	}
}
