package com.garritec.boxingfinall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import java.time.Duration;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts each run as a new game process would: G as the class declares it, and the host told what
 * the game's media is (an hour of sound, so the looping music never ends during a run).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	@Before
	public void newProcess() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		G.sdBackground = null;
		G.volume = 1;
		G.level = 1;
		G.round = 1;
		G.score = 0;
		G.demoDone = false;
		G.regDone = false;
		G.startSignup = false;
		G.firstView = 0;
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Waits up to 10 s for Main's promo request, which runs off the main thread, to show a dialog other than shown. */
	static AlertDialog promoDialog(AlertDialog shown) throws InterruptedException {
		for (int i = 0; i < 1000; i++) {
			idle(0);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (dialog != null && dialog != shown) {
				return dialog;
			}
			Thread.sleep(10);
		}
		return null;
	}

	/** Presses and releases a view, as a finger would. */
	static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	static View child(Activity screen, int index) {
		return ((ViewGroup) screen.findViewById(R.id.layout)).getChildAt(index);
	}
}
