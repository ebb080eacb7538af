// Stand-in for the Pontiflex sign-up SDK. It answers "not signed up": its screens (SdkScreen) sign
// nobody up, and only a test's own call to signUpForTest stores a sign-up, which
// clearRegistrationStorage clears.
package com.pontiflex.mobile.webview.sdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

public class AdManagerFactory {
	private static final String TAG = "IAdManager";

	public static IAdManager createInstance(final Application app) {
		return new IAdManager() {
			public void setRegistrationMode(RegistrationMode mode) {
				Log.i(TAG, "setRegistrationMode " + mode);
			}

			public void setRegistrationInterval(int launchCountInterval) {
				Log.i(TAG, "setRegistrationInterval " + launchCountInterval);
			}

			public boolean hasValidRegistrationData() {
				return storage(app).getBoolean("registered", false);
			}

			public void startRegistrationActivity() {
				startScreen(app, SdkScreen.REGISTRATION);
			}

			public void startMultiOfferActivity() {
				startScreen(app, SdkScreen.MULTI_OFFER);
			}

			public void clearRegistrationStorage() {
				storage(app).edit().clear().commit();
			}
		};
	}

	/** Tests only: stores the player as signed up. */
	public static void signUpForTest(Context context) {
		storage(context).edit().putBoolean("registered", true).commit();
	}

	private static SharedPreferences storage(Context context) {
		return context.getSharedPreferences("pflex_registration", Context.MODE_PRIVATE);
	}

	private static void startScreen(Application app, String action) {
		Log.i(TAG, action);
		app.startActivity(new Intent(action).setClass(app, SdkScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
