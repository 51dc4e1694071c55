/*
 * Static helpers used across the app read state from Android (foreground processes, package info,
 * clipboard, SDK level) and from the application's global context (resources and the bundled MCC
 * asset). getBooName resolves display names from the registered account's preferences or from the
 * local user database. The only mutable state is the static last-click time behind
 * isFastDoubleClick, which every caller shares.
 */
package com.telmetia.boomoji.Friends.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.Friends.db.BoomDBManager;
import com.telmetia.boomoji.Friends.service.model.EaseUser;
import com.telmetia.boomoji.Friends.service.model.Mcc;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.app.appupdata.InterfaceManagement;
import com.telmetia.boomoji.user.utils.PreferenceManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * App工具类
 */
public final class AppUtil {
	/**
	 * Private constructor, because every member is static.
	 */
	private AppUtil() {}

	/**
	 * 判断应用是否在前台
	 * @param context
	 * @return
	 */
	public static boolean isAppOnForeground(Context context) {
		// Returns a list of application processes that are running on the
		// device

		ActivityManager activityManager = (ActivityManager) context.getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = context.getApplicationContext().getPackageName();

		List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		// If the system gives no process list, the app is treated as not in the foreground.
		if (appProcesses == null)
			return false;

		// contains() also matches the app's extra processes named "package:suffix", so any one of
		// them in the foreground makes the result true.
		for (RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.contains(packageName)
					&& appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}

		return false;
	}

	public static String getString(int resId) {
		return BooMojiApplication.mContext.getString(resId);
	}

	public static int getColor(int resId) {
		return ContextCompat.getColor(BooMojiApplication.mContext, resId);
	}

	/**
	 * 获取MCC国家码
	 * @exception IOException
	 * @return MCC码列表
	 */
	public static List<Mcc> getMcc() throws IOException {
		List<Mcc> list = new ArrayList<Mcc>();
		// The whole asset is copied through a 1 KB buffer into memory, then decoded as UTF-8 and
		// parsed as a JSON array of Mcc objects.
		InputStream is = BooMojiApplication.mContext.getAssets().open("mcc.json");
		int length;
		byte[] buffer = new byte[1024];
		ByteArrayOutputStream builder = new ByteArrayOutputStream();
		while ((length = is.read(buffer)) != -1) {
			builder.write(buffer, 0, length);
		}
		is.close();
		String str = builder.toString("utf-8");
		if (str != null) {
			list = JSON.parseArray(str, Mcc.class);
		}
		return list;
	}

	/**
	 * Time of the last accepted click, shared by every caller of isFastDoubleClick.
	 */
	private static long lastClickTime;

	/**
	 * 防止多次点击,时间间隔单位ms
	 * @param time
	 * @return
	 */
	public static boolean isFastDoubleClick(int time) {
		long time1 = System.currentTimeMillis();
		long time2 = time1 - lastClickTime;
		// With time = 500, clicks at 1000 and 1300 differ by 300, so the second one is reported as
		// a double click. Rejected clicks do not move lastClickTime, so a click at 1600 is
		// accepted. The first call compares against 0 and always passes.
		if (time2 < time) {
			return true;
		}
		lastClickTime = time1;
		return false;
	}

	/**
	 * boomoji是否支持
	 * @return
	 */
	public static boolean isSupportBoomoji() {
		// True only on Android N (API 24) and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return true;
		}
		return false;
	}

	/**
	 * 返回网络连接状态
	 * @param context 上下文
	 * @return InterfaceManagement#isNetworkConnected 的结果
	 */
	public static boolean isNetworkConnected(Context context) {
		InterfaceManagement mInterfaceManagement = new InterfaceManagement();
		return mInterfaceManagement.isNetworkConnected(context);
	}

	/**
	 * 是否是google版本
	 * @param context
	 * @return
	 */
	public static boolean getGoogleVersion(Context context) {
		try {
			// True when this install's package name equals the fixed name below. A failed lookup
			// also yields true.
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// 包名
			if (info.packageName.equals("com.telmetia.facecam")) {
				return true;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			return true;
		}
		return false;
	}

	/**
	 * 获取用户的备注名、昵称或用户名
	 * @return
	 */
	public static String getBooName(String userId) {
		// userId must be non-null. For the registered user, the nickname is used, falling back to
		// the username. For anyone else, the database record's remark name, nickname and username
		// are tried in that order.
		if (userId.equals(PreferenceManager.getInstance().getRegisterBooId())) {

			if (!TextUtils.isEmpty(PreferenceManager.getInstance().getRegisterNickname())) {
				return PreferenceManager.getInstance().getRegisterNickname();
			}
			else {
				return PreferenceManager.getInstance().getRegisterUsername();
			}

		}
		else {
			EaseUser easeUser = BoomDBManager.getInstance(BooMojiApplication.getAppContext()).getUserInfo(userId);
			if (easeUser != null) {
				String remarkName = easeUser.getRemarkName();
				if (!TextUtils.isEmpty(remarkName)) {
					return remarkName;
				}
				String nickname = easeUser.getNickname();
				if (!TextUtils.isEmpty(nickname)) {
					return nickname;
				}
				String userName = easeUser.getUsername();
				if (!TextUtils.isEmpty(userName)) {
					return userName;
				}
			}
		}

		// Returned when the user is not in the database or all of their name fields are empty.
		return "";
	}

	public static void copy(String content, Context context) {
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// The text is trimmed before it is stored, and content must be non-null.
		cmb.setText(content.trim());
	}

	public static String paste(Context context) {
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		CharSequence text = cmb.getText();
		// An empty clipboard yields "" rather than null.
		return text == null ? "" : text.toString().trim();
	}

	public static void exit() {
		// Ends the whole process with status 0.
		System.exit(0);
	}

	private static final String BUMP_ID = "0000abcd-0000-1000-8000-00805f9b34fb";

	private static final String BUMP_ID_CN = "0000abce-0000-1000-8000-00805f9b34fb";

	/**
	 * 获取bumpid
	 * @return
	 */
	public static String getBumpId() {
		return BUMP_ID;
	}
}
