/*
 * Stores the user's profile values as strings in SharedPreferences, plus a history list serialized
 * to JSON. Most keys live in the "preference" file. Each setter opens that file, writes one key
 * and commits synchronously, and the getters read through the instance cached in the constructor.
 * The "Add" value lives in a second file, "preference1", and is written through an editor created
 * once in the constructor.
 */
package com.it.dailycaloriescounter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.it.dailycaloriescounter.dto.Food;

import java.util.ArrayList;

public class AppSession {

    /**
     * These are the names of the two preference files on disk. Renaming either one makes
     * previously saved values unreachable.
     */
    public static String myPreference = "preference";
    public static String myPreference1 = "preference1";
    /**
     * These string values are the keys actually written to storage, for example "gole" for GOLE
     * and "bim" for BMI. Changing a value orphans data already saved under the old key.
     */
    public static String USERNAME = "userName";
    public static String Height = "height";
    public static String Image = "image";
    public static String GOLE = "gole";
    public static String BMI = "bim";
    public static String DOB = "dob";
    public static String DAILYACTIVITY = "dailyactivity";
    public static String GENDER = "gender";
    public static String WEIGHT = "weight";
    public static String HISTORY = "history";
    /**
     * sharedPreference reads the "preference" file. sharedPref together with editor serves only
     * the "Add" value in the "preference1" file.
     */
    SharedPreferences sharedPreference,sharedPref;
    private SharedPreferences.Editor editor;
    private Context mContext;

    public AppSession(Context context) {
        this.mContext = context;

     sharedPreference = context.getSharedPreferences(myPreference,
                Context.MODE_PRIVATE);

        sharedPref = context.getSharedPreferences(myPreference1,
                Context.MODE_PRIVATE);
         // This single editor is kept and reused by every setAdd call.
         editor = sharedPref.edit();
    }


    public String getName() {
        // Returns an empty string when no name has been saved. The other getters on the
        // "preference" file follow the same rule.
        String name = sharedPreference.getString(USERNAME, "");
        Log.i("this is my name",name);
        return name;
    }

    public void setName(String name) {
        SharedPreferences sharedpreferences = mContext.getSharedPreferences(
                myPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(USERNAME, name);
        // commit writes to disk synchronously before returning. Its boolean result is ignored here
        // and in the other setters.
        editor.commit();
    }


    public String getBMI() {
        String name = sharedPreference.getString(BMI, "");
        Log.i("this is my bmi",name);
        return name;
    }

    public void setBMI(String name) {
        SharedPreferences sharedpreferences = mContext.getSharedPreferences(
                myPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(BMI, name);
        editor.commit();
    }

    public  void setDOb(String name) {
        SharedPreferences sharedpreferences = mContext.getSharedPreferences(
                myPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(DOB, name);
        editor.commit();
    }

    public String getDOB() {

        return sharedPreference.getString(DOB, "");
    }


    public String getDAILYACTIVITY() {

        return sharedPreference.getString(DAILYACTIVITY, "");
    }

    public  void setDAILYACTIVITY(String name) {
        SharedPreferences sharedpreferences = mContext.getSharedPreferences(
                myPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(DAILYACTIVITY, name);
        editor.commit();
    }

    public String getWEIGHT() {

        return sharedPreference.getString(WEIGHT, "");
    }

    public  void setWEIGHT(String name) {
        SharedPreferences sharedpreferences = mContext.getSharedPreferences(
                myPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(WEIGHT, name);
        editor.commit();
    }


    public String getGENDER() {

        return sharedPreference.getString(GENDER, "");
    }

    public  void setGENDER(String name) {
        SharedPreferences sharedpreferences = mContext.getSharedPreferences(
                myPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(GENDER, name);
        editor.commit();
    }


    public String getHeight() {
        String name = sharedPreference.getString(Height, "");
        Log.i("this is my name",name);
        return name;
    }

    public  void setHeight(String name) {
        SharedPreferences sharedpreferences = mContext.getSharedPreferences(
                myPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(Height, name);
        editor.commit();
    }

    public String getImag() {
        String name = sharedPreference.getString(Image, "");
        Log.i("this is my name",name);
        return name;
    }

    public  void setImg(String img) {
        SharedPreferences sharedpreferences = mContext.getSharedPreferences(
                myPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(Image, img);
        editor.commit();
    }

    public String getGoal() {
        String name = sharedPreference.getString(GOLE, "");
        Log.i("this is my name",String.valueOf(name));
        return name;
    }

    public  void setGoal(String name) {
        SharedPreferences sharedpreferences = mContext.getSharedPreferences(
                myPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(GOLE, name);
        editor.commit();
    }


    /**
     * Returns the raw JSON text written by setHistory, or an empty string if it was never saved.
     * The caller has to parse it.
     */
    public String getHistory() {
        return sharedPreference.getString(HISTORY, "");
    }

    public  void setHistory(ArrayList<Food> arrayList) {
        Log.e("this is arrayList size",arrayList.size()+"");
        SharedPreferences sharedpreferences = mContext.getSharedPreferences(
                myPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        Gson gson = new Gson();
        // Gson turns the Food list into a JSON array string, so an empty list is stored as "[]".
        String simpleJsonData = gson.toJson(arrayList);
        editor.putString(HISTORY, simpleJsonData);
        Log.e("this is converted url=",simpleJsonData);
        editor.commit();
    }

    public String getAdd() {
        // Unlike the other getters, this one defaults to null when the value is absent.
        String name = sharedPref.getString("Add", null);
        return name;
    }

    public void setAdd(String name) {
        Log.e(getClass().getName() + "", "save==============================");
        // This write goes to the "preference1" file through the editor cached in the constructor,
        // not through a fresh one.
        editor.putString("Add", name);
        editor.commit();
        return;

    }




}
