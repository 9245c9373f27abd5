/*
 * Holds app-wide constants: string result codes, state strings, cache preference names,
 * third-party app settings and a default link. Other classes read them directly; the database
 * helpers pass APP_NAME to DbConfig.getDbManager, and PreferenceStore falls back to STATE_0 when
 * no flow is saved.
 */
package com.torlalor.constant;

public class AppConfig {
	public static final int PAGE_SIZE = 100;// 分块加载每次的数量

	public static final String CODE_1 = "1";// 结果码
	public static final String CODE_2 = "2";// 结果码
	public static final String CODE_0 = "0";// 结果码
	public static final String CODE_6 = "6";// 结果码
	public static final String CODE_7 = "7";// 结果码
	public static final String CODE_8 = "8";// 结果码
	public static final String CODE_12 = "12";// 结果码
	/**
	 * Holds the same string as CODE_12, so any comparison against "12" matches both names.
	 */
	public static final String CODE_12_ALT = "12";// 结果码
	public static final String CODE_13 = "13";// 结果码
	public static final String CODE_14 = "14";// 结果码
	public static final String CODE_9="9";// 结果码
	public static final String CODE_10="10";// 结果码
	public static final String CODE_11="11";// 结果码
	public static final String CODE_MINUS_ONE = "-1";// 结果码
	public static final String SECRET_KEY = "YOUR_SECRET_KEY_";
	// 加密秘钥
	public static final String CHARSET_NAME = "utf8";
	public static final String FLAG_ENABLED = "1";// 启用标识
	/**
	 * Each database helper here opens its DbManager through DbConfig.getDbManager with this name.
	 */
	public static final String APP_NAME = "campus";
	// 应用唯一标识
	public static final String API_TOKEN = "YOUR_PRODUCT_TOKEN";// 产品唯一标识
	public static final String USER_INFO_KEY = "UInfo";// 用户密钥

	public static final String CAMPUS_CACHE_PREFS = "CAMPUS_CACHE";

	public static final String ARTICLE_PREFS = "ARTICLE_PREFERENCES";// 四项缓存标识文章
	public static final String BAIJIATASK_PREFS = "BAIJIATASK_PREFERENCES";// 四项缓存标识百家任务
	public static final String DELIVERHISTORY_PREFS = "DELIVERHISTORY_PREFERENCES";// 四项缓存标识提交文章列表

	/**
	 * Not final, so this field and the next two can be reassigned while the app runs.
	 */
	public static String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
	public static String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
	/**
	 * The concatenation gives one comma-separated string of seven scope names with no spaces.
	 */
	public static String WEIBO_SCOPES = "direct_messages_read,direct_messages_write,"
			+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
			+ "follow_app_official_microblog," + "invitation_write"; // 应用的权限

	public static final String DEFAULT_URL = "http://www.sina.com";// 默认链接
	public static final String APP_TAG = "campus";//APP tag

	/**
	 * STATE_0 through STATE_5 are the strings "0" to "5".
	 */
	public final static String STATE_0="0";

	public static final String QQ_APP_ID="YOUR_QQ_APP_ID";
	 public final static String STATE_1="1";
	 public final static String STATE_2="2";
	 public final static String STATE_3="3";
	 public final static String STATE_4="4";
	 public final static String STATE_5="5";
}
