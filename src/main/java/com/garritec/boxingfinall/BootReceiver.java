/*
 * Whenever a broadcast arrives, builds an ad controller for one section ID and asks it to load a
 * notification.
 */
package com.garritec.boxingfinall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.Leadbolt.AdController;

public class BootReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		AdController mycontroller = new AdController(context,"LEADBOLT_BOOT_SECTION_ID");
	   mycontroller.loadNotification();             
	}
}
