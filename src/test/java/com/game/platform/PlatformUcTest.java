/*
 * Robolectric tests that make the calls the Lua side makes on PlatformUc and check the results
 * through logs. The UC SDK stub logs under "UCGameSDK", and the Lua bridge stub logs each reply
 * under "Cocos2dxLuaJavaBridge". A reply to Lua therefore shows up as a callLuaFunctionWithString
 * line followed by releaseLuaFunction for the same id. Each test sets the config ids before
 * starting the launcher, then runs the main looper with idle() before checking anything that
 * depends on posted work.
 */
package com.game.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import cn.uc.gamesdk.UCGameSDK;

import com.brivovia.ucgamesdk.UCSdkConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PlatformUcTest {
	private Activity activity;

	@Before
	public void start() throws Exception {
		// These must be set before startApp, because start-up initialises the SDK and
		// startInitialisesSdkFromConfig expects these ids in that first initSDK log line.
		UCSdkConfig.cpId = 11;
		UCSdkConfig.gameId = 22;
		UCSdkConfig.serverId = 33;
		// startApp idles the main looper, so the stub's posted init has already finished and the
		// SDK is ready when each test body begins.
		activity = LuaHostExample.startApp();
	}

	/**
	 * Without this, replies sent from tasks posted to the main looper would not have run yet when
	 * the assertions check them.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	private static List<String> luaReplies() {
		return logs("Cocos2dxLuaJavaBridge");
	}

	/**
	 * For example, answered(2, "fail") gives ["callLuaFunctionWithString 2 fail",
	 * "releaseLuaFunction 2"].
	 */
	private static List<String> answered(int luaFunc, String data) {
		List<String> replies = new ArrayList<>();
		replies.add("callLuaFunctionWithString " + luaFunc + " " + data);
		replies.add("releaseLuaFunction " + luaFunc);
		return replies;
	}

	/**
	 * The stub adds its button with addContentView, so the first child of the content view is
	 * taken as the button, and null means it was removed.
	 */
	private View floatButton() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		return content.getChildCount() == 0 ? null : content.getChildAt(0);
	}

	@Test
	public void startInitialisesSdkFromConfig() {
		assertEquals("initSDK cpId=11,gameId=22,serverId=33,FeatureSwitch(true, false),debug=false,PORTRAIT,USE_WIDGET",
				logs("UCGameSDK").get(0));
	}

	@Test
	public void signInRepliesSidAndShowsFloatButton() {
		PlatformUc.login(1);
		idle();
		// The sid is read back from the SDK, so the expected reply does not depend on the stub's
		// session counter.
		assertEquals(answered(1, "success|" + UCGameSDK.defaultSDK().getSid()), luaReplies());
		View button = floatButton();
		assertEquals(View.VISIBLE, button.getVisibility());
		// Sign-in must both create the button and show it at (100, 50).
		assertEquals(100f, button.getX(), 0);
		assertEquals(50f, button.getY(), 0);
	}

	@Test
	public void signInWhileInitialisingRepliesFail() {
		// ucSdkInit clears readiness until the looper runs the posted completion, so this login
		// gets -10 from the stub, which reaches Lua as "fail".
		PlatformUc.ucSdkInit();
		PlatformUc.login(2);
		idle();
		assertEquals(answered(2, "fail"), luaReplies());
	}

	@Test
	public void signOutRemovesFloatButtonAndCreateThenRefused() {
		PlatformUc.login(1);
		PlatformUc.logout(0);
		idle();
		assertNull(UCGameSDK.defaultSDK().getSid());
		assertNull(floatButton());
		// With no sid, the stub throws UCFloatButtonCreateException, so no button may appear.
		PlatformUc.ucSdkCreateFloatButton();
		idle();
		assertNull(floatButton());
		// Signed out while initialising: the -10 notification initialises the SDK again.
		PlatformUc.ucSdkInit();
		PlatformUc.logout(0);
		// The three entries come from the start-up init, ucSdkInit, and the init triggered when
		// logout answers -10.
		assertEquals(3, logs("UCGameSDK").size());
	}

	@Test
	public void payRepliesOnlyWhenPaid() {
		// The SDK is ready but no paid flag is set, so the stub answers -500 with no order, and
		// Lua must get no reply.
		PlatformUc.pay(1, "order-1", 600, "1001", "hero", "30", "http://localhost/pay");
		idle();
		assertTrue(luaReplies().isEmpty());
		// The flag covers only the next pay call, because the stub clears it afterwards.
		UCGameSDK.defaultSDK().setNextPayPaid(true);
		PlatformUc.pay(2, "order-2", 600, "1001", "hero", "30", "http://localhost/pay");
		idle();
		List<String> sdk = logs("UCGameSDK");
		// The int amount 600 reaches PaymentInfo as 600.0, serverId comes from the config, and
		// continuous pay is off.
		assertEquals("pay customInfo=order-2,serverId=33,roleId=1001,roleName=hero,grade=30,notifyUrl=http://localhost/pay,"
				+ "amount=600.0,allowContinuousPay=false -> 0", sdk.get(sdk.size() - 1));
		List<String> replies = luaReplies();
		assertEquals(2, replies.size());
		// The order id is "uc" plus a counter, so it is matched by a pattern.
		assertTrue(replies.get(0).matches("callLuaFunctionWithString 2 success\\|uc\\d+"));
		assertEquals("releaseLuaFunction 2", replies.get(1));
	}

	@Test
	public void payWhileInitialisingInitialisesAgain() {
		PlatformUc.ucSdkInit();
		UCGameSDK.defaultSDK().setNextPayPaid(true);
		PlatformUc.pay(1, "order-1", 600, "1001", "hero", "30", "http://localhost/pay");
		idle();
		assertTrue(luaReplies().isEmpty());
		// Index 0 is the start-up init, 1 is ucSdkInit, 2 is the -10 pay line, and 3 is the init
		// that the -10 answer triggers.
		assertTrue(logs("UCGameSDK").get(3).startsWith("initSDK"));
	}

	@Test
	public void exitDialogContinueKeepsGame() {
		PlatformUc.exitGame(4);
		idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Continue has no listener and only closes the dialog, and the -703 answered when the
		// dialog was shown must not reach Lua either.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
		assertTrue(luaReplies().isEmpty());
	}

	@Test
	public void roleReportSubmitsLoginGameRole() {
		PlatformUc.submitUserLoginInfo(1001, "hero", 30, 2, "S2");
		// Index 0 is the start-up initSDK line.
		assertEquals("submitExtendData loginGameRole "
				+ "{\"roleId\":1001,\"roleName\":\"hero\",\"roleLevel\":30,\"zoneId\":2,\"zoneName\":\"S2\"}",
				logs("UCGameSDK").get(1));
	}

	@Test
	public void clipTextAndLuaReply() {
		// An empty clipboard gives an empty string, not null.
		assertEquals("", AppUtils.getClipText());
		((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText("gift-code");
		assertEquals("gift-code", AppUtils.getClipText());
		// recallLua replies to the id stored by setLuaFunc and then releases it.
		PlatformUc.setLuaFunc(9);
		PlatformUc.recallLua("data");
		assertEquals(answered(9, "data"), luaReplies());
	}
}
