package com.garritec.boxingfinall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import promo.PromoServer;

public class PromoTest extends GameTest {
	@Test
	public void promoMessageShowsAndYesOpensItsUrlWhileNoCloses() throws Exception {
		Path promo = Files.createTempFile("promo", ".txt");
		Files.writeString(promo, "Gloves|half price|http://shop.test/gloves\n");
		PromoServer server = new PromoServer(promo);
		try {
			Main main = Robolectric.buildActivity(Main.class).setup().get();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Gloves|half price", shadowOf(dialog).getMessage().toString());
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle(0);
			Intent view = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals("http://shop.test/gloves", view.getDataString());

			Robolectric.buildActivity(Main.class).setup();
			dialog = ShadowAlertDialog.getLatestAlertDialog();
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			idle(0);
			assertFalse(dialog.isShowing());
		} finally {
			server.stop();
		}
	}

	@Test
	public void withNoPromoServerMainOpensWithoutADialog() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(main.isFinishing());
	}
}
