// Stand-in for the Pontiflex SDK's registration and multi-offer screens: it signs nobody up and
// closes at once, returning the player to the screen that opened it.
package com.pontiflex.mobile.webview.sdk;

import android.app.Activity;
import android.os.Bundle;

public class SdkScreen extends Activity {
	public static final String REGISTRATION = "com.pontiflex.mobile.webview.sdk.REGISTRATION";
	public static final String MULTI_OFFER = "com.pontiflex.mobile.webview.sdk.MULTI_OFFER";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
