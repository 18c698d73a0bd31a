/*
 * Builds a nutrition summary for the current week, from the most recent Sunday through today.
 * initView reads the week's food entries from DBHelper, adds their calories, fat, carbs, sugar and
 * protein into five header totals, and then groups the same entries into one History object per
 * day, split by meal type. The per-meal float fields are shared scratch accumulators that are
 * reset at the start of each day. ThisWeakAdapter then renders the list of days in a RecyclerView.
 * All of this runs again each time the view is created.
 */
package com.it.dailycaloriescounter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.it.dailycaloriescounter.adapters.ThisWeakAdapter;
import com.it.dailycaloriescounter.dto.Food;
import com.it.dailycaloriescounter.dto.History;
import com.it.dailycaloriescounter.dto.NutritionFact;
import com.it.dailycaloriescounter.utils.DBHelper;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ThisWeak extends Fragment {
    private View parentView;
    private TextView tvTotalCalory, tvTotalFats, tvTotalCarbs, tvTotalSuger, tvTotalProtein;
    private RecyclerView recyclerView;
    private ThisWeakAdapter thisWeakAdapter;
    /**
     * Week-wide totals summed as doubles over every entry returned for the week; they are reset at
     * the start of initView so that a recreated view does not add onto the old sums.
     */
    private double totalCalory = 0.0;
    private double totalFat = 0.0;
    private double totalSuger = 0.0;
    private double totalCar = 0.0;
    private double totalProtein = 0.0;

    /**
     * Per-day, per-meal accumulators. Every one of them is zeroed at the start of each day's pass,
     * so a sum only ever covers the entries of a single day.
     */
    float sumCaloryBreak = 0.0F;
    float sumFatBreak = 0.0F;
    float sumCarbsBreak = 0.0F;
    float sumProteinBreak = 0.0F;
    float sumSugerBreak = 0.0F;

    float sumCaloryLunch = 0.0F;
    float sumFatLunch = 0.0F;
    float sumCarbsLunch = 0.0F;
    float sumProteinLunch = 0.0F;
    float sumSugerLunch = 0.0F;

    float sumCaloryDinner = 0.0F;
    float sumFatDinner = 0.0F;
    float sumCarbsDinner = 0.0F;
    float sumProteinDinner = 0.0F;
    float sumSugerDinner = 0.0F;

    float sumCalorySnack = 0.0F;
    float sumFatSnack = 0.0F;
    float sumCarbsSnack = 0.0F;
    float sumProteinSnack = 0.0F;
    float sumSugerSnack = 0.0F;

    float sumCaloryParty = 0.0F;
    float sumFatParty = 0.0F;
    float sumCarbsParty = 0.0F;
    float sumProteinParty = 0.0F;
    float sumSugerParty = 0.0F;

    /**
     * Counts of food items in a meal entry, each taken from the size of that entry's JSON food
     * list.
     */
    private int totalbreakFood = 0, totalDinnerFood = 0, totalLunchFood = 0, totalSnackFood = 0, totalPartyFood = 0;
    private Long date;

    private int totalday = 7;
    private int remainingday = 0;

    /**
     * arrayList holds the raw entries for the week, arrayListdate the midnight timestamps of each
     * day, and historyArrayList the per-day results handed to the adapter.
     */
    private ArrayList<Food> arrayList = new ArrayList<>();
    private ArrayList<Long> arrayListdate = new ArrayList<>();
    private ArrayList<History> historyArrayList = new ArrayList<>();
    private ArrayList<NutritionFact> arrayListTem = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.this_week, container, false);// Defines the xml file for the fragment
        return parentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        tvTotalCalory = parentView.findViewById(R.id.tv_total_cal);
        tvTotalFats = parentView.findViewById(R.id.tv_total_fats);
        tvTotalCarbs = parentView.findViewById(R.id.tv_total_carbs);
        tvTotalSuger = parentView.findViewById(R.id.total_suger);
        tvTotalProtein = parentView.findViewById(R.id.total_pro);
        recyclerView = parentView.findViewById(R.id.rv_list);

        // today's midnight in milliseconds, used as the upper bound of the database query.
        date = getToday();
        // A recreated view starts from empty lists and zero totals.
        arrayListdate.clear();
        arrayList.clear();
        historyArrayList.clear();
        totalCalory = totalFat = totalSuger = totalCar = totalProtein = 0;
        // Calendar.DAY_OF_WEEK is 1 for Sunday, so d is the number of days since Sunday. For
        // example, on a Wednesday it is 4, so d = 3, sunday is the midnight three days back, and
        // arrayListdate holds four days in order from today back to Sunday.
        int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        int d = dayOfWeek - 1;
        long sunday = getPreviousDayOf(d);
        for (int i = 0; i <= d; i++) {
            arrayListdate.add(getPreviousDayOf(i));
        }

        DBHelper dbHelper = new DBHelper(getContext());
        // Fetches the entries between Sunday's midnight and today's midnight; how the bounds are
        // treated is decided inside DBHelper.
        arrayList.addAll(dbHelper.getThisWeakData(sunday, date));
        // Each nutrient is stored as text and parsed here, so a value that is not numeric throws
        // NumberFormatException, and nothing in this method catches it.
        for (int i = 0; i < arrayList.size(); i++) {
            Food food = arrayList.get(i);
            totalCalory = Double.parseDouble(food.getCalories()) + totalCalory;
            totalCar = Double.parseDouble(food.getCarbs()) + totalCar;
            totalSuger = Double.parseDouble(food.getSugar()) + totalSuger;
            totalFat = Double.parseDouble(food.getFat()) + totalFat;
            totalProtein = Double.parseDouble(food.getProtien()) + totalProtein;

        }
        // Builds one History per day in arrayListdate, so the list shown runs from today back to
        // Sunday, with one row per day even for days that have no entries.
        for (int i = 0; i < arrayListdate.size(); i++) {
            History history = new History();
            sumCaloryBreak = sumFatBreak = sumCarbsBreak = sumProteinBreak = sumSugerBreak = 0;
            sumCaloryLunch = sumFatLunch = sumCarbsLunch = sumProteinLunch = sumSugerLunch = 0;
            sumCaloryDinner = sumFatDinner = sumCarbsDinner = sumProteinDinner = sumSugerDinner = 0;
            sumCalorySnack = sumFatSnack = sumCarbsSnack = sumProteinSnack = sumSugerSnack = 0;
            sumCaloryParty = sumFatParty = sumCarbsParty = sumProteinParty = sumSugerParty = 0;
            // With no entries for the week, each History carries only its date string.
            if (arrayList.size() == 0) {
                history.setDate("" + arrayListdate.get(i));
            } else {
                for (int j = 0; j < arrayList.size(); j++) {
                    // An entry belongs to a day only when its date equals that day's midnight
                    // timestamp exactly; a meal type can appear more than once on a day, and its
                    // sums then accumulate.
                    if (arrayListdate.get(i).equals(arrayList.get(j).getDate())) {
                        history.setDate("" + arrayList.get(j).getDate());

                        Food food = arrayList.get(j);
                        if (food.getType().equals("Breakfast")) {
                            history.setTypeBreakfast("Breakfast");
                            // Repeated entries of the same type add up within the day. For
                            // example, two Breakfast rows of 300 and 150 calories leave the
                            // breakfast total as "450.0", the float-to-string form of the running
                            // sum, which is rewritten on each match.
                            sumCaloryBreak = Float.parseFloat(food.getCalories()) + sumCaloryBreak;
                            history.setBreakfastTotalCal("" + sumCaloryBreak);
                            sumCarbsBreak = Float.parseFloat(food.getCarbs()) + sumCarbsBreak;
                            history.setBreakfasttotalCar("" + sumCarbsBreak);
                            sumProteinBreak = Float.parseFloat(food.getProtien()) + sumProteinBreak;
                            history.setBreakfasttotalPro("" + sumProteinBreak);
                            sumFatBreak = Float.parseFloat(food.getFat()) + sumFatBreak;
                            history.setBreakfasttotalFat("" + sumFatBreak);
                            sumSugerBreak = Float.parseFloat(food.getSugar()) + sumSugerBreak;
                            history.setBreakfasttotalsuger("" + sumSugerBreak);

                            // The food column holds a JSON array that is parsed into NutritionFact
                            // objects only to count how many items the meal contains.
                            totalbreakFood = JSonToArrayList(food.getFood()).size() + totalbreakFood;
                            history.setNumberOfBreakFastFood("" + totalbreakFood);
                            totalbreakFood = 0;
                        }
                        if (food.getType().equals("Lunch")) {
                            history.setTypeBreakfast("Lunch");
                            sumCaloryLunch = Float.parseFloat(food.getCalories()) + sumCaloryLunch;
                            history.setLunchtotalCal("" + sumCaloryLunch);

                            sumCarbsLunch = Float.parseFloat(food.getCarbs()) + sumCarbsLunch;
                            history.setLunchtotalCarb("" + sumCarbsLunch);

                            sumProteinLunch = Float.parseFloat(food.getProtien()) + sumProteinLunch;
                            history.setLunchtotalPro("" + sumProteinLunch);

                            sumFatLunch = Float.parseFloat(food.getFat()) + sumFatLunch;
                            history.setLunchtotalFat("" + sumFatLunch);

                            sumSugerLunch = Float.parseFloat(food.getSugar()) + sumSugerLunch;
                            history.setLunchtotalsuger("" + sumSugerLunch);


                            totalLunchFood = JSonToArrayList(food.getFood()).size() + totalLunchFood;
                            history.setNumberOfLunchFood("" + totalLunchFood);
                            totalLunchFood = 0;
                        }
                        if (food.getType().equals("Dinner")) {
                            history.setTypeBreakfast("Dinner");

                            sumCaloryDinner = Float.parseFloat(food.getCalories()) + sumCaloryDinner;
                            history.setDinnertotalCal("" + sumCaloryDinner);

                            sumCarbsDinner = Float.parseFloat(food.getCarbs()) + sumCarbsDinner;
                            history.setDinnertotalCarb("" + sumCarbsDinner);


                            sumProteinDinner = Float.parseFloat(food.getProtien()) + sumProteinDinner;
                            history.setDinnertotalPro("" + sumProteinDinner);

                            sumFatDinner = Float.parseFloat(food.getFat()) + sumFatDinner;
                            history.setDinnertotalFat("" + sumFatDinner);
                            sumSugerDinner = Float.parseFloat(food.getSugar()) + sumSugerDinner;
                            history.setDinnertotalsuger("" + sumSugerDinner);

                            totalDinnerFood = JSonToArrayList(food.getFood()).size() + totalDinnerFood;
                            history.setNumberOfDinnerFood("" + totalDinnerFood);
                            totalDinnerFood = 0;

                        }
                        if (food.getType().equals("Snack")) {
                            history.setTypeSnack("Snack");
                            sumCalorySnack = Float.parseFloat(food.getCalories()) + sumCalorySnack;
                            history.setSnacktotalCal("" + sumCalorySnack);

                            sumCarbsSnack = Float.parseFloat(food.getCarbs()) + sumCarbsSnack;
                            history.setSnacktotalCarb("" + sumCarbsSnack);

                            sumProteinSnack = Float.parseFloat(food.getProtien()) + sumProteinSnack;
                            history.setSnacktotalPro("" + sumProteinSnack);

                            sumFatSnack = Float.parseFloat(food.getFat()) + sumFatSnack;
                            history.setSnaktotalFat("" + sumFatSnack);

                            sumSugerSnack = Float.parseFloat(food.getSugar()) + sumSugerSnack;
                            history.setSnacktotalsuger("" + sumSugerSnack);

                            totalSnackFood = JSonToArrayList(food.getFood()).size() + totalSnackFood;
                            history.setNumberOfSnackFood("" + totalSnackFood);
                            totalSnackFood = 0;

                        }
                        if (food.getType().equals("Party")) {

                            history.setTypeParty("Party");
                            sumCaloryParty = Float.parseFloat(food.getCalories()) + sumCaloryParty;
                            history.setPartytotalCal("" + sumCaloryParty);

                            sumCarbsParty = Float.parseFloat(food.getCarbs()) + sumCarbsParty;
                            history.setPartytotalCarb("" + sumCarbsParty);

                            sumProteinParty = Float.parseFloat(food.getProtien()) + sumProteinParty;
                            history.setPartytotalPro("" + sumProteinParty);

                            sumFatParty = Float.parseFloat(food.getFat()) + sumFatParty;
                            history.setPartytotalFat("" + sumFatParty);

                            sumSugerParty = Float.parseFloat(food.getSugar()) + sumSugerParty;
                            history.setPartytotalsuger("" + sumSugerParty);

                            totalPartyFood = JSonToArrayList(food.getFood()).size() + totalPartyFood;
                            history.setNumberOfPartyFood("" + totalPartyFood);
                            totalPartyFood = 0;
                        }

                    } else {
                        // Entries from other days still set this day's own date, so a day with no
                        // matching entries keeps the correct date on its History.
                        history.setDate("" + arrayListdate.get(i));
                    }

                }
            }
            historyArrayList.add(history);
        }
        // The weekly totals are shown to two decimals through getFormattedValue, with "g" or "Cal"
        // appended as the unit.
        tvTotalFats.setText(getFormattedValue("" + totalFat) + " g");
        tvTotalSuger.setText(getFormattedValue("" + totalSuger) + " g");
        tvTotalCalory.setText(getFormattedValue("" + totalCalory) + " Cal");
        tvTotalCarbs.setText(getFormattedValue("" + totalCar) + " g");
        tvTotalProtein.setText(getFormattedValue("" + totalProtein) + " g");
        // A new adapter is built over the freshly filled list each time; the RecyclerView shows
        // the days in list order, with today first.
        thisWeakAdapter = new ThisWeakAdapter(getContext(), historyArrayList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(thisWeakAdapter);
    }

    /**
     * Returns today's midnight, in the default time zone, in epoch milliseconds.
     */
    public long getToday() {
        return clearTimes(Calendar.getInstance()).getTimeInMillis();
    }


    /**
     * Changes the given Calendar in place and returns that same instance, set to midnight of its
     * current day.
     */
    private Calendar clearTimes(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * Turns epoch milliseconds, given as text, into day-month-year with no zero padding; the month
     * is incremented because Calendar.MONTH counts from 0.
     */
    private String dateConverter(String s) {
        Calendar calendar;
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(s));
        int mMonth = calendar.get(Calendar.MONTH);
        mMonth++;
        int mDate = calendar.get(Calendar.DATE);
        int mYear = calendar.get(Calendar.YEAR);
        String d = mDate + "-" + mMonth + "-" + mYear;
        return d;
    }

    /**
     * Steps back the given number of days from now and clears the time, so day = 0 gives today's
     * midnight and day = 3 the midnight three days earlier. Calendar.add carries across month and
     * year boundaries.
     */
    public long getPreviousDayOf(int day) {

        Calendar calendar = Calendar.getInstance(); // this would default to now
        calendar.add(Calendar.DAY_OF_YEAR, -day);
        return clearTimes(calendar).getTimeInMillis();
    }

    /**
     * The TypeToken keeps the generic List<NutritionFact> type for Gson. The result also replaces
     * the shared arrayListTem field on every call.
     */
    public List<NutritionFact> JSonToArrayList(String json) {

        Gson gson = new Gson();
        Type type = new TypeToken<List<NutritionFact>>() {
        }.getType();
        arrayListTem = gson.fromJson(json, type);
        return arrayListTem;

    }

    /**
     * Formats numeric text to two decimals, so "7.5" becomes "7.50", with the separator following
     * the default locale. Null, empty and "null" are returned unchanged, and text that fails to
     * parse is returned as it was after the stack trace is printed.
     */
    public String getFormattedValue(String valued) {
        DecimalFormat df = new DecimalFormat("0.00");
        String formate = valued;
        try {
            if (valued != null && !valued.equals("") && !valued.equals("null")) {
                df.setMinimumFractionDigits(2);
                formate = df.format(Double.parseDouble(valued));
            }
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formate;
    }
}
