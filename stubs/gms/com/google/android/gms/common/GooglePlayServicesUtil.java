/*
 * Stand-in for Google Play services' GooglePlayServicesUtil (not served here): answers SUCCESS,
 * as a device with Play services does.
 */
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {

	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}

	/**
	 * Here every error counts as recoverable, unlike Play services, which accepts only some.
	 */
	public static boolean isUserRecoverableError(int errorCode) {
		return errorCode != ConnectionResult.SUCCESS;
	}
}
