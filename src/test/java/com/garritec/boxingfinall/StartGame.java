/*
 * Runs the game as a player would start it: the launcher activity from the manifest, its request
 * to the sign-up screen and the return from it, then the Main menu with a promo dialog served from
 * stubs/promo.txt. After the slide-ins end it prints the view tree of each screen, with text,
 * canvas places scaled to pixels and hidden views, then the screen size, image folder and music
 * state.
 */
package com.garritec.boxingfinall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.nio.file.Paths;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import promo.PromoServer;

/**
 * The start, not a test: runs the game under Robolectric from the manifest's launcher activity to
 * the Main menu, with the promo server stand-in serving stubs/promo.txt, and prints what shows.
 * Run it with: mvn -q test -Dtest=StartGame
 */
public class StartGame extends GameTest {
	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		// The path is relative to the working directory of the run.
		PromoServer promo = new PromoServer(Paths.get("stubs/promo.txt"));
		try {
			Application app = RuntimeEnvironment.getApplication();
			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			Class<Activity> entryClass = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
			System.out.println("Launcher activity: " + entryClass.getName());
			ActivityController<Activity> entry = Robolectric.buildActivity(entryClass, launch).setup();
			show(entry.get());

			Intent next = shadowOf(entry.get()).getNextStartedActivity();
			System.out.println("It asks the sign-up SDK for: " + next.getAction());
			System.out.println("(the sign-up stand-in closes at once and the player is back)");
			// Pausing and resuming plays the return from the sign-up screen; the entry then starts
			// Main.
			entry.pause().resume();
			next = shadowOf(entry.get()).getNextStartedActivity();

			// Main gets the intent the entry started, as it would on a device.
			Main main = Robolectric.buildActivity(Main.class, next).setup().get();
			// Null if no dialog showed within 10 s, and then nothing is printed.
			AlertDialog dialog = promoDialog(null);
			if (dialog != null) {
				System.out.println("Promo dialog: " + shadowOf(dialog).getMessage() + "  [Yes] [No]");
			}
			// Lets the slide-ins finish so the printed places are final.
			idle(5000);
			show(main);
			System.out.println("Screen " + G.width + "x" + G.height + ", images from " + G.folder
					+ ", music " + (G.sdBackground.isPlaying() ? "playing" : "stopped"));
		} finally {
			promo.stop();
		}
	}

	private static void show(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName() + " shows:");
		// Starts at the content root so the whole layout is printed.
		ViewGroup root = (ViewGroup) screen.findViewById(android.R.id.content);
		show(root, "  ");
	}

	private static void show(ViewGroup group, String indent) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View view = group.getChildAt(i);
			ViewGroup.LayoutParams params = view.getLayoutParams();
			// Only views with margin parameters get a place; the numbers are pixels after scaling.
			String where = params instanceof ViewGroup.MarginLayoutParams
					? " at " + ((ViewGroup.MarginLayoutParams) params).leftMargin + "," + ((ViewGroup.MarginLayoutParams) params).topMargin
							+ " size " + params.width + "x" + params.height
					: "";
			String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
			String hidden = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
			System.out.println(indent + view.getClass().getSimpleName() + text + where + hidden);
			// Nested groups print one step further indented.
			if (view instanceof ViewGroup) {
				show((ViewGroup) view, indent + "  ");
			}
		}
	}
}
