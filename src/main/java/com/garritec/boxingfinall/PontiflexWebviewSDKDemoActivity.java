/*
 * Runs the ad SDK's user registration and then hands control to Main. onCreate builds the ad
 * manager, puts it in ad hoc registration mode, wires the three buttons and stores in G.regDone
 * whether valid registration data already exists. onResume uses that flag and the shared
 * G.firstView counter to decide between opening the registration screen and moving on to Main.
 */
package com.garritec.boxingfinall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.pontiflex.mobile.webview.sdk.AdManagerFactory;
import com.pontiflex.mobile.webview.sdk.IAdManager;

public class PontiflexWebviewSDKDemoActivity extends Activity {

	private IAdManager adManager;
	private Button registrationButton;
	private Button multiAdButton;
	private Button clearButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The manager is built from the application context, not the activity, and every other
		// method here goes through it.
		adManager = AdManagerFactory.createInstance(getApplication());
		// The registration mode is set before the layout and buttons exist, so any button press
		// already uses ad hoc mode.
		startRegistrationAdHoc();
		setContentView(R.layout.main);
		setupViews();
		prefillRegistrationData();
		// The flag is read once at creation and is not refreshed when the registration activity
		// returns.
		G.regDone = adManager.hasValidRegistrationData();
	}
	
    @Override
    public void onResume()
    {
          super.onResume();
          // With G.firstView at 0, the first resume makes it 1 and opens registration; coming back
          // from it makes it 2, so the else branch resets it to 0 and goes to Main.
          G.firstView++;
          if (G.regDone)
          {   
              startActivity(new Intent(this,Main.class));
              finish();
          }
          else {
              if (G.firstView==1){
                  startRegistrationActivity();
              }
              else {
                  G.firstView = 0;
                  startActivity(new Intent(this,Main.class));
                  finish();
              }
  		}
    }

	protected void startRegistrationActivity() {
		adManager.startRegistrationActivity();
	}
	
	protected void startMultiOfferActivity() {
		adManager.startMultiOfferActivity();
	}

	public void clearRegistrationData() {
		adManager.clearRegistrationStorage();
	}

	private void startRegistrationAdHoc() {
		adManager.setRegistrationMode(IAdManager.RegistrationMode.RegistrationAdHoc);
	}

	private void startRegistrationAfterLaunchCount(int launchCountInterval) {
		// The interval is set before the mode that depends on it.
		adManager.setRegistrationInterval(launchCountInterval);
		adManager.setRegistrationMode(IAdManager.RegistrationMode.RegistrationAfterIntervalInLaunches);
	}

	private void startRegistrationAtLaunch() {
		adManager.setRegistrationMode(IAdManager.RegistrationMode.RegistrationAtLaunch);
	}

	/**
	 * Hook for prefilling registration values; currently sets none.
	 */
	private void prefillRegistrationData() {
	}

	private void setupViews() {
		registrationButton = (Button) findViewById(R.id.registration_button);
		registrationButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startRegistrationActivity();
			}
		});

		multiAdButton = (Button) findViewById(R.id.multi_ad_button);
		multiAdButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startMultiOfferActivity();
			}
		});

		clearButton = (Button) findViewById(R.id.clear_registration_button);
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearRegistrationData();
			}
		});
	}
}
