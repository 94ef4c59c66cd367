/*
 * Hands empty-string checks to Tools and reports whether the device has a connected network, by
 * asking ConnectivityManager for the active network.
 */
package com.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 字符串与网络状态工具
 */
public class StringUtil {

	public static boolean isEmpty(String text) {
		return Tools.isEmpty(text);
	}

	/** 当前是否有已连接的网络 */
	public static boolean isNetWorkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network the result is null, which counts as not connected.
		return info != null && info.isConnected();
	}
}
