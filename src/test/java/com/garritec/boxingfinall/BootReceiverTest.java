/*
 * Sends the boot-completed broadcast to the app and, once the main looper has run, checks that a
 * notification load was logged under the AdController tag.
 */
package com.garritec.boxingfinall;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class BootReceiverTest extends GameTest {
	@Test
	public void bootLoadsTheAdNotification() {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle(0);
		assertTrue(ShadowLog.getLogsForTag("AdController").stream()
				.anyMatch(log -> log.msg.equals("loadNotification LEADBOLT_BOOT_SECTION_ID")));
	}
}
