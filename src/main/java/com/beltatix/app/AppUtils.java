package com.beltatix.app;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

public class AppUtils {

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/**
	 * The manifest's versionCode, or 0 if the package can't be read.
	 */
	public static int getCurrentVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			return 0;
		}
	}
}
