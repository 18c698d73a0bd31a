/*
 * Shows a scrollable summary of logged food for a run of seven past days, plus overall fat, sugar,
 * calorie and carb totals. After the view is created, initView works out seven midnight timestamps
 * and loads the food entries for that range through DBHelper. It then builds one History per day,
 * with per-meal sums and item counts, and hands the list to LastWeekAdapter. The running sums live
 * in fields that are reset before each pass, so the method can be rerun on a recreated view
 * without doubling totals. Each food entry's item list is stored as JSON and parsed with Gson to
 * count items.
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
import com.it.dailycaloriescounter.adapters.LastWeekAdapter;
import com.it.dailycaloriescounter.dto.Food;
import com.it.dailycaloriescounter.dto.History;
import com.it.dailycaloriescounter.dto.NutritionFact;
import com.it.dailycaloriescounter.utils.DBHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Fragment that computes all of its figures in one synchronous pass when its view is created;
 * nothing is reloaded while the view stays alive.
 */
public class LastWeak extends Fragment {

    /**
     * Labels for the overall totals, filled at the end of initView.
     */
    private TextView tvTotalCalory, tvTotalFats, tvTotalCarbs, tvTotalSuger;
    private RecyclerView recyclerView;
    private LastWeekAdapter lastWeekAdapter;
    /**
     * Midnight of the current day in milliseconds, set by initView through getToday.
     */
    private Long date;
    /**
     * Overall sums across every loaded entry, kept as doubles and shown as text, so 1200 calories
     * displays as "1200.0".
     */
    private double totalCalory = 0.0, totalFat = 0.0, totalSuger = 0.0, totalCar = 0.0, totalProtein = 0.0;
    private String showcalor = "", showFat = "", showSuger = "", showProtien = "";
    private View parentView;
    /**
     * Scratch counters for the number of items in one meal entry; each is set and then put back to
     * 0 right after use.
     */
    private int totalbreakFood = 0, totalDinnerFood = 0, totalLunchFood = 0, totalSnackFood = 0, totalPartyFood = 0;
    // breakfast Calory, fats, carbs, and protein sumERY VARIANLS
    float sumCaloryBreak = 0, sumFatBreak = 0, sumCarbsBreak = 0, sumProteinBreak = 0, sumSugerBreak = 0;
    //LUNCH
    float sumCaloryLunch = 0, sumFatLunch = 0, sumCarbsLunch = 0, sumProteinLunch = 0, sumSugerLunch = 0;
    //DINNER
    float sumCaloryDinner = 0, sumFatDinner = 0, sumCarbsDinner = 0, sumProteinDinner = 0, sumSugerDinner = 0;
    //SNACK
    float sumCalorySnack = 0, sumFatSnack = 0, sumCarbsSnack = 0, sumProteinSnack = 0, sumSugerSnack = 0;
    //PARTY
    float sumCaloryParty = 0, sumFatParty = 0, sumCarbsParty = 0, sumProteinParty = 0, sumSugerParty = 0;
    /**
     * Raw food entries returned by DBHelper for the whole date range.
     */
    private ArrayList<Food> arrayList = new ArrayList<>();
    /**
     * Seven midnight timestamps, from the most recent day back to the oldest.
     */
    private ArrayList<Long> arrayListdate = new ArrayList<>();
    /**
     * One History per entry in arrayListdate, in the same order, used as the adapter's data.
     */
    private ArrayList<History> historyArrayList = new ArrayList<>();
    /**
     * Holds the list parsed most recently by JSonToArrayList.
     */
    private ArrayList<NutritionFact> arrayListTem = new ArrayList<>();


    /**
     * The framework recreates fragments through this no-argument constructor when it restores
     * them.
     */
    public LastWeak() {
        // Required empty public constructor
    }

    /**
     * Keeps the inflated view in parentView, because initView looks up every widget through it, so
     * onCreateView must have run first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        parentView = inflater.inflate(R.layout.this_week, container, false);
        return parentView;
    }

    /**
     * Builds the whole screen here, when the view hierarchy is guaranteed to exist.
     */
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
        recyclerView = parentView.findViewById(R.id.rv_list);
        // Clears the lists and totals, then fills the list of past days and loads and sums the
        // entries before binding them.
        date = getToday();
        // A recreated view starts from empty lists and zero totals.
        arrayListdate.clear();
        arrayList.clear();
        historyArrayList.clear();
        totalCalory = totalFat = totalSuger = totalCar = totalProtein = 0;
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // Uses offsets from DAY_OF_WEEK (Sunday is 1, Saturday 7) up to 6 more. On a Wednesday (4)
        // the days are 4 through 10 days back, so the range ends before the current week starts.
        for (int i = day; i <= day + 6; i++) {
            arrayListdate.add(getPreviousDayOf(i));
        }
        DBHelper dbHelper = new DBHelper(getContext());
        // Passes the newest day first and the oldest last, because arrayListdate is ordered from
        // most recent to oldest.
        arrayList.addAll(dbHelper.getLastWeakData(arrayListdate.get(0), arrayListdate.get(arrayListdate.size() - 1)));
        for (int i = 0; i < arrayList.size(); i++) {
            Food food = arrayList.get(i);
            // Each nutrient is stored as text, so a null or non-numeric value throws here and
            // stops the whole screen from building.
            totalCalory = totalCalory + Double.parseDouble(food.getCalories());
            totalCar = totalCar + Double.parseDouble(food.getCarbs());
            totalSuger = totalSuger + Double.parseDouble(food.getSugar());
            totalFat = totalFat + Double.parseDouble(food.getFat());
        }

