/*
 * Runs one HTTP request off the main thread with Spring's RestTemplate and hands the response body
 * to a CallListener. The constructors set the URL, the method (GET unless one is given) and an
 * optional request body. executeAsync starts a GetTask, whose onPreExecute may show a progress
 * dialog and whose doInBackground performs the exchange. onPostExecute then dismisses the dialog
 * and calls notifyStateChange on the UI thread. Set the listener before calling executeAsync,
 * since it is read only when the task finishes.
 */
package com.online.results.asynccall;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public class AsyncCall {

	String url, id;
	Context context;
	HttpMethod method;
	AsyncCall async;
	public String TAG = "Async Call";
	private CallListener listener;
	boolean showInitialPopup = true;
	private Object object;
	HttpEntity requestEntity;

	public interface CallListener {
		void callCompleted(String output);
	}

	public CallListener getListener() {
		return listener;
	}

	public void setListener(CallListener listener) {
		this.listener = listener;
	}

	public AsyncCall() {

	}

	public AsyncCall(Context context, String url) {
		this.context = context;
		this.url = url;
		method = HttpMethod.GET;
	}

	public AsyncCall(Context context, String url, boolean showInitialPopup) {
		this.context = context;
		this.url = url;
		method = HttpMethod.GET;
		this.showInitialPopup = showInitialPopup;
	}

	/**
	 * Use this form for POST or other methods; a non-null object becomes the request body.
	 */
	public AsyncCall(Context context, String url, boolean showInitialPopup,
			Object object, HttpMethod method) {
		this.context = context;
		this.url = url;
		this.object = object;
		this.method = method;
		this.showInitialPopup = showInitialPopup;
	}

	public void executeAsync() {
		new GetTask().execute();
	}

	public void notifyStateChange(String output) {
		// Receives null when the request failed or returned no response.
		listener.callCompleted(output);
	}

	class GetTask extends AsyncTask<Void, String, String> {

		ProgressDialog pd;
		ResponseEntity<String> responseEntity;
		String result;
		private Gson gson;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			gson = new Gson();
			if (showInitialPopup) {
				pd = ProgressDialog.show(context, "Please Wait",
						"Please Wait...");
				pd.setCancelable(true);
			}
		}

		@Override
		protected String doInBackground(Void... params) {

			// Any failure in building or sending the request is only printed, which leaves
			// responseEntity null, so the task returns null.
			try {

				HttpHeaders requestHeaders = new HttpHeaders();
				requestHeaders.setContentType(MediaType.APPLICATION_JSON);
				// The content type is always JSON, whether or not a body is attached.
				requestEntity = getRequestEntity(requestHeaders);

				Log.e(TAG, url);
				RestTemplate temp = new RestTemplate();
				temp.getMessageConverters().add(new StringHttpMessageConverter());
				responseEntity = temp.exchange(url, method, requestEntity,
						String.class);

			} catch (Exception e) {
				e.printStackTrace();
			}

			if (responseEntity != null) {
				result = responseEntity.getBody().toString();
			}
			Log.e(TAG, "Response: " + result);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// The showInitialPopup check comes first, so pd, which is null when no dialog was
				// shown, is not dereferenced; an exception thrown by the listener is caught and
				// printed here.
				if (showInitialPopup && pd.isShowing())
					pd.dismiss();
				
				notifyStateChange(result);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	private HttpEntity getRequestEntity(HttpHeaders requestHeaders) {

		if (object != null) {
			Log.e(TAG, "Object != null request build...");
			requestEntity = new HttpEntity<Object>(object, requestHeaders);
		} else {
			requestEntity = new HttpEntity<Object>(requestHeaders);
		}

		return requestEntity;
	}
}
