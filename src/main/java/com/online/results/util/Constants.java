/*
 * Holds shared request parameter names, a login-state key, expected server response texts and
 * endpoint URLs. Both endpoint URLs extend SERVER_URL and end in "?", so query parameters can be
 * appended directly, for example URL_GET_RESULTS + "date=" + value.
 */
package com.online.results.util;

public interface Constants {
	public static final String PARAM_MOBILE_NUMBER = "mobileNumber";
	public static final String PARAM_MOBILE_PASSWORD = "password";
	public static final String PARAM_MOBILE_IMEI_NUMBER = "imeiNumber";
	public static final String PARAM_DATE = "date";
	
	public static final String PARAM_SECTION = "section";
	public static final String PARAM_MORNING = "morning";
	public static final String IS_LOGGED_IN = "isLoggedIn";
	public static final String USER_REGISTER_RESPONSE_SUCCESS = "User created.";
	public static final String USER_REGISTER_RESPONSE_FAILED = "Failed";
	public static final String SERVER_URL = "https://api-host.example/";
	public static final String URL_USER_REGISTER = SERVER_URL + "userregister?";
	public static final String URL_GET_RESULTS = SERVER_URL + "getResult?";
	public static final String DATA = "data";
	public static final String SUCCESS = "Success";
}
