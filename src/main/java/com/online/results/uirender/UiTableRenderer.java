/*
 * Binds results to a ListView through a CustomAdapter; a list of exactly one result leaves the
 * ListView's current adapter unchanged.
 */
package com.online.results.uirender;

import android.content.Context;
import android.widget.ListView;

import com.online.results.adapter.CustomAdapter;
import com.online.results.model.Result;

import java.util.List;

public class UiTableRenderer {
	public static void setTable(Context mContext, ListView listview, List<Result> data) {
		if (data.size() != 1) {
			CustomAdapter custom = new CustomAdapter(mContext, data);
			listview.setAdapter(custom);
		}
	}

}
