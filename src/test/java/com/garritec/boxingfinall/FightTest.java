/*
 * Plays whole bouts on the virtual clock of the main looper, where each rival's pace sets when his
 * punches land. Views are found by their index among the ring's children, in the order Fight adds
 * them.
 */
package com.garritec.boxingfinall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class FightTest extends GameTest {
	/**
	 * Indices of the ring's children, in the order Fight adds them.
	 */
	private static final int ROCKIE_ENERGY = 2, RIVAL_ENERGY = 3, PUNCH = 4, AVOID = 5;

	@Before
	public void music() {
		// Builds Main first so G.sdBackground exists, since Fight's onResume starts it.
		Robolectric.buildActivity(Main.class).setup();
	}

	private static String text(Activity fight, int index) {
		return ((TextView) child(fight, index)).getText().toString();
	}

	@Test
	public void punchesWinTheFightAndMoveOnToTheNextRound() {
		G.level = 2;
		G.round = 2;
		G.score = 50;
		DadFat fight = Robolectric.buildActivity(DadFat.class).setup().get();
		assertEquals("Dad Fat 100", text(fight, RIVAL_ENERGY));
		// Dad Fat has strength 2 and a pace of 1200 ms, so one punch lands and Rockie stands at
		// 90, which makes the winning bonus 90 * 2.
		idle(1200);
		for (int i = 0; i < 9; i++) {
			tap(child(fight, PUNCH));
		}
		assertEquals("Dad Fat 10", text(fight, RIVAL_ENERGY));
		assertNull(shadowOf(fight).getNextStartedActivity());

		tap(child(fight, PUNCH));
		assertEquals(50 + 90 * 2, G.score);
		assertEquals(3, G.level);
		assertEquals(3, G.round);
		assertTrue(G.demoDone);
		assertEquals(Round.class.getName(), shadowOf(fight).getNextStartedActivity().getComponent().getClassName());
		assertTrue(fight.isFinishing());
	}

	@Test
	public void theRivalsPunchesLoseTheFightAtHisPace() {
		Haruto fight = Robolectric.buildActivity(Haruto.class).setup().get();
		// Haruto's pace is 600 ms, so by 5800 ms nine punches have landed, at 600 to 5400, leaving
		// 10; the tenth comes at 6000.
		idle(5800);
		assertEquals("Rockie 10", text(fight, ROCKIE_ENERGY));
		assertNull(shadowOf(fight).getNextStartedActivity());

		idle(200);
		assertEquals("Rockie 0", text(fight, ROCKIE_ENERGY));
		assertEquals(High.class.getName(), shadowOf(fight).getNextStartedActivity().getComponent().getClassName());
		assertTrue(fight.isFinishing());
		// After the bout ends the clock runs on with no punches and no second start.
		idle(5000);
		assertEquals("Rockie 0", text(fight, ROCKIE_ENERGY));
		assertNull(shadowOf(fight).getNextStartedActivity());
	}

	@Test
	public void aDodgeKeepsOneOfTheRivalsPunchesOff() {
		Bob fight = Robolectric.buildActivity(Bob.class).setup().get();
		// Bob punches every 1400 ms: a dodge at 1000 lasts to 1500 and covers the punch at 1400,
		// and the next at 2800 hits.
		idle(1000);
		tap(child(fight, AVOID));
		idle(400);
		assertEquals("Rockie 100", text(fight, ROCKIE_ENERGY));
		idle(1400);
		assertEquals("Rockie 90", text(fight, ROCKIE_ENERGY));
	}
}
