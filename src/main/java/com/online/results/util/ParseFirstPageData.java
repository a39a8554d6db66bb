/*
 * Merges marked results into other cells before display. findIndexes records the positions whose
 * changeColor is set, then parseTheData appends each marked value to the cell it names and
 * replaces the marked value with the "1111" marker that CustomAdapter hides.
 */
package com.online.results.util;

import com.online.results.model.Result;

import java.util.ArrayList;
import java.util.List;

public class ParseFirstPageData {
	/**
	 * Never cleared, so a second firstPage call on the same instance also reprocesses the first
	 * call's indexes.
	 */
	private ArrayList<Integer> indexList = new ArrayList<Integer>();
	
	public List<Result> firstPage(List<Result> list){
		findIndexes(list);

		return parseTheData(list);
	}
	
	// appends each marked result to the cell named by its first two digits and hides it
	private List<Result> parseTheData(List<Result> list){
		for(Integer markedIndex: indexList){
			Result temp = list.get(markedIndex);
			String cellvalue = temp.getCellvalue();
			// The first two characters must be digits or parseInt throws; a value starting "27" is
			// appended to list index 27.
			String newValue = cellvalue.substring(0, 2);
			int index = Integer.parseInt(newValue);
			
			list.get(index).setCellvalue(list.get(index).getCellvalue() + "\n" + temp.getCellvalue());
			temp.setCellvalue("1111");
		}
		
		return list;
	}
	
	private void findIndexes(List<Result> list){
		int i = 0;
		for(Result result: list){
			if (result.getChangeColor() != null) {
				indexList.add(i);
			}
			i++;
		}
	}
}
