/*
 * Constant holder shared by implementing classes: string keys and labels grouped by theme, then
 * integer menu positions. Every field is implicitly public, static and final, and being
 * compile-time constants, their values are copied into each class that uses them, so a changed
 * value takes effect only after those classes are recompiled.
 */
package com.it.dailycaloriescounter.utils;

/**
 * Interface Conatains All Constants.
 */
public interface BaseInterface {
	
	// Constants...
	public final static String GOODS = "GOODS";
	/**
	 * The sub-item keys have values that are the same as their names, so they compare equal only
	 * to those exact strings.
	 */
	public final static String GOODS_SUB_ITEM = "GOODS_SUB_ITEM";
	
	public final static String GOODS_SUB_ITEM2 = "GOODS_SUB_ITEM2";
	public final static String SERVICES = "SERVICES";

	/**
	 * Eleven display labels; each one has a MENU_ index of matching name in the block below,
	 * though the two blocks list them in different orders.
	 */
	public final static String RATE_APP = "Rate App";
	public final static String FAVORITE_HSN_SAC = "Favorite HSN/SAC";
	public final static String HSN_SAC_CODE = "HSN/SAC Code";
	public final static String GST_CALCULATOR = "GST Calculator";
	public final static String HSN_SAC_CALCULATOR = "HSN/SAC Calculator";
	public final static String MORE_APPS = "More Apps";
	public final static String SHARE = "SHARE";
	public final static String CONTACT_US = "Contact Us";
	public final static String GST_HELP_DESK = "GST Help Desk";
	public final static String HOME = "Home";
	public final static String GST_ACT = "GST Act";

	public final static String GOODS_CATEGORY = "GOODS CATEGORY";
	public final static String GOODS_SUB_CATEGORY = "GOODS SUB CATEGORY";
	public final static String GOODS_CHAPTER = "GOODS CHAPTER";
	public final static String GOODS_ITEM = "GOODS ITEM";
	public final static String SERVICE_CATEGORY = "SERVICE CATEGORY";
	public final static String SERVICE_SUB_CATEGORY= "SERVICE SUB CATEGORY";
	public final static String SERVICE_CHAPTER = "SERVICE CHAPTER";
	public final static String FROM_STATE = "FROM STATE";
	public final static String TO_STATE = "TO STATE";
	/**
	 * AppConstants declares ITEM and ITEM_VIEW with the same names and values, so a class
	 * implementing both interfaces must qualify them, since an unqualified reference is ambiguous
	 * and will not compile.
	 */
	public final static String ITEM = "item";
	public final static String ITEM_VIEW = "item_view";
	public final static String CGST_CHAPTERS = "CGST CHAPTERS";
	public final static String CGST_SECTION = "CGST SECTION";
	public final static String CGST_DESCRIPTION = "CGST DESCRIPTION";
	public final static String IGST = "IGST";
	public final static String IGST_SECTION = "IGST SECTION";
	public final static String IGST__DESCRIPTION = "IGST DESCRIPTION";
	public final static String CGST_SGST = "CGST/SGST";
	public final static String PN_TOKEN = "token";
	public final static String PN_VALUE = "value";
	public final static String PN_NAME = "name";
   public static final  String CHECK="check";
   public static final String UNCHECK="uncheck";

	/**
	 * Menu positions run without gaps from 0 through 10, one for each label above, so adding an
	 * entry means taking the next free number or shifting the ones after it.
	 */
	public final static int MENU_HOME = 0;
	public final static int MENU_GST_ACT = 1;
	public final static int MENU_HSN_SAC_CODE = 2;
	public final static int MENU_FAVORITE_HSN_SAC = 3;
	public final static int MENU_GST_CALCULATOR = 4;
	public final static int MENU_HSN_SAC_CALCULATOR = 5;
	public final static int MENU_RATE_APP = 6;
	public final static int MENU_SHARE = 7;
	public final static int MENU_MORE_APPS = 8;
	public final static int MENU_CONTACT_US = 9;
	public final static int MENU_GST_HELP_DESK = 10;

}
