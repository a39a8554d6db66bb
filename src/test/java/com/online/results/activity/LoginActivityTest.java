package com.online.results.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.online.results.AppDriver;
import com.online.results.R;
import com.online.results.util.SharedPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Before
	public void startStandIn() throws Exception {
		AppDriver.startStandIn(Files.createTempFile("no-draws", ".txt"));
	}

	@Test
	public void signUpSavesTheLoginAndOpensMain() throws Exception {
		Activity login = AppDriver.launch();
		AppDriver.signUp(login, "9876543210", "my secret");
		// Waits until the registration call's progress dialog has come and gone.
		AppDriver.waitForAnswer();

		SharedPreferences preferences = SharedPref.loadSavedPreferences(login);
		assertTrue(preferences.getBoolean("isLoggedIn", false));
		assertEquals("9876543210", preferences.getString("mobileNumber", null));
		// launch gives the device this id, so the saved IMEI must match it.
		assertEquals(AppDriver.DEVICE_ID, preferences.getString("imeiNumber", null));
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login.isFinishing());
	}

	@Test
	public void wrongInputSendsNothingAndATakenNumberIsRefused() throws Exception {
		Activity login = AppDriver.launch();
		AppDriver.signUp(login, "987654321", "my secret");
		assertEquals("Please enter a valid 10 digit phone number", ShadowToast.getTextOfLatestToast());
		// A password made only of a space counts as empty.
		AppDriver.signUp(login, "9876543210", " ");
		assertEquals("Please enter your password", ShadowToast.getTextOfLatestToast());
		// No dialog appeared, so neither refused input started a request.
		assertNull(ShadowDialog.getLatestDialog());

		AppDriver.signUp(login, "9876543210", "my secret");
		AppDriver.waitForAnswer();
		// the same number again, from a phone that holds no login
		SharedPref.loadSavedPreferences(login).edit().clear().commit();
		Activity again = AppDriver.launch();
		AppDriver.signUp(again, "9876543210", "other secret");
		AppDriver.waitForAnswer();
		assertEquals("Please contact system admin", ShadowToast.getTextOfLatestToast());
		// A refused sign-up clears both fields and keeps the login screen open.
		assertEquals("", ((TextView) again.findViewById(R.id.edt_user_phone_number)).getText().toString());
		assertEquals("", ((TextView) again.findViewById(R.id.edt_user_name)).getText().toString());
		assertFalse(again.isFinishing());
	}

	@Test
	public void savedLoginGoesStraightToMain() throws Exception {
		SharedPref.savePreferences(RuntimeEnvironment.getApplication(), "isLoggedIn", true);
		Activity login = AppDriver.launch();
		// With isLoggedIn set, the login screen starts MainActivity and finishes without any
		// input.
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login.isFinishing());
	}
}
