package com.it.dailycaloriescounter.utils;

public interface AppConstants {
	public final static String ITEM = "item";
	public final static String ITEM_VIEW = "item_view";
	/**
	 * Selects rows whose column B is TRUE, newest first by column C.
	 */
	public static final String MORE_APPS_URL = "https://spreadsheets.google.com/tq?tqx=out:JSON&tq=select%20*%20where%20B%20%3D%20TRUE%20order%20by%20C%20%20desc&key=YOUR_SPREADSHEET_KEY";
	/**
	 * The host of MORE_APPS_URL; the "more.apps.host" system property replaces it.
	 */
	public static final String SHEET_HOST = "https://spreadsheets.google.com";

}
