package com.base;

import android.app.Application;
import android.content.Context;

/**
 * The application that the manifest names; ShareCookie reads every setting through its context.
 */
public class BaseApplication extends Application {
	private static Context appContext;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
	}

	public static Context getAppContext() {
		return appContext;
	}
}
