/*
 * Checks the Round screen: it enters G.score in the stored table of ten, shows the rival of the
 * current level and the round number, and starts that fight after about two and a half seconds.
 * Past the demo, an unsigned player meets a gate whose No returns to Main and whose Yes goes to
 * sign-up; after signing up, Main leads straight back to Round and the fight of the same level.
 */
package com.garritec.boxingfinall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;
import com.pontiflex.mobile.webview.sdk.AdManagerFactory;
import com.pontiflex.mobile.webview.sdk.SdkScreen;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class RoundTest extends GameTest {
	/**
	 * Null when the screen has started nothing yet.
	 */
	private static String next(Activity screen) {
		Intent intent = shadowOf(screen).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void scoreEntersTheTableAndTheRivalOfTheLevelIsFoughtAfterTwoAndAHalfSeconds() throws Exception {
		SharedPreferences table = RuntimeEnvironment.getApplication().getSharedPreferences("BOXING_FINAL", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = table.edit();
		// A full table: P0 to P9 with scores 100 down to 10.
		for (int i = 0; i < 10; i++) {
			editor.putString("N" + i, "P" + i).putInt("S" + i, 100 - 10 * i);
		}
		editor.commit();
		Robolectric.buildActivity(Main.class).setup();
		G.score = 80;
		G.level = 6;
		G.round = 6;

		Round round = Robolectric.buildActivity(Round.class).setup().get();
		// 80 goes in below the equal score of P2, so P3 moves down to slot 4 and P9's 10 drops
		// out, leaving P8's 20 last.
		assertEquals(80, table.getInt("S2", 0));
		assertEquals("P2", table.getString("N2", null));
		assertEquals(80, table.getInt("S3", 0));
		assertNotEquals("P3", table.getString("N3", null));
		assertEquals("P3", table.getString("N4", null));
		assertEquals(20, table.getInt("S9", 0));
		// Level 6 names Bob, the rival of level 1.
		assertEquals("Bob", ((TextView) round.findViewById(R.id.textName2)).getText().toString());
		assertEquals("Round 6", ((TextView) round.findViewById(R.id.textRound)).getText().toString());

		// Real sleeps, not looper idles: nothing has started at 2 s and Bob has by 3 s.
		Thread.sleep(2000);
		assertNull(next(round));
		Thread.sleep(1000);
		assertEquals(Bob.class.getName(), next(round));
	}

	@Test
	public void pastTheDemoAnUnsignedPlayerMustSignUpToGoOn() throws Exception {
		Robolectric.buildActivity(Main.class).setup();
		// A finished demo at level 3 with no sign-up brings up the gate.
		G.demoDone = true;
		G.level = 3;
		Round round = Robolectric.buildActivity(Round.class).setup().get();
		AlertDialog gate = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(gate.isShowing());
		gate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertEquals(Main.class.getName(), next(round));

		round = Robolectric.buildActivity(Round.class).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(G.startSignup);
		assertEquals(PontiflexWebviewSDKDemoActivity.class.getName(), next(round));
		// After Yes no fight starts on its own.
		Thread.sleep(3000);
		assertNull(next(round));

		ActivityController<PontiflexWebviewSDKDemoActivity> entry = Robolectric.buildActivity(PontiflexWebviewSDKDemoActivity.class).setup();
		assertEquals(SdkScreen.REGISTRATION, shadowOf(entry.get()).getNextStartedActivity().getAction());
		AdManagerFactory.signUpForTest(entry.get());
		// The return from registration sends the entry to Main, which with startSignup set goes on
		// to Round.
		entry.pause().resume();
		assertEquals(Main.class.getName(), next(entry.get()));
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		assertEquals(Round.class.getName(), next(main));

		round = Robolectric.buildActivity(Round.class).setup().get();
		Thread.sleep(3000);
		// Level 3 is still in G, so the fight is Bandit.
		assertEquals(Bandit.class.getName(), next(round));
	}
}
