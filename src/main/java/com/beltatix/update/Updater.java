/*
 * Checks a server for a newer app version and stores what it reports. Only when online, run posts
 * the package name and current version code, with this object as listener and an
 * UpdateMessageHandler as parser. onHttpResponse then saves the ad ID and the received version
 * code to one private preferences file. It shows an update dialog if the received code is higher
 * and showDialog is set, then notifies the optional listener. The static helpers read and write
 * that same file, so saved values can be read without a network call.
 */
package com.beltatix.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.beltatix.app.AppUtils;
import com.beltatix.dialogs.UpdateDialog;
import com.beltatix.network.Client;
import com.beltatix.network.HttpResponseHandler;
import com.beltatix.network.HttpResponseListener;
import com.beltatix.network.NetworkUtils;

public class Updater implements HttpResponseListener {
	Context context;
	
	private static final String ADMOB_SETTINGS = "admob_settings";
	private static final String ADMOB_ID = "admob_id";
	private static final String UPDATE_STATUS = "app_version";
	
	OnUpdateListener updateListener;
	
	String updateUrl;
	
	boolean showDialog = false;
	
	public Updater(Context c, String updateUrl, boolean showDialog) {
		this.updateUrl = updateUrl;
		context = c;
		this.showDialog = showDialog;
	}
	
	public void run() {
		Client client = new Client();
		client.addPair("app", AppUtils.getPackageName(context));
		// Concatenating with an empty string sends the version code as a decimal string.
		client.addPair("version", ""+AppUtils.getCurrentVersion(context));
		if(NetworkUtils.isOnline(context))
			client.executePost(updateUrl, this, new UpdateMessageHandler());
	}

	@Override
	public void onHttpResponse(HttpResponseHandler responseHandler) {
		UpdateMessageHandler handler = (UpdateMessageHandler)responseHandler;
		putAdMobID(context, handler.admobID);
		int currentAppVersionCode = AppUtils.getCurrentVersion(context);
		
		// Stored even when it is not newer, so getReceivedAppVersion reflects the latest server
		// answer.
		putRecivedAppVersion(context, handler.appVersionCode);
		
		// With installed code 10, a received 12 shows the dialog, while a received 10 or lower
		// does not.
		if(currentAppVersionCode < handler.appVersionCode){
			if(showDialog == true)
				UpdateDialog.show(context, handler.message, handler.marketUrl);
		}
		
		// Called whether or not an update exists, but onHttpError never calls it.
		if(updateListener != null)
			updateListener.onUpdateChecked();
	}

	@Override
	public void onHttpError(int errorCode) {
		Log.w("nullapp:updater", "Http Error");
	}
	
	public static void putAdMobID(Context c, String adMobID){
		SharedPreferences admobSettings = c.getSharedPreferences(ADMOB_SETTINGS, Context.MODE_PRIVATE);
		SharedPreferences.Editor admobSettingsEditor = admobSettings.edit();
		admobSettingsEditor.putString(ADMOB_ID, adMobID);
		// commit writes synchronously on the calling thread.
		admobSettingsEditor.commit();
	}
	
	
	public static void putRecivedAppVersion(Context c, int appVersion){
		SharedPreferences admobSettings = c.getSharedPreferences(ADMOB_SETTINGS, Context.MODE_PRIVATE);
		SharedPreferences.Editor admobSettingsEditor = admobSettings.edit();
		admobSettingsEditor.putInt(UPDATE_STATUS, appVersion);
		admobSettingsEditor.commit();
	}
	
	public static int getReceivedAppVersion(Context c){
		SharedPreferences admobSettings = c.getSharedPreferences(ADMOB_SETTINGS, Context.MODE_PRIVATE);
		// Before any answer is saved, this defaults to the installed version, so comparing it with
		// the current version shows no update.
		return admobSettings.getInt(UPDATE_STATUS, AppUtils.getCurrentVersion(c));
	}
	
	
	
	public static String getAdMobID(Context c, String defaultID){
		SharedPreferences admobSettings = c.getSharedPreferences(ADMOB_SETTINGS, Context.MODE_PRIVATE);
		return admobSettings.getString(ADMOB_ID, defaultID);
	}
	
	public void setOnUpdateListener(OnUpdateListener updateListener){
		this.updateListener = updateListener;
	}
	
	public interface OnUpdateListener{
		public void onUpdateChecked();
	}
}
