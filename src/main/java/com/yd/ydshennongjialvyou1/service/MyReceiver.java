/*
 * Handles JPush broadcasts according to the intent's action. Registration is only logged. For
 * custom messages and received notifications, processCustomMessage logs the title, message and
 * alert extras. An opened notification relaunches LoadingActivity with the alert text. Before that
 * relaunch, isRunningForeground checks whether LoadingActivity is the top activity of this
 * package, and if so the existing one is finished first.
 */
package com.yd.ydshennongjialvyou1.service;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

import com.yd.ydshennongjialvyou1.activity.LoadingActivity;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "TalkReceiver";
	private NotificationManager nm;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (nm == null) {
			nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}

		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_REGISTRATION_ID
				.equals(intent.getAction())) {
	Logger.d(TAG,"JPush用户注册成功");

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
		Logger.d(TAG,"接受到推送下来的自定义消息");
			processCustomMessage(context, bundle);

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			Logger.d(TAG,"接受到推送下来的通知");
			processCustomMessage(context, bundle);
			Log.w("4", JPushInterface.EXTRA_ALERT);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			Logger.d(TAG,"用户点击打开了通知");

			// Finishing the LoadingActivity on screen first means the launch below replaces it
			// instead of stacking a second copy on top.
			if(isRunningForeground(context)){
				Log.w("在运行", "在运行");
				LoadingActivity.mActivity.finish();
			}else{
				Log.w("不在运行", "不在运行");
			}
			String title = bundle.getString(JPushInterface.EXTRA_ALERT);
			Intent i = new Intent();
			i.setClass(context, LoadingActivity.class);
			// The alert text travels as extra "t" and is null if the payload had no alert; the
			// null check below guards only the log call.
			i.putExtra("t", title);
			// A receiver's context is not an Activity, so starting an activity from it needs
			// FLAG_ACTIVITY_NEW_TASK.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
			if (title != null)
				Log.w("dianji", title);
		} else {
			Logger.d(TAG,"Unhandled intent - " + intent.getAction());
		}
	}

	private boolean isRunningForeground (Context context)  {
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		// Takes only the top task; with no task of this app (21+ lists only the caller's own)
		// nothing of it is in the foreground.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks.isEmpty()) {
			return false;
		}
		ComponentName cn = tasks.get(0).topActivity;
		String currentPackageName = cn.getPackageName();
		String currentClassName= cn.getClassName();
		Log.w("currentPackageName", currentPackageName);
		Log.w("currentPackageNam", currentClassName);
		Log.w("curr", context.getPackageName());
		Log.w("cn", cn.getShortClassName());
		Log.w("cnS", cn.toString());
		// Returns true only when the package matches this app and the short class name is exactly
		// ".LoadingActivity". For example, com.x/com.x.LoadingActivity shortens to
		// ".LoadingActivity", while a class in a subpackage of com.x keeps the subpackage in its
		// short name and would not match.
		if(!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(context.getPackageName())  ){
			if(!TextUtils.isEmpty(cn.getShortClassName()) && cn.getShortClassName().equals(".LoadingActivity")){
				return true;
			}else{
				return false;
			}
		}
		else
			{
				return false;
		}

	}

	private void processCustomMessage(Context context, Bundle bundle) {
		String title = bundle.getString(JPushInterface.EXTRA_TITLE);
		String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
		String alert = bundle.getString(JPushInterface.EXTRA_ALERT);
		// Only logs the three extras, using the title as the log tag. Any missing extra appears as
		// null in the logged text.
		Logger.d(title, message+"hao"+title+"buhao"+alert);
	}

}
