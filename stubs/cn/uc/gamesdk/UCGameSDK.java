// Stand-in for the UC game SDK, which no registry serves; see README. Sign-in and billing are not
// rebuilt: it keeps the state its callers need and answers with the codes the game handles.
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import org.json.JSONObject;

public class UCGameSDK {
	private static final String TAG = "UCGameSDK";
	private static final UCGameSDK sdk = new UCGameSDK();

	private boolean ready, nextPayPaid;
	private int sessions, orders;
	private String sid;
	private UCCallbackListener<String> logoutListener;
	private UCOrientation orientation;
	private UCLoginFaceType loginFace;
	private Button floatButton;

	public static UCGameSDK defaultSDK() {
		return sdk;
	}

	private static void check(Object listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		logoutListener = listener;
	}

	public void setOrientation(UCOrientation orientation) {
		this.orientation = orientation;
	}

	public void setLoginUISwitch(UCLoginFaceType loginFace) {
		this.loginFace = loginFace;
	}

	/** Finishes on the main looper; login and pay answer -10 until then. */
	public void initSDK(Context context, UCLogLevel level, boolean debug, GameParamInfo gpi,
			final UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		Log.i(TAG, "initSDK " + gpi + ",debug=" + debug + "," + orientation + "," + loginFace);
		ready = false;
		new Handler(Looper.getMainLooper()).post(() -> {
			ready = true;
			listener.callback(0, "init done");
		});
	}

	public void login(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		if (!ready) {
			listener.callback(-10, "initialising");
			return;
		}
		sid = "sid" + (++sessions);
		listener.callback(0, "login done");
	}

	public String getSid() {
		return sid;
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		check(listener);
		if (sid == null) {
			throw new UCFloatButtonCreateException();
		}
		destoryFloatButton(activity);
		floatButton = new Button(activity);
		floatButton.setText("UC");
		floatButton.setVisibility(View.GONE);
		activity.addContentView(floatButton, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void showFloatButton(Activity activity, double x, double y, boolean visible)
			throws UCCallbackListenerNullException {
		if (floatButton != null) {
			floatButton.setX((float) x);
			floatButton.setY((float) y);
			floatButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	public void destoryFloatButton(Activity activity) {
		if (floatButton != null) {
			((ViewGroup) floatButton.getParent()).removeView(floatButton);
			floatButton = null;
		}
	}

	public void logout() {
		if (sid != null) {
			sid = null;
			logoutListener.callback(0, "logout done");
		} else if (ready) {
			logoutListener.callback(-11, "not signed in");
		} else {
			logoutListener.callback(-10, "initialising");
		}
	}

	/** Billing answers unpaid unless a test has called setNextPayPaid. */
	public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		int code = !ready ? -10 : nextPayPaid ? 0 : -500;
		Log.i(TAG, "pay " + info + " -> " + code);
		nextPayPaid = false;
		listener.callback(code, code == 0 ? new OrderInfo("uc" + (++orders), info.getAmount(), 1, "stand-in") : null);
	}

	public void setNextPayPaid(boolean paid) {
		nextPayPaid = paid;
	}

	/** Shows the exit dialog and answers -703; exit then answers -702, continue closes it. */
	public void exitSDK(Activity activity, final UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		new AlertDialog.Builder(activity).setMessage("Exit the game?")
				.setPositiveButton("Exit", (dialog, which) -> listener.callback(-702, "exit"))
				.setNegativeButton("Continue", null).show();
		Log.i(TAG, "exitSDK: exit dialog shown");
		listener.callback(-703, "exit dialog shown");
	}

	/** Stands for the upload to UC's statistics server. */
	public void submitExtendData(String type, JSONObject data) {
		Log.i(TAG, "submitExtendData " + type + " " + data);
	}
}
