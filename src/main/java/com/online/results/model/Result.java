/*
 * Holds one result cell. cellvalue and date start as empty strings, while position and changeColor
 * start null. A non-null changeColor marks the cell: ParseFirstPageData merges it into another
 * cell, and CustomAdapter draws it in black on white.
 */
package com.online.results.model;

public class Result {
	private String cellvalue="";
	private String date;
	private String position;
	private String changeColor;
	
	
	public Result() {
		setDate("");
	}
	public String getCellvalue() {
		return cellvalue;
	}
	public void setCellvalue(String cellvalue) {
		this.cellvalue = cellvalue;
	}
	
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	
	public String getChangeColor() {
		return changeColor;
	}
	public void setChangeColor(String changeColor) {
		this.changeColor = changeColor;
	}
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	
	@Override
	public String toString() {
		return "Result [cellvalue=" + cellvalue + ", position="
				+ position + ", date=" + date + ", changeColor=" + changeColor
				+ "]";
	}
	

}