        // Getting data by date
        for (int k = 0; k < arrayListdate.size(); k++) {
            History history = new History();
            // Clears the per-meal sums for each day; otherwise one day's totals would carry into
            // the next.
            sumCaloryBreak = sumFatBreak = sumCarbsBreak = sumProteinBreak = sumSugerBreak = 0;
            sumCaloryLunch = sumFatLunch = sumCarbsLunch = sumProteinLunch = sumSugerLunch = 0;
            sumCaloryDinner = sumFatDinner = sumCarbsDinner = sumProteinDinner = sumSugerDinner = 0;
            sumCalorySnack = sumFatSnack = sumCarbsSnack = sumProteinSnack = sumSugerSnack = 0;
            sumCaloryParty = sumFatParty = sumCarbsParty = sumProteinParty = sumSugerParty = 0;
            // With no entries at all, each History carries only its date.
            if (arrayList.size() == 0) {
                history.setDate(arrayListdate.get(k) + "");
            } else {
                for (int i = 0; i < arrayList.size(); i++) {
                    // Only entries whose date equals this day's midnight value exactly are counted
                    // for this day.
                    if (arrayListdate.get(k).equals(arrayList.get(i).getDate())) {
                        history.setDate(arrayListdate.get(k) + "");

                        Food food = arrayList.get(i);
                        if (food.getType().equals("Breakfast")) {
                            history.setTypeBreakfast("Breakfast");

                            // Sums all entries of the same meal type on one day. For two
                            // breakfasts of "200" and "150", the field holds "200.0" and then
                            // "350.0".
                            sumCaloryBreak = Float.parseFloat(food.getCalories()) + sumCaloryBreak;
                            history.setBreakfastTotalCal(sumCaloryBreak + "");

                            sumCarbsBreak = Float.parseFloat(food.getCarbs()) + sumCarbsBreak;
                            history.setBreakfasttotalCar(sumCarbsBreak + "");

                            sumProteinBreak = Float.parseFloat(food.getProtien()) + sumProteinBreak;
                            history.setBreakfasttotalPro(sumProteinBreak + "");

                            sumFatBreak = Float.parseFloat(food.getFat()) + sumFatBreak;
                            history.setBreakfasttotalFat(sumFatBreak + "");

                            sumSugerBreak = Float.parseFloat(food.getSugar()) + sumSugerBreak;
                            history.setBreakfasttotalsuger(sumSugerBreak + "");

                            // The item count comes from the number of elements in the entry's JSON
                            // item list.
                            totalbreakFood = JSonToArrayList(food.getFood()).size() + totalbreakFood;
                            history.setNumberOfBreakFastFood(totalbreakFood + "");
                            totalbreakFood = 0;
                        }
                        if (food.getType().equals("Lunch")) {
                            history.setTypeBreakfast("Lunch");

                            sumCaloryLunch = Float.parseFloat(food.getCalories()) + sumCaloryLunch;
                            history.setLunchtotalCal(sumCaloryLunch + "");

                            sumCarbsLunch = Float.parseFloat(food.getCarbs()) + sumCarbsLunch;
                            history.setLunchtotalCarb(sumCarbsLunch + "");

                            sumProteinLunch = Float.parseFloat(food.getProtien()) + sumProteinLunch;
                            history.setLunchtotalPro(sumProteinLunch + "");

                            sumFatLunch = Float.parseFloat(food.getFat()) + sumFatLunch;
                            history.setLunchtotalFat(sumFatLunch + "");

                            sumSugerLunch = Float.parseFloat(food.getSugar()) + sumSugerLunch;
                            history.setLunchtotalsuger(sumSugerLunch + "");


                            totalLunchFood = JSonToArrayList(food.getFood()).size() + totalLunchFood;
                            history.setNumberOfLunchFood(totalLunchFood + "");
                            totalLunchFood = 0;
                        }
                        if (food.getType().equals("Dinner")) {
                            history.setTypeBreakfast("Dinner");

                            sumCaloryDinner = Float.parseFloat(food.getCalories()) + sumCaloryDinner;
                            history.setDinnertotalCal(sumCaloryDinner + "");

                            sumCarbsDinner = Float.parseFloat(food.getCarbs()) + sumCarbsDinner;
                            history.setDinnertotalCarb(sumCarbsDinner + "");

                            sumProteinDinner = Float.parseFloat(food.getProtien()) + sumProteinDinner;
                            history.setDinnertotalPro(sumProteinDinner + "");

                            sumFatDinner = Float.parseFloat(food.getFat()) + sumFatDinner;
                            history.setDinnertotalFat(sumFatDinner + "");

                            sumSugerDinner = Float.parseFloat(food.getSugar()) + sumSugerDinner;
                            history.setDinnertotalsuger(sumSugerDinner + "");

                            totalDinnerFood = JSonToArrayList(food.getFood()).size() + totalDinnerFood;
                            history.setNumberOfDinnerFood(totalDinnerFood + "");
                            totalDinnerFood = 0;
                        }
                        if (food.getType().equals("Snack")) {
                            history.setTypeSnack("Snack");

                            sumCalorySnack = Float.parseFloat(food.getCalories()) + sumCalorySnack;
                            history.setSnacktotalCal(sumCalorySnack + "");

                            sumCarbsSnack = Float.parseFloat(food.getCarbs()) + sumCarbsSnack;
                            history.setSnacktotalCarb(sumCarbsSnack + "");

                            sumProteinSnack = Float.parseFloat(food.getProtien()) + sumProteinSnack;
                            history.setSnacktotalPro(sumProteinSnack + "");

                            sumFatSnack = Float.parseFloat(food.getFat()) + sumFatSnack;
                            history.setSnaktotalFat(sumFatSnack + "");

                            sumSugerSnack = Float.parseFloat(food.getSugar()) + sumSugerSnack;
                            history.setSnacktotalsuger(sumSugerSnack + "");

                            totalSnackFood = JSonToArrayList(food.getFood()).size() + totalSnackFood;
                            history.setNumberOfSnackFood(totalSnackFood + "");

                            totalSnackFood = 0;
                        }
                        if (food.getType().equals("Party")) {
                            history.setTypeParty("Party");

                            sumCaloryParty = Float.parseFloat(food.getCalories()) + sumCaloryParty;
                            history.setPartytotalCal(sumCaloryParty + "");

                            sumCarbsParty = Float.parseFloat(food.getCarbs()) + sumCarbsParty;
                            history.setPartytotalCarb(sumCarbsParty + "");

                            sumProteinParty = Float.parseFloat(food.getProtien()) + sumProteinParty;
                            history.setPartytotalPro(sumProteinParty + "");

                            sumFatParty = Float.parseFloat(food.getFat()) + sumFatParty;
                            history.setPartytotalFat(sumFatParty + "");

                            sumSugerParty = Float.parseFloat(food.getSugar()) + sumSugerParty;
                            history.setPartytotalsuger(sumSugerParty + "");
                            totalPartyFood = JSonToArrayList(food.getFood()).size() + totalPartyFood;
                            history.setNumberOfPartyFood(totalPartyFood + "");
                            totalPartyFood = 0;
                        }
                    } else {
                        new History();
                        history.setDate(arrayListdate.get(k) + "");
                    }
                }
            }
            // Adds the History after all entries are scanned, so it holds the final sums for that
            // day.
            historyArrayList.add(history);
        }
        // Shows the overall range totals, not the per-day figures.
        tvTotalFats.setText(totalFat + "");
        tvTotalSuger.setText(totalSuger + "");
        tvTotalCalory.setText(totalCalory + "");
        tvTotalCarbs.setText(totalCar + " ");
        // Binds the finished list once; later changes to historyArrayList are not pushed to the
        // adapter here.
        lastWeekAdapter = new LastWeekAdapter(getContext(), historyArrayList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(lastWeekAdapter);
    }

