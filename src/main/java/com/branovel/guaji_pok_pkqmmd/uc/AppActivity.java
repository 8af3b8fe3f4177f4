/*
 * Activity whose creation hands itself to PlatformUc.initPlatform once the base Activity setup has
 * run.
 */
package com.branovel.guaji_pok_pkqmmd.uc;

import android.app.Activity;
import android.os.Bundle;

import com.game.platform.PlatformUc;

public class AppActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PlatformUc.initPlatform(this);
	}
}
