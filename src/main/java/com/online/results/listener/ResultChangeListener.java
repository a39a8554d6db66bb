/*
 * Callback that receives a new list of results when they change.
 */
package com.online.results.listener;

import com.online.results.model.Result;

import java.util.List;

public interface ResultChangeListener {
	void onResultChanged(List<Result> list);

}
