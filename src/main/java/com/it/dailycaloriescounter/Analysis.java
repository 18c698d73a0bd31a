/*
 * Shows the nutrition totals for one date and one meal category, and lists every food item eaten
 * in that category. A caller passes the date to setValues. setValues loads the matching records
 * from DBHelper and decodes each record's JSON list of nutrition facts into one flattened list. It
 * then sums calories from the records and carbs, protein, sugar and fat from the facts, fills the
 * labels, and binds the flattened list to the RecyclerView. Picking a tab changes the category and
 * reruns setValues with the last date. initView must run before setValues, because setValues
 * writes to views that initView looks up.
 */
package com.it.dailycaloriescounter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.it.dailycaloriescounter.adapters.AnalysisAdapter;
import com.it.dailycaloriescounter.dto.Food;
import com.it.dailycaloriescounter.dto.NutritionFact;
import com.it.dailycaloriescounter.utils.DBHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Analysis extends Fragment {

    private View parentView;
    private TabLayout tabLayout;
    private Spinner spinner;
    /**
     * tvTotalNumberFood shows how many nutrition-fact entries were decoded across all records, not
     * how many records were loaded.
     */
    private TextView tvTotalCalories, tvTotalNumberFood, tvTotalcarbs, tvTotalFat, tvTotalSug, tvTotalPro;
    private RecyclerView recyclerView;
    private ArrayList<String> spinnerArrayList = new ArrayList<>();
    private ArrayList<Food> foodsArrayList = new ArrayList<>();
    /**
     * This is the meal category passed to DBHelper.getAnalysis. Its default matches tab 0, so a
     * first setValues call before any tab change loads breakfast.
     */
    private String type = "Breakfast";
    private ArrayList<NutritionFact> arrayListNutritionFact = new ArrayList<NutritionFact>();
    /**
     * These are running sums for the current date and category. setValues resets them to zero
     * every time before it adds anything.
     */
    private double totalCalory = 0.00, totalFat = 0.00, totalSuger = 0.00, totalCar = 0.00, totalProtein = 0.00;
    /**
     * Holds the nutrition facts of every loaded record, flattened into one list. The totals loop
     * reads it and so does the adapter.
     */
    private ArrayList<NutritionFact> arrayListadap = new ArrayList<NutritionFact>();
    private AnalysisAdapter analysisAdapter;
    private Home home;
    private int count = 0;
    /**
     * Holds the date string from the most recent setValues call, so the tab listener can reload
     * the new category for the same day.
     */
    private String date = "";

    public Analysis() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.analysis, container, false);

        return parentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        tabLayout = parentView.findViewById(R.id.tabs);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.breakfast)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.lunch)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.dinner)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.party)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.snack)));
        // Each tab position maps to a fixed category string, so the branches must stay in the same
        // order as the addTab calls above. Reselecting the current tab does not reload.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    type = "Breakfast";
                    setValues(date);
                }
                if (tab.getPosition() == 1) {
                    type = "Lunch";

                    setValues(date);
                }
                if (tab.getPosition() == 2) {
                    type = "Dinner";
                    setValues(date);
                    Log.i("this is my date======>>>>>>", date + "");
                }
                if (tab.getPosition() == 3) {
                    type = "Party";
                    setValues(date);
                }
                if (tab.getPosition() == 4) {
                    type = "Snack";
                    setValues(date);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


        tvTotalCalories = parentView.findViewById(R.id.total_num_of_clory);
        tvTotalNumberFood = parentView.findViewById(R.id.total_num_of_food);
        tvTotalcarbs = parentView.findViewById(R.id.tv_total_carbs);
        tvTotalFat = parentView.findViewById(R.id.tv_total_fats);
        tvTotalSug = parentView.findViewById(R.id.tv_total_suger);
        tvTotalPro = parentView.findViewById(R.id.tv_total_pro);
        recyclerView = parentView.findViewById(R.id.rv_list);
        recyclerView.setNestedScrollingEnabled(false);

    }


    /**
     * Rebuilds everything from scratch for the given date and the current type. It resets the
     * lists, labels and sums, queries the database, and adds up the totals. Then it replaces the
     * adapter.
     */
    @SuppressLint("LongLogTag")
    public void setValues(String dates) {
        count = count + 1;
        date = dates;
        // Clearing first keeps repeated calls, such as from tab switches, from adding to the
        // previous date's or category's results.
        foodsArrayList.clear();
        arrayListNutritionFact.clear();
        arrayListadap.clear();
        tvTotalCalories.setText("0.0");
        tvTotalNumberFood.setText("0.0");
        tvTotalNumberFood.setText("0.0");
        tvTotalPro.setText("0.0 g");
        tvTotalSug.setText("0.0 g");
        tvTotalFat.setText("0.0 g");
        tvTotalcarbs.setText("0.0 g");
        totalCalory = 0.00;
        totalFat = 0.00;
        totalSuger = 0.00;
        totalCar = 0.00;
        totalProtein = 0.00;
        DBHelper dbHelper = new DBHelper(getContext());
        // dates must be a decimal long in string form, because Long.parseLong throws
        // NumberFormatException on anything else, including an empty string.
        foodsArrayList.addAll(dbHelper.getAnalysis(Long.parseLong(dates), type));
        for (int i = 0; i < foodsArrayList.size(); i++) {
            Food food = foodsArrayList.get(i);
            String calories = food.getCalories();
            // If a record's calories cannot be parsed, it adds nothing to the calorie total, but
            // its nutrition facts are still added below.
            try {
                totalCalory = Double.parseDouble(calories) + totalCalory;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Each record's food field holds a JSON array of nutrition facts. All of them are
            // appended, so one record can add several items.
            arrayListadap.addAll(JSonToArrayList(food.getFood()));
        }
        tvTotalCalories.setText(totalCalory + "");
        tvTotalNumberFood.setText(arrayListadap.size() + "");
        for (int i = 0; i < arrayListadap.size(); i++) {
            NutritionFact nutritionFact = arrayListadap.get(i);
            Log.e("this is the nutiritionFact", nutritionFact.getCalories());
            Log.e("this is the nutiritionFact", nutritionFact.getSugar());
            Log.e("this is the nutiritionFact", nutritionFact.getProtien());
            Log.e("this is the nutiritionFact", nutritionFact.getCarbs());
            Log.e("this is the nutiritionFact", nutritionFact.getName());
            Log.e("this is the nutiritionFact================>>>>>>>>>", nutritionFact.getServingSixe());
            // The quotes and every letter g are stripped before parsing. For example, "12.5g"
            // becomes 12.5.
            String carbs = nutritionFact.getCarbs();
            carbs = carbs.replace("\"", "");
            carbs = carbs.replace("g", "");
            totalCar = Double.parseDouble(carbs) + totalCar;
            String protein = nutritionFact.getProtien();
            protein = protein.replace("\"", "");
            protein = protein.replace("g", "");
            totalProtein = Double.parseDouble(protein) + totalProtein;
            // Only the sugar parse is inside a try block, so a bad sugar value is skipped. An
            // unparsable carbs, protein or fat value throws out of setValues.
            try {
                String suger = nutritionFact.getSugar();
                suger = suger.replace("\"", "");
                suger = suger.replace("g", "");
                totalSuger = Double.parseDouble(suger) + totalSuger;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            String fat = nutritionFact.getFat();
            fat = fat.replace("\"", "");
            fat = fat.replace("g", "");
            totalFat = Double.parseDouble(fat) + totalFat;
                // The labels are rewritten on every pass, so after the loop they show the final
                // sums. With no facts, they keep the "0.0 g" set during the reset. For example,
                // facts with 10.0 and 2.5 carbs end as "12.50 g".
                tvTotalcarbs.setText(getFormattedValue(totalCar + "") + " g");
                tvTotalFat.setText(getFormattedValue(totalFat + "") + " g");
                tvTotalSug.setText(getFormattedValue(totalSuger + "") + " g");
                tvTotalPro.setText(getFormattedValue(totalProtein + "") + " g");
        }
        // The adapter is rebuilt even when the list is empty, so the previous category's rows do
        // not stay on screen.
        setAdapter();
    }

    /**
     * The anonymous TypeToken keeps the generic element type, so Gson builds NutritionFact objects
     * rather than maps. The result is also stored in arrayListNutritionFact, replacing its
     * previous contents.
     */
    public List<NutritionFact> JSonToArrayList(String value) {
        Gson gson = new Gson();
        arrayListNutritionFact = gson.fromJson(value, new TypeToken<List<NutritionFact>>() {
        }.getType());
        return arrayListNutritionFact;
    }

    /**
     * Each call creates a new adapter and layout manager over arrayListadap.
     */
    private void setAdapter() {
        analysisAdapter = new AnalysisAdapter(getContext(), arrayListadap);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(analysisAdapter);

    }
     /**
      * Formats a numeric string with exactly two decimals using the default locale's
      * DecimalFormat. For example, "3.14159" gives "3.14" and "5.0" gives "5.00".
      */
     public String getFormattedValue(String val){
        DecimalFormat formatter = new DecimalFormat("0.00");
        try{
            // Null, empty and "null" inputs are returned unchanged. Unparsable numbers are also
            // returned as given, because the exception is caught before val is reassigned.
            if(val!=null &&  !val.equals("") && !val.equals("null")) {
                formatter.setMinimumFractionDigits(2);
                double value = Double.parseDouble(val);
                val = formatter.format(value);
            }
        } catch(NumberFormatException e){
            e.printStackTrace();
        } catch(Exception e){
            e.printStackTrace();
        }
        return val;
    }

    /**
     * Swaps the fragment in second_container with a fade animation. When addBack is true, the
     * change is also pushed onto the back stack under the same tag.
     */
    private void showFragment(Fragment fragment, String tag, boolean addBack) {

        FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                .beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        transaction.replace(R.id.second_container, fragment, tag);
        transaction.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        if (addBack)
            transaction.addToBackStack(tag);
        // commitAllowingStateLoss does not throw after the activity has saved its state, but a
        // change committed then can be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }


}
