/*
 * Registers the user by phone number and password, or skips straight to MainActivity when the
 * saved preferences already mark them logged in. The submit handler validates input and builds a
 * request URL; AsyncCall sends it and reports back through callCompleted. On success callCompleted
 * saves the login details and navigates; otherwise it shows an error and clears the fields.
 */
package com.online.results.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.online.results.R;
import com.online.results.asynccall.AsyncCall;
import com.online.results.util.CommonUtils;
import com.online.results.util.Constants;
import com.online.results.util.SharedPref;

public class LoginActivity extends AppCompatActivity implements AsyncCall.CallListener {

	private static String TAG = LoginActivity.class.getSimpleName();

	private Context mContext;

	private Button mBtnSubmit;
	private EditText mEdtUserPhoneNumber;
	private EditText mEdtUserPassword;
	private SharedPreferences mSharedPrefence;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		mContext = this;
		mBtnSubmit = (Button) findViewById(R.id.btnSignUp);
		mEdtUserPhoneNumber = (EditText) findViewById(R.id.edt_user_phone_number);
		mEdtUserPassword = (EditText) findViewById(R.id.edt_user_name);
		mSharedPrefence = SharedPref.loadSavedPreferences(mContext);
		// The isLoggedIn flag is written by callCompleted after a successful registration.
		if (mSharedPrefence.getBoolean("isLoggedIn", false)) {
			navigateToMain();
		}
		mBtnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String uPhone = mEdtUserPhoneNumber.getText().toString().trim();
				if (!CommonUtils.validatePhoneNumber(uPhone)) {
					Toast.makeText(mContext, "Please enter a valid 10 digit phone number", Toast.LENGTH_LONG).show();
				} else {
					String uPassword = mEdtUserPassword.getText().toString().trim();
					if (uPhone.equals("")) {
						Toast.makeText(mContext, "Please enter your phone number", Toast.LENGTH_LONG).show();
					} else if (uPassword.equals("")) {
						Toast.makeText(mContext, "Please enter your password", Toast.LENGTH_LONG).show();
					} else {
						// Only the password goes through Uri.encode; the phone number is inserted
						// as typed after it passes validation.
						String url = Constants.URL_USER_REGISTER +
								"mobileNumber=" + uPhone + "&password=" + Uri.encode(uPassword) + "&imeiNumber=" + CommonUtils.getIMEI(mContext);
						executeAsyncCall(url);
					}
				}
			}
		});
	}

	protected void executeAsyncCall(String url) {
		AsyncCall asyncCall = new AsyncCall(mContext, url, true);
		// The listener is set before executeAsync so the response reaches callCompleted.
		asyncCall.setListener(this);
		asyncCall.executeAsync();
	}

	@Override
	public void callCompleted(String response) {
		Log.e("Register", "" + response);
		// A null response is ignored: no message is shown and no navigation happens.
		if (response != null) {
			// Success is judged only by the response text containing "User created."; any other
			// text counts as failure.
			if (response.contains("User created.")) {
				SharedPref.savePreferences(mContext, "isLoggedIn", true);
				SharedPref.savePreferences(mContext, "mobileNumber", mEdtUserPhoneNumber.getText().toString());
				SharedPref.savePreferences(mContext, "imeiNumber", CommonUtils.getIMEI(mContext));
				navigateToMain();
			} else {
				Toast.makeText(mContext, "Please contact system admin", Toast.LENGTH_LONG).show();
				clearEdittextFields();
			}
		}
	}

	private void clearEdittextFields() {
		if (mContext != null) {
			((Activity)mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mEdtUserPhoneNumber.setText("");
					mEdtUserPassword.setText("");
				}
			});
		}
	}

	private void navigateToMain() {
		startActivity(new Intent(mContext, MainActivity.class));
		// finish removes this screen, so Back from MainActivity does not return to login.
		finish();
	}
}
