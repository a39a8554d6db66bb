package com.online.results;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Path;

import stubs.ResultsServer;

/** Does the phone's part for the tests and the start: Robolectric hosts the app, the stand-in serves it. */
public class AppDriver {

	public static final String DEVICE_ID = "356938035643809";

	/** Starts the results-server stand-in with the draws of the file and points the app at it. */
	public static void startStandIn(Path resultsFile) throws Exception {
		useServerOn(new ResultsServer(resultsFile).start(0));
	}

	/**
	 * The app keeps its server URL; the JVM's proxy setting sends its requests to this machine's port,
	 * and the JVM trusts the stand-in's key.
	 */
	public static void useServerOn(int port) {
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(port));
		System.setProperty("javax.net.ssl.trustStore", ResultsServer.KEYS.toString());
		System.setProperty("javax.net.ssl.trustStorePassword", ResultsServer.PASSWORD);
	}

	/** Starts the manifest's launcher activity on a device that has an id. */
	public static Activity launch() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE_ID);
		return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).get();
	}

	/** Starts the activity that the given one started last. */
	public static ActivityController<? extends Activity> follow(Activity from) throws ClassNotFoundException {
		return start(shadowOf(from).getNextStartedActivity());
	}

	private static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(activity, intent).setup();
	}

	public static void signUp(Activity login, String phone, String password) {
		((EditText) login.findViewById(R.id.edt_user_phone_number)).setText(phone);
		((EditText) login.findViewById(R.id.edt_user_name)).setText(password);
		login.findViewById(R.id.btnSignUp).performClick();
	}

	/** Runs the main looper until the app's HTTP call has answered: its progress dialog has come and gone. */
	public static void waitForAnswer() throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		for (Dialog dialog = null; dialog == null || dialog.isShowing(); dialog = ShadowDialog.getLatestDialog()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("no answer from the server");
			}
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		ShadowDialog.reset();
	}

	/** The grid of a results page: 0 Filled, 1 Blank, 2 Single, 3 Double. */
	public static ListView grid(AppCompatActivity main, int page) {
		return main.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + page).getView().findViewById(R.id.listview);
	}

	/** A cell of a results page, as its ListView shows it. */
	public static TextView cell(AppCompatActivity main, int page, int number) {
		ListView listView = grid(main, page);
		ViewGroup row = (ViewGroup) listView.getAdapter().getView(number / 10, null, listView);
		return (TextView) row.getChildAt(number % 10);
	}
}
