/*
 * Stand-in for Google Play services' ConnectionResult (not served here): only the SUCCESS status
 * that the map screens compare with.
 */
package com.google.android.gms.common;

public class ConnectionResult {
	public static final int SUCCESS = 0;
}
