// Stand-in for the Pontiflex sign-up SDK's manager; AdManagerFactory makes the only one.
package com.pontiflex.mobile.webview.sdk;

public interface IAdManager {
	enum RegistrationMode { RegistrationAdHoc, RegistrationAfterIntervalInLaunches, RegistrationAtLaunch }

	void setRegistrationMode(RegistrationMode mode);

	void setRegistrationInterval(int launchCountInterval);

	boolean hasValidRegistrationData();

	void startRegistrationActivity();

	void startMultiOfferActivity();

	void clearRegistrationStorage();
}
