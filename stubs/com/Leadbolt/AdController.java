// Stand-in for the Leadbolt ad SDK: no ads are fetched or shown; each call is logged.
package com.Leadbolt;

import android.content.Context;
import android.util.Log;

public class AdController {
	private final String sectionId;

	public AdController(Context context, String sectionId) {
		this.sectionId = sectionId;
	}

	public void loadIcon() {
		Log.i("AdController", "loadIcon " + sectionId);
	}

	public void loadNotification() {
		Log.i("AdController", "loadNotification " + sectionId);
	}
}
