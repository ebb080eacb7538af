/*
 * Checks the launcher activity: without a stored registration it opens the registration screen and
 * waits, and goes to Main only when the player comes back, while a signed-up player goes straight
 * to Main. Its three buttons open registration, open the offer screen and clear the stored
 * sign-up.
 */
package com.garritec.boxingfinall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import com.pontiflex.mobile.webview.sdk.AdManagerFactory;
import com.pontiflex.mobile.webview.sdk.SdkScreen;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class EntryTest extends GameTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** The activity that the manifest names for the launcher, started as the launcher starts it. */
	@SuppressWarnings("unchecked")
	private ActivityController<Activity> launch() throws Exception {
		// The class comes from the manifest's launch intent by reflection, so the test follows
		// whichever activity the manifest names.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<Activity> entry = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(entry, intent).setup();
	}

	@Test
	public void notSignedUpAsksForRegistrationThenGoesToMainOnReturn() throws Exception {
		ActivityController<Activity> entry = launch();
		Intent registration = shadowOf(entry.get()).getNextStartedActivity();
		assertEquals(SdkScreen.REGISTRATION, registration.getAction());
		// The entry must stay open while registration is showing, or the return below would never
		// reach it.
		assertFalse(entry.get().isFinishing());

		// Pausing and resuming plays the player's return from the registration screen.
		entry.pause().resume();
		assertEquals(Main.class.getName(), shadowOf(entry.get()).getNextStartedActivity().getComponent().getClassName());
		assertTrue(entry.get().isFinishing());
		assertEquals(0, G.firstView);
	}

	@Test
	public void signedUpGoesStraightToMain() throws Exception {
		AdManagerFactory.signUpForTest(app);
		Activity entry = launch().get();
		assertEquals(Main.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
		assertTrue(entry.isFinishing());
	}

	@Test
	public void buttonsOpenRegistrationAndOffersAndClearTheSignUp() throws Exception {
		AdManagerFactory.signUpForTest(app);
		Activity entry = launch().get();
		// Drains the start of Main so the next reads see only what the buttons start.
		shadowOf(entry).getNextStartedActivity();

		entry.findViewById(R.id.registration_button).performClick();
		assertEquals(SdkScreen.REGISTRATION, shadowOf(entry).getNextStartedActivity().getAction());
		entry.findViewById(R.id.multi_ad_button).performClick();
		assertEquals(SdkScreen.MULTI_OFFER, shadowOf(entry).getNextStartedActivity().getAction());
		entry.findViewById(R.id.clear_registration_button).performClick();
		// Clearing takes effect on a new manager instance as well.
		assertFalse(AdManagerFactory.createInstance(app).hasValidRegistrationData());
	}
}
