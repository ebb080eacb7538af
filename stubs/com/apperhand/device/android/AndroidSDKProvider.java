// Stand-in for the Apperhand SDK: nothing is installed on the device; the call is logged.
package com.apperhand.device.android;

import android.app.Activity;
import android.util.Log;

public class AndroidSDKProvider {
	public static void initSDK(Activity activity) {
		Log.i("AndroidSDKProvider", "initSDK " + activity.getClass().getSimpleName());
	}
}
