/*
 * Opens a private "store_link" preferences file on startup and keeps it in static fields,
 * initializes the SDK and push manager, and installs a handler that cancels push notifications
 * pointing at an already installed package. The static getters and setters read and write three
 * string keys with an empty-string default; they rely on onCreate having set pref and editor.
 */
package com.lordalio.videomerger;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import unnamed.BaseApplication;
import unnamed.PushManager;
import unnamed.PushNotification;
import unnamed.SdkInitializer;

public class mApp  extends BaseApplication {

	static SharedPreferences.Editor editor;
	static SharedPreferences pref;

	@Override
	public void onCreate() {
		super.onCreate();
		// Errors are swallowed so startup continues; pref and editor would then stay null for the
		// static accessors.
		try {
			initPreferences();
		} catch (Exception e) {
		}

		SdkInitializer.init(this);
		PushManager.startInit(this).setNotificationHandler(new PackageCheckListener()).init();
	}

	// Clears notifications that advertise an app which is already installed
	class PackageCheckListener implements PushManager.NotificationHandler {

		private PackageCheckListener() {
		}

		@Override
		public void onNotification(PushNotification notification) {
			// Removes the store-page URL prefix so the remaining id value is looked up as a
			// package name.
			boolean result = isPackageInstalled(mApp.this, notification.payload.launchUrl.replace("https://play.google.com/store/apps/details?id=", ""));
			if (result) {
				cancelNotification(mApp.this, notification.notificationId);
			}
		}
	}

	/**
	 * getApplicationInfo throws NameNotFoundException for unknown packages, so true means the
	 * lookup succeeded.
	 */
	public static boolean isPackageInstalled(Context ctx, String appPackage) {
		boolean result = false;
		try {
			ctx.getPackageManager().getApplicationInfo(appPackage, 0);
			result = true;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return result;
	}

	public static void cancelNotification(Context ctx, int notifyId) {
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager nMgr = (NotificationManager) ctx.getSystemService(ns);
		nMgr.cancel(notifyId);
	}

	private void initPreferences() {
		pref = getSharedPreferences("store_link", Context.MODE_PRIVATE);
		editor = pref.edit();
		editor.commit();

	}
	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	public static String getImagePackage(){
		return pref.getString("imgPackage1", "");
	}

	public static void setImagePackage(String value){
		editor.putString("imgPackage1",value);
		// commit writes synchronously, so a following getter sees the new value.
		editor.commit();
	}

	public static String getAppName(){
		return pref.getString("tvAppName1", "");
	}
	public static void setAppName(String value){
		editor.putString("tvAppName1", value);
		editor.commit();
	}
	public static String getImageUrl(){
		return pref.getString("ImageUrl","");
	}
	public static void setImageUrl(String value){
		editor.putString("ImageUrl",value);
		editor.commit();
	}


}
