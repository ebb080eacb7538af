// Stand-in for the SellARing SDK: nothing is set up on the device; the call is logged.
package com.sellaring.sdk;

import android.content.Context;
import android.util.Log;

public class SellARing {
	private static final SellARing instance = new SellARing();

	public static SellARing getInstance() {
		return instance;
	}

	public void Init(Context context, String appId, Object listener, SellARingCommon.SDKMode mode,
			SellARingCommon.SDKLogLevel logLevel, Object extras) {
		Log.i("SellARing", "Init " + appId + " " + mode + " " + logLevel);
	}
}
