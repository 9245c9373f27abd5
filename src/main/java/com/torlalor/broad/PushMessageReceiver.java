package com.torlalor.broad;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.torlalor.MainController;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push消息处理receiver。
 */
public class PushMessageReceiver extends com.baidu.android.pushservice.PushMessageReceiver {

	/**
	 * Log tag, equal to "PushMessageReceiver".
	 */
	public final String tag = PushMessageReceiver.class.getSimpleName();

	/**
	 * Writes only to the debug log; context is not used.
	 */
	private void logContent(Context context, String content) {
		Log.d(tag, "updateContent" + content);
	}

	/**
	 * 接收透传消息的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onMessage(Context context, String message, String customContentString) {
		String messageString = "透传消息 onMessage=\"" + message + "\" customContentString=" + customContentString;
		Log.d(tag, messageString);

		// 自定义内容获取方式，mykey对应透传消息推送时自定义内容中设置的键
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
				// isNull is true both when the key is absent and when its value is JSON null.
				if (!customJson.isNull("mykey")) {
					// The value is read and discarded.
					customJson.getString("mykey");
				}
			} catch (JSONException e) {
				// Malformed JSON is only printed, and the message is still logged below.
				e.printStackTrace();
			}
		}
		logContent(context, messageString);
	}

	/**
	 * 接收通知点击的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationClicked(Context context, String title, String description, String customContentString) {
		String notifyString = "通知点击 onNotificationClicked title=\"" + title + "\" description=\"" + description
				+ "\" customContent=" + customContentString;
		
		// 自定义内容获取方式，touserid对应通知推送时自定义内容中设置的键
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
				// Same handling as the other callbacks, but with the key "touserid".
				if (!customJson.isNull("touserid")) {
					customJson.getString("touserid");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 接收通知到达的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationArrived(Context context, String title, String description, String customContentString) {
		String notifyString = "通知到达 onNotificationArrived  title=\"" + title + "\" description=\"" + description
				+ "\" customContent=" + customContentString;
		// This is logged twice: once here, and once through logContent with its own prefix.
		Log.d(tag, notifyString);

		// 自定义内容获取方式，mykey对应通知推送时自定义内容中设置的键
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
				if (!customJson.isNull("mykey")) {
					customJson.getString("mykey");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		logContent(context, notifyString);
	}

	/**
	 * setTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param sucessTags
	 *            设置成功的tag
	 * @param failTags
	 *            设置失败的tag
	 * @param requestId
	 *            请求的id
	 */
	@Override
	public void onSetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
			String requestId) {
		// Java string concatenation prints null lists as "null".
		String responseString = "onSetTags errorCode=" + errorCode + " sucessTags=" + sucessTags + " failTags="
				+ failTags + " requestId=" + requestId;
		logContent(context, responseString);
	}

	/**
	 * delTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param sucessTags
	 *            成功删除的tag
	 * @param failTags
	 *            删除失败的tag
	 * @param requestId
	 *            请求的id
	 */
	@Override
	public void onDelTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
			String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode + " sucessTags=" + sucessTags + " failTags="
				+ failTags + " requestId=" + requestId;
		logContent(context, responseString);
	}

	/**
	 * listTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param tags
	 *            当前应用设置的所有tag。
	 * @param requestId
	 *            请求的id
	 */
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
		// Unlike the other tag callbacks, this one does not log requestId.
		String responseString = "onListTags errorCode=" + errorCode + " tags=" + tags;
		logContent(context, responseString);
	}

	/**
	 * 解绑的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示解绑定成功。
	 * @param requestId
	 *            请求的id
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode + " requestId = " + requestId;
		// Only success gets an extra log line. A non-zero code appears only in the summary.
		if (errorCode == 0) {
			// 解绑定成功
			Log.d(tag, "解绑成功");
		}
		logContent(context, responseString);
	}

	/**
	 * 绑定的回调函数，成功时把channelId交给用户控制器。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示绑定成功。
	 * @param appid
	 *            应用id
	 * @param userId
	 *            用户id
	 * @param channelId
	 *            通道id
	 * @param requestId
	 *            请求的id
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
		String responseString = "onBind errorCode=" + errorCode + " appid=" + appid + " userId=" + userId
				+ " channelId=" + channelId + " requestId=" + requestId;
		Log.d(tag, responseString);

		// Only errorCode 0 hands the channel id on. On failure the user controller is not touched.
		if (errorCode == 0) {
			Log.d(tag, "绑定成功" + context);
			// Receivers are created by the system, so the controller comes from the singleton.
			MainController app =  MainController.getInstance();
			app.userController.setChannelId(channelId);
		}
		logContent(context, responseString);
	}
}
