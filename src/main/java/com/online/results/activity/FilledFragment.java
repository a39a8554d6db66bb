/*
 * Shows a results table from a JSON array passed in the "data" argument, without changing the
 * values. onCreate parses and keeps the list, onCreateView inflates the layout, and onResume draws
 * the list once the view exists, redrawing on every resume. onResultChanged swaps in a new list
 * and redraws it on the UI thread.
 */
package com.online.results.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.online.results.R;
import com.online.results.listener.ResultChangeListener;
import com.online.results.model.Result;
import com.online.results.uirender.UiTableRenderer;

import java.util.Arrays;
import java.util.List;

public class FilledFragment extends Fragment implements ResultChangeListener {
	private static final String TAG = "FilledFragment";
	private View rootView;
	private Activity mActivity;
	private List<Result> resultsList;
	private Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String data = getArguments().getString("data");
		Gson gson = new Gson();
		// A null data string gives a null array, leaving resultsList null so onResume skips
		// drawing.
		Result[] tempResults = gson.fromJson(data, Result[].class);
		if (tempResults != null) {
			resultsList = Arrays.asList(tempResults);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		// Inflate the view for this fragment
		rootView = inflater.inflate(R.layout.fragment_home, container, false);

		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResultChanged casts mContext to Activity, so it expects to be called only after this
		// first resume.
		mContext = getActivity();
		if (resultsList != null) {
			init(resultsList);
		}
	}

	private void init(List<Result> results) {
		ListView listView = (ListView) rootView.findViewById(R.id.listview);
		UiTableRenderer.setTable(getActivity(), listView, results);
	}

	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onResultChanged(final List<Result> resultList) {
		((Activity)mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Keeping the new list means the next onResume redraws it instead of the argument
				// data.
				resultsList = resultList;
				init(resultList);
			}
		});
	}
}
