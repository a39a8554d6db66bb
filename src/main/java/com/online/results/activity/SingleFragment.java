/*
 * Shows a results table from a JSON array in the "data" argument, reducing each cell value to a
 * single character before drawing. It parses and draws in onCreateView, and onResultChanged
 * redraws a new list on the UI thread through the context captured in onCreate.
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

public class SingleFragment extends Fragment implements ResultChangeListener {

	private View mRootView;
	private Context mContext;
	private List<Result> resultsList;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.fragment_home, container, false);
		String data = getArguments().getString("data");
		Gson gson = new Gson();
		try {
			// A null data string makes Arrays.asList throw on the null array; the catch leaves
			// resultsList null, so no table is drawn.
			resultsList = Arrays.asList(gson.fromJson(data, Result[].class));
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		if (resultsList != null) {
			init(resultsList);
		}
		return mRootView;
	}

	
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onResultChanged(final List<Result> resultList) {
		((Activity)mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				init(resultList);
			}
		});

	}

	public void init(List<Result> results) {
		ListView listView = (ListView) mRootView.findViewById(R.id.listview);
		// filterData rewrites each Result in place, so results is already reduced when it is
		// rendered.
		filterData(results);
		UiTableRenderer.setTable(getActivity(), listView, results);
	}

	private List<Result> filterData(List<Result> resultList) {
		for (Result result :
				resultList) {
			// Keeps only the character at index 2, e.g. "12AB" becomes "A"; a value shorter than
			// three characters makes charAt throw.
			result.setCellvalue(result.getCellvalue().charAt(2) + "");
		}
		return resultList;
	}

}
