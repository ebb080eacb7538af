/*
 * Checks the menu: it scales the 480x320 canvas to the screen, slides its parts into place, starts
 * one looping player that later menus reuse, toggles sound, and sends Play and the high-score
 * button to their screens with a fresh game. It also checks that every screen pauses the shared
 * music while away, and that the ad calls show up in the log.
 */
package com.garritec.boxingfinall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.RelativeLayout;
import com.google.ads.AdView;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

public class MainTest extends GameTest {
	/**
	 * Indices of the menu's children in the order Main adds them.
	 */
	private static final int LOGO = 0, ROCKIE = 1, POSITIVE = 2, PLAY = 3, HIGH = 4, SOUND = 5, BANNER = 6;

	private static RelativeLayout.LayoutParams place(Activity screen, int index) {
		return (RelativeLayout.LayoutParams) child(screen, index).getLayoutParams();
	}

	@Test
	public void menuScalesToTheScreenSlidesItsPartsInAndStartsTheMusicOnce() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// The scale is the screen over the canvas: a screen 960 wide gives 2.
		assertEquals(G.width / 480f, G.scaleX, 0.001f);
		assertEquals(G.height / 320f, G.scaleY, 0.001f);
		assertTrue(G.width > G.height);
		assertEquals("mdpi/", G.folder);
		// Five seconds lets every slide-in reach its end before the places are read.
		idle(5000);
		// Expected places are canvas values passed through G, as Main computes them.
		assertEquals((int) G.getY(30), place(main, LOGO).topMargin);
		assertEquals((int) G.getX(68), place(main, ROCKIE).leftMargin);
		assertEquals((int) G.getX(328), place(main, PLAY).leftMargin);
		assertEquals((int) G.getX(215), place(main, HIGH).leftMargin);
		assertEquals((int) G.getX(304), place(main, SOUND).leftMargin);
		assertEquals((int) G.getX(240), place(main, POSITIVE).leftMargin);
		assertTrue(child(main, BANNER) instanceof AdView);

		MediaPlayer music = G.sdBackground;
		assertTrue(music.isLooping());
		assertTrue(music.isPlaying());
		// A second menu keeps the same player instead of starting new music.
		Robolectric.buildActivity(Main.class).setup();
		assertSame(music, G.sdBackground);
	}

	@Test
	public void soundButtonTurnsSoundOffAndOnAgain() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		idle(5000);
		ShadowMediaPlayer music = shadowOf(G.sdBackground);

		// Turning sound off zeroes G.volume and the music's volume and hides the POSITIVE view; a
		// second tap brings all three back.
		tap(child(main, SOUND));
		assertEquals(0, G.volume);
		assertEquals(View.GONE, child(main, POSITIVE).getVisibility());
		assertEquals(0f, music.getLeftVolume(), 0f);

		tap(child(main, SOUND));
		assertEquals(1, G.volume);
		assertEquals(View.VISIBLE, child(main, POSITIVE).getVisibility());
		assertEquals(1f, music.getRightVolume(), 0f);
	}

	@Test
	public void playStartsANewDemoGameAtRoundOne() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// Leftovers of an old game, which Play must reset.
		G.demoDone = true;
		G.level = 4;
		G.round = 7;
		G.score = 900;
		G.startSignup = true;

		tap(child(main, PLAY));
		assertFalse(G.demoDone);
		assertEquals(1, G.level);
		assertEquals(1, G.round);
		assertEquals(0, G.score);
		assertFalse(G.startSignup);
		assertEquals(Round.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void highScoreButtonOpensTheTable() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		tap(child(main, HIGH));
		assertEquals(High.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void musicPausesWhileEachScreenIsAwayAndPlaysOnItsReturn() {
		Robolectric.buildActivity(Main.class).setup();
		// Each of the four screens pauses the one shared player on pause and restarts it on
		// resume.
		for (Class<? extends Activity> screen : List.of(Main.class, High.class, Round.class, Bob.class)) {
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
			controller.pause();
			// The screen's name labels any failure.
			assertFalse(screen.getSimpleName(), G.sdBackground.isPlaying());
			controller.resume();
			assertTrue(screen.getSimpleName(), G.sdBackground.isPlaying());
		}
	}

	@Test
	public void adCallsOfMainAndHighReachTheStandIns() {
		ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup();
		Robolectric.buildActivity(High.class).setup();
		// Destroying Main must log its banner's destroy.
		main.pause().stop().destroy();
		List<String> calls = ShadowLog.getLogs().stream().map(log -> log.tag + " " + log.msg).collect(Collectors.toList());

		assertTrue(calls.contains("AndroidSDKProvider initSDK Main"));
		assertTrue(calls.contains("AdController loadIcon LEADBOLT_ICON_SECTION_ID"));
		assertTrue(calls.contains("AdController loadNotification LEADBOLT_NOTIFICATION_SECTION_ID_1"));
		assertTrue(calls.contains("AdController loadNotification LEADBOLT_NOTIFICATION_SECTION_ID_2"));
		assertTrue(calls.contains("SellARing Init SELLARING_APP_ID PRODUCTION PRODUCTION_MODE"));
		// One banner load each for Main and High.
		assertEquals(2, calls.stream().filter("AdView loadAd ADMOB_PUBLISHER_ID"::equals).count());
		assertTrue(calls.contains("AdView destroy ADMOB_PUBLISHER_ID"));
	}
}