    /**
     * Returns the start of the current day in local time, as epoch milliseconds.
     */
    public long getToday() {
        Calendar mydate = Calendar.getInstance();
        mydate = this.clearTimes(mydate);
        return mydate.getTimeInMillis();
    }

    /**
     * Truncates the given Calendar to midnight in place and returns the same instance, so callers
     * must not reuse it expecting the original time.
     */
    private Calendar clearTimes(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY,0);
        c.set(Calendar.MINUTE,0);
        c.set(Calendar.SECOND,0);
        c.set(Calendar.MILLISECOND,0);
        return c;
    }

    /**
     * Turns a millisecond string into "day-month-year". One is added to the month because
     * Calendar.MONTH counts from 0, so March gives 3. A non-numeric string throws
     * NumberFormatException.
     */
    private String dateConverter(String datetime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(datetime));
        int mMonth = calendar.get(Calendar.MONTH);
        return calendar.get(Calendar.DAY_OF_MONTH) + "-" + (mMonth + 1) + "-" + calendar.get(Calendar.YEAR);
    }
    /**
     * Goes back Day days from now and then truncates to midnight. Calendar.add rolls across month
     * and year boundaries, and a negative Day moves forward instead.
     */
    public long getPreviousDayOf(int Day) {
        Calendar myDate = Calendar.getInstance();
        myDate.add(Calendar.DATE, -Day);
        return  clearTimes(myDate).getTimeInMillis();
    }

    /**
     * Parses a JSON array into NutritionFact objects. It needs the TypeToken because the generic
     * List type is erased at runtime. Gson returns null for a null input, and callers that call
     * size() would then fail.
     */
    public List<NutritionFact> JSonToArrayList(String Json) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<NutritionFact>>() {
        }.getType();
        arrayListTem = gson.fromJson(Json, type);
        return arrayListTem;
    }
}
