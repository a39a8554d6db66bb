/*
 * Shows results as a grid of numbered cells, ten TextViews per list row, with row r filled from
 * data indexes r*10 to r*10+9. getView inflates a row, then setData labels each cell with its
 * two-digit index and value. It hides cells holding the "1111" marker and recolours cells whose
 * changeColor is set.
 */
package com.online.results.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.online.results.R;
import com.online.results.model.Result;

import java.util.List;

public class CustomAdapter extends BaseAdapter {

	private Context mContext;
	private static LayoutInflater inflater = null;
	private List<Result> data;
	Result tempValues = null;
	int index = 0;

	public CustomAdapter(Context context, List<Result> result) {

		mContext = context;
		data = result;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {

		// The row count is fixed at ten for any non-empty list, so the rows read data indexes 0
		// through 99; an empty list gives no rows.
		return data.size() > 0 ? 10 : 0;
	}

	public Object getItem(int position) {

		// Returns the position itself rather than a Result.
		return position;
	}

	public long getItemId(int position) {

		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;
		vi = inflater.inflate(R.layout.list_item, null);
		holder = new ViewHolder();

		holder.text1 = ((TextView) vi.findViewById(R.id.text1));
		holder.text2 = ((TextView) vi.findViewById(R.id.text2));
		holder.text3 = ((TextView) vi.findViewById(R.id.text3));
		holder.text4 = ((TextView) vi.findViewById(R.id.text4));
		holder.text5 = ((TextView) vi.findViewById(R.id.text5));
		holder.text6 = ((TextView) vi.findViewById(R.id.text6));
		holder.text7 = ((TextView) vi.findViewById(R.id.text7));
		holder.text8 = ((TextView) vi.findViewById(R.id.text8));
		holder.text9 = ((TextView) vi.findViewById(R.id.text9));
		holder.text10 = ((TextView) vi.findViewById(R.id.text10));

		vi.setTag(holder);

		tempValues = null;

		// each row shows ten consecutive results
		int pos = position * 10;
		
		// Starts at -1 because each setData call pre-increments it, giving offsets 0 to 9.
		int index = -1;
		
		setData(holder.text1, pos, ++index);
		setData(holder.text2, pos, ++index);
		setData(holder.text3, pos, ++index);
		setData(holder.text4, pos, ++index);
		setData(holder.text5, pos, ++index);
		setData(holder.text6, pos, ++index);
		setData(holder.text7, pos, ++index);
		setData(holder.text8, pos, ++index);
		setData(holder.text9, pos, ++index);
		setData(holder.text10, pos, ++index);

		return vi;
	}
	
	private void setData(TextView textView, int pos, int index){
		// ParseFirstPageData writes the "1111" marker into results it has merged into another
		// cell; INVISIBLE keeps the cell's space in the row.
		if (data.get(pos + index).getCellvalue().equalsIgnoreCase("1111")) {
			textView.setVisibility(View.INVISIBLE);
		}
		if (data.get(pos + index).getChangeColor() != null) {
			textView.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
			textView.setTextColor(mContext.getResources().getColor(android.R.color.black));
		}
		// For example, row 3 with offset 4 reads data index 34 and shows "34" above its value;
		// %02d pads index 7 to "07".
		String number = String.format("%02d", pos + index);
		textView.setText(number + "\n" + data.get(pos + index++).getCellvalue());
	}

	public static class ViewHolder {

		public TextView text1, text2, text3, text4, text5, text6, text7, text8,
				text9, text10;
	}

}
