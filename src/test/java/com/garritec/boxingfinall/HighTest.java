/*
 * Fills two of the ten high-score slots and checks that High lists slots 0 to 4 and 5 to 9 in
 * separate name and score columns, with Unknown and 0 for each empty slot; its back button returns
 * to Main.
 */
package com.garritec.boxingfinall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.TextView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HighTest extends GameTest {
	@Test
	public void showsTheTenStoredScoresWithUnknownForMissingOnesAndBackGoesToMain() {
		// The table is stored as pairs of name keys N0 to N9 and score keys S0 to S9.
		RuntimeEnvironment.getApplication().getSharedPreferences("BOXING_FINAL", Context.MODE_PRIVATE).edit()
				.putString("N0", "Ann").putInt("S0", 300).putString("N6", "Bea").putInt("S6", 40).commit();
		// Builds Main first so the shared music exists for High's resume.
		Robolectric.buildActivity(Main.class).setup();
		High high = Robolectric.buildActivity(High.class).setup().get();

		assertEquals("Ann\nUnknown\nUnknown\nUnknown\nUnknown\n", ((TextView) child(high, 3)).getText().toString());
		assertEquals("300\n0\n0\n0\n0\n", ((TextView) child(high, 4)).getText().toString());
		// Slot 6 is the second line of the second column.
		assertEquals("Unknown\nBea\nUnknown\nUnknown\nUnknown\n", ((TextView) child(high, 5)).getText().toString());
		assertEquals("0\n40\n0\n0\n0\n", ((TextView) child(high, 6)).getText().toString());

		// Child 2 is the back button.
		tap(child(high, 2));
		assertEquals(Main.class.getName(), shadowOf(high).getNextStartedActivity().getComponent().getClassName());
		assertTrue(high.isFinishing());
	}
}
