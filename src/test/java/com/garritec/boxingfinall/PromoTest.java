/*
 * Runs Main against local HTTP servers to check its promo message: the dialog shows the line
 * before its final bar and Yes opens the address after it, No just closes it. The request runs off
 * the main thread, so a slow reply does not hold up the menu, and with no server the failure is
 * logged and no dialog appears.
 */
package com.garritec.boxingfinall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import promo.PromoServer;

public class PromoTest extends GameTest {
	@Test
	public void promoMessageShowsAndYesOpensItsUrlWhileNoCloses() throws Exception {
		Path promo = Files.createTempFile("promo", ".txt");
		// One line: the dialog shows the part before the last bar and Yes opens the part after it.
		Files.writeString(promo, "Gloves|half price|http://shop.test/gloves\n");
		// Serves the file until stopped in the finally block.
		PromoServer server = new PromoServer(promo);
		try {
			Main main = Robolectric.buildActivity(Main.class).setup().get();
			AlertDialog dialog = promoDialog(null);
			assertEquals("Gloves|half price", shadowOf(dialog).getMessage().toString());
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle(0);
			Intent view = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals("http://shop.test/gloves", view.getDataString());

			Robolectric.buildActivity(Main.class).setup();
			// Passing the first dialog makes the wait return only a new one.
			dialog = promoDialog(dialog);
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			idle(0);
			assertFalse(dialog.isShowing());
		} finally {
			server.stop();
		}
	}

	@Test
	public void mainOpensBeforeASlowPromoServerAnswers() throws Exception {
		CountDownLatch answer = new CountDownLatch(1);
		// Binds loopback port 80, where this test expects Main's request to arrive.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		server.createContext("/", exchange -> {
			try {
				// Holds the reply for up to 10 s, until the test counts down.
				answer.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			byte[] body = "Late news|http://shop.test".getBytes();
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		try {
			Robolectric.buildActivity(Main.class).setup();
			// No dialog right after setup shows that onCreate did not wait for the reply.
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			answer.countDown();
			assertEquals("Late news", shadowOf(promoDialog(null)).getMessage().toString());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void withNoPromoServerMainOpensWithoutADialog() throws Exception {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// Waits up to 10 s for a log under tag EX, the record of the failed request.
		for (int i = 0; i < 1000 && ShadowLog.getLogsForTag("EX").isEmpty(); i++) {
			Thread.sleep(10);
		}
		idle(0);
		assertFalse(ShadowLog.getLogsForTag("EX").isEmpty());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(main.isFinishing());
	}
}
