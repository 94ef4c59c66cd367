package com.garvevia;

/**
 * These values are the keys ShareCookie uses in its SharedPreferences file. Renaming a value
 * orphans whatever was already stored under the old key, so existing installs would read defaults.
 */
public class Constant {
	/** 标识退出系统 */
	public static final String ACTION_EXIT_SYSTEM = "_app_exit";

	/** 登陆 */
	public static final String PARAM = "_param";
	/** 用户登录的用户名 */
	public static final String LOGIN_NAME = "_login_name";
	/** 用来显示错误消息 */
	public static final String Error_Msg = "_error_msg";


	/** 用户ID */
	public static final String USER_ID = "_user_id";
	/** 用户网注id */
	public static final String USER_EMPLOYEE_ID = "_user_employee_id";

	/** 用户的密码 */
	public static final String USER_PWD = "_user_pwd";
	/** 用户的用户名 */
	public static final String USER_NAME = "_user_name";
	/** 用户的网注电话 */
	public static final String USER_EMPLOYEE_PHONE = "_user_employee_phone";

	/** 用户的电话 */
	public static final String USER_PHONE = "_user_phone";
	/** 阅朗身份 */
	public static final String YueLang_ID = "_yuelang_id";

	/** 省厅ID */
	public static final String APP_ID = "_app_id";

	/** 手机机身码 */
	public static final String PHONE_KEY = "_phone_key";
	/** 手机的类型 */
	public static final String PHONE_TYPE = "_phone_type";
	
	/** 声明id */
	public static final String PID = "_pid";
	/** 软件版本号 */
	public static final String VERSON_CODE = "_verson_code";
	/** 用户登录的密码 */
	public static final String CARD_KEY = "_card_key";
	/** 用户编号 */
	public static final String USER_CODE = "_user_code";
	/** 是否显示log日志 */
	public static final String IS_SHOW_LOG = "is_show_log";
	/** 标识是否是第一次启动APP */
	public static final String FIRST_START = "_first_start";
	/** 标识是登陆过 */
	public static final String IS_LOGIN_AUTH = "_is_auth";
	
	/** 启动图片*/
	public static final String START_PIC = "_start_pic";
	/** 标识是否清楚过数据 */
	public static final String DATA_CLEAR = "_data_clear";
	
	/** 关于失败信息 */
	public static final String TEXT = "_text";

	/** 加载网页,网页的URL */
	public static final String WEBVIEW_URL = "_webview_url";
	/** 跳转到的页面标识 */
	public static final String TARGET = "_target";
	/** 业务 */
	public static final String FROM = "_from_";

	/** 标识幻灯片跳转 */
	public static final String SUPER_FROM = "_super_from";
	/** 标识幻灯片第几个页面 */
	public static final String SUPER_POSTION = "_super_postion";



}
