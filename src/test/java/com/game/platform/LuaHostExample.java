package com.game.platform;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the game engine's Lua side, which is not here: starts the app as Android does and makes
 * the calls the Lua scripts make. Run with: mvn -q test -Dtest=LuaHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class LuaHostExample {

	/** Starts the manifest's launcher activity and lets the SDK finish initialising. */
	static Activity startApp() throws ClassNotFoundException {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher is read from the manifest, so the tests start whatever activity it names.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// Runs the posted end of initSDK; until it runs, login and pay get -10 from the SDK.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void play() throws Exception {
		// Echoes log output to the console, where the calls made toward Lua show up.
		ShadowLog.stream = System.out;
		Activity activity = startApp();
		PlatformUc.login(1);
		PlatformUc.submitUserLoginInfo(1001, "hero", 30, 2, "S2");
		PlatformUc.pay(2, "order-1", 600, "1001", "hero", "30", "http://localhost/pay");
		((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText("gift-code");
		System.out.println("getClipText: " + AppUtils.getClipText());
		PlatformUc.logout(3);
		PlatformUc.exitGame(4);
		// Runs anything the calls above posted to the main looper, so its logs print before the
		// test ends.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
