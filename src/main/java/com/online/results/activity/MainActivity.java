/*
 * Lets the user pick a draw time from a spinner, fetches today's results for it over an
 * asynchronous HTTP call, and shows them on four ViewPager pages. The spinner lists the morning
 * times and then the evening times, and the chosen position becomes the date, section and morning
 * flag of the query. The first answer that parses creates the pager adapter, and each fragment
 * gets that raw response as an argument. Each later answer is parsed and pushed to every live
 * fragment through ResultChangeListener.
 */
package com.online.results.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.Gson;
import com.online.results.R;
import com.online.results.asynccall.AsyncCall;
import com.online.results.listener.ResultChangeListener;
import com.online.results.model.Result;
import com.online.results.util.Constants;
import com.online.results.util.TimeMap;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MainActivity extends AppCompatActivity implements AsyncCall.CallListener {

	private static final String[] PAGE_TITLES = {"Filled", "Blank", "Single", "Double"};

	private Context mContext;
	private ViewPager mViewPager;
	/**
	 * Stays null until an answer parses, and callCompleted uses that null to tell the first answer
	 * from later ones.
	 */
	private String mResponse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mContext = this;
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		List<String> drawTimes = new ArrayList<String>(TimeMap.morningMap);
		drawTimes.addAll(TimeMap.eveningMap);
		Spinner spinner = (Spinner) findViewById(R.id.spinner);
		spinner.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_dropdown_item, drawTimes));
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Positions below the morning count are morning draws; with 4 morning times,
				// position 5 is evening section 1. The Spinner also reports its initial position
				// 0, so the first draw is fetched on start.
				boolean morning = position < TimeMap.morningMap.size();
				int section = morning ? position : position - TimeMap.morningMap.size();
				// Locale.US keeps the digits ASCII whatever the device locale is.
				String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
				executeAsyncCall(Constants.URL_GET_RESULTS + Constants.PARAM_DATE + "=" + date
						+ "&" + Constants.PARAM_SECTION + "=" + section + "&" + Constants.PARAM_MORNING + "=" + morning);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	protected void executeAsyncCall(String url) {
		AsyncCall asyncCall = new AsyncCall(mContext, url, true);
		asyncCall.setListener(this);
		asyncCall.executeAsync();
	}

	@Override
	public void callCompleted(String response) {
		// A response that Gson cannot turn into a Result array leaves both the pages and mResponse
		// as they were.
		if (parseResults(response) == null) {
			Toast.makeText(mContext, "No results for this draw", Toast.LENGTH_LONG).show();
			return;
		}
		boolean firstAnswer = mResponse == null;
		mResponse = response;
		if (firstAnswer) {
			// Keeps all four pages alive, so every page is among the manager's fragments when a
			// later answer is pushed out.
			mViewPager.setOffscreenPageLimit(PAGE_TITLES.length - 1);
			mViewPager.setAdapter(new ResultsPagerAdapter());
		} else {
			for (Fragment fragment : getSupportFragmentManager().getFragments()) {
				((ResultChangeListener) fragment).onResultChanged(parseResults(response));
			}
		}
	}

	private List<Result> parseResults(String response) {
		try {
			return Arrays.asList(new Gson().fromJson(response, Result[].class));
		} catch (Exception exception) {
			return null;
		}
	}

	private class ResultsPagerAdapter extends FragmentPagerAdapter {

		ResultsPagerAdapter() {
			super(getSupportFragmentManager());
		}

		@Override
		public Fragment getItem(int position) {
			// getItem runs only when the pager needs a new fragment, and it reads mResponse at
			// that moment, so a page created after a later answer starts from that answer.
			Fragment[] pages = {new FilledFragment(), new BlankResultsFragment(), new SingleFragment(), new DoubleFragment()};
			Bundle arguments = new Bundle();
			arguments.putString(Constants.DATA, mResponse);
			pages[position].setArguments(arguments);
			return pages[position];
		}

		@Override
		public int getCount() {
			return PAGE_TITLES.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return PAGE_TITLES[position];
		}
	}
}
